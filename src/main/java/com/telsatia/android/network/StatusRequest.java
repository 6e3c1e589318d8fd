package com.telsatia.android.network;

import com.android.volley.f;
import com.android.volley.r;
import com.android.volley.u;
import com.android.volley.v;
import com.google.a.ab;
import com.google.a.ac;
import com.google.a.z;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Frame;
import com.telsatia.android.model.ScreenType;
import com.telsatia.android.model.StaticFrame;
import com.telsatia.android.model.Status;
import com.telsatia.android.model.VoteFrame;

import java.io.StringReader;
import java.util.Locale;
import java.util.Map;

public class StatusRequest extends GsonRequest {

    public StatusRequest(v<Status> listener,
                         u errorListener) {
        this(AppConfig.getInstance().getStatusUrl(), 15 * 1000, listener, errorListener);
    }

    public StatusRequest(String statusUrl, int timeout,
                         v<Status> listener,
                         u errorListener) {
        super(0, statusUrl, Status.class, listener, errorListener);

        a(new f(timeout, 5, 1.0f));
    }

    @Override
    protected Object parseJson(String json) {
        return parseStatus(json);
    }

    protected Status parseStatus(String json) {

        com.google.a.d.a_2 reader = new com.google.a.d.a_2(new StringReader(json));
        reader.a(true);

        z statusJson = new ab().a(reader).k();

        z frameJson = statusJson.c("frame");
        ScreenType frameType = Enum.valueOf(ScreenType.class, frameJson.a("type").b().toUpperCase(Locale.US));
        Frame frame = frameType == ScreenType.VOTE ? this.gson.a(frameJson, VoteFrame.class) : this.gson.a(frameJson, StaticFrame.class);
        long statusId = statusJson.b("id").d();
        int interval = statusJson.b("interval").e();
        int timeout = statusJson.b("timeout").e();
        String statusUrl = statusJson.b("statusURL").b();

        ac secretKeyUpdateElement = statusJson.b("secretKeyUpdateTime");
        long secretKeyUpdateTime = secretKeyUpdateElement != null ? secretKeyUpdateElement.d() : 0;

        return new Status(statusId, interval, timeout, statusUrl, frame, secretKeyUpdateTime);
    }

    @Override
    public Map<String, String> i() {
        Map<String, String> headers = super.i();

        Status status = StatusStore.getInstance().getStatus();
        if (status != null) {
            headers.put("if-modified-since", status.lastUpdateDate);
        }

        return headers;
    }

    @Override
    public r s() {
        return r.NORMAL;
    }
}
