/*
 * Polls the status endpoint and decodes the reply by hand into a Status instead of using plain
 * Gson mapping. The short constructor uses AppConfig's status URL and a 15 second timeout.
 * parseStatus reads the frame type to choose the frame class, and getHeaders adds
 * if-modified-since from the stored status.
 */
package com.telsatia.android.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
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

    public StatusRequest(Listener<Status> listener,
                         ErrorListener errorListener) {
        this(AppConfig.getInstance().getStatusUrl(), 15 * 1000, listener, errorListener);
    }

    public StatusRequest(String statusUrl, int timeout,
                         Listener<Status> listener,
                         ErrorListener errorListener) {
        super(Method.GET, statusUrl, Status.class, listener, errorListener);

        // The timeout argument is the initial timeout in milliseconds, with up to five retries and
        // a backoff multiplier of 1.0.
        setRetryPolicy(new DefaultRetryPolicy(timeout, 5, 1.0f));
    }

    @Override
    protected Object parseJson(String json) {
        return parseStatus(json);
    }

    protected Status parseStatus(String json) {

        JsonReader reader = new JsonReader(new StringReader(json));
        // Lenient mode lets the reader accept JSON that strict parsing would reject.
        reader.setLenient(true);

        JsonObject statusJson = new JsonParser().parse(reader).getAsJsonObject();

        JsonObject frameJson = statusJson.getAsJsonObject("frame");
        // Upper-casing with Locale.US keeps the enum lookup independent of the device language. An
        // unknown type makes valueOf throw, which GsonRequest reports as a ParseError. Only VOTE
        // frames become VoteFrame; every other type becomes StaticFrame.
        ScreenType frameType = Enum.valueOf(ScreenType.class, frameJson.get("type").getAsString().toUpperCase(Locale.US));
        Frame frame = frameType == ScreenType.VOTE ? this.gson.fromJson(frameJson, VoteFrame.class) : this.gson.fromJson(frameJson, StaticFrame.class);
        // These four fields are required: a missing one throws, and the whole response becomes a
        // ParseError.
        long statusId = statusJson.get("id").getAsLong();
        int interval = statusJson.get("interval").getAsInt();
        int timeout = statusJson.get("timeout").getAsInt();
        String statusUrl = statusJson.get("statusURL").getAsString();

        JsonElement secretKeyUpdateElement = statusJson.get("secretKeyUpdateTime");
        // secretKeyUpdateTime is optional and defaults to 0 when absent.
        long secretKeyUpdateTime = secretKeyUpdateElement != null ? secretKeyUpdateElement.getAsLong() : 0;

        return new Status(statusId, interval, timeout, statusUrl, frame, secretKeyUpdateTime);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();

        Status status = StatusStore.getInstance().getStatus();
        if (status != null) {
            headers.put("if-modified-since", status.lastUpdateDate);
        }

        return headers;
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }
}
