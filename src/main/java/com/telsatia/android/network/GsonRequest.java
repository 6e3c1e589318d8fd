package com.telsatia.android.network;

import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.p;
import com.android.volley.t;
import com.android.volley.toolbox.j;
import com.android.volley.u;
import com.android.volley.v;
import com.google.a.k;
import com.telsatia.android.RisingApplication;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Status;
import com.telsatia.android.social.DeviceInfo;
import com.telsatia.android.social.GsonProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes a request and converts the response
 * from a JSON string to an instance of class T.
 */
public class GsonRequest<T> extends p<T> {

    protected final k gson;
    private final Class<T> dataClass;
    private final v<T> listener;

    public GsonRequest(int method, String url, Class<T> dataClass,
                       v<T> listener, u errorListener) {

        // always sent as GET; the method argument is not used
        super(0, url, errorListener);

        this.dataClass = dataClass;
        this.listener = listener;

        gson = GsonProvider.createGson();

        a(false);
    }

    @Override
    public Map<String, String> i() {
        HashMap<String, String> headers = new HashMap<String, String>();
        Status status = StatusStore.getInstance().getStatus();
        if (status != null) {
            headers.put("last-request-id-handled", Long.toString(status.id));
        }
        headers.put("current-client-app-version", DeviceInfo.getAppVersion2(RisingApplication.getContext()));
        return headers;
    }

    @Override
    protected t<T> a(m response) {
        t<T> result;

        try {
            String json = new String(
                    response.b,
                    j.a(response.c));

            result = t.a(
                    parseJson(json),
                    j.a(response));
        } catch (Exception e) {
            result = t.a(new o(e));
        }

        return result;
    }

    /**
     * @param json The String to decode.
     * @return An instance of T from the String.
     */
    protected T parseJson(String json) {
        return gson.a(json, dataClass);
    }

    @Override
    protected void a(T response) {
        listener.a(response);
    }
}
