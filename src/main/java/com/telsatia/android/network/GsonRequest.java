/*
 * Base Volley request that always sends a GET, adds status and version headers, and turns the
 * response body into an object. Volley calls getHeaders before sending and then
 * parseNetworkResponse. That method hands the decoded body to parseJson, and deliverResponse
 * finally passes the result to the listener. Subclasses either just supply a URL and target class
 * or override parseJson for custom decoding.
 */
package com.telsatia.android.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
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
public class GsonRequest<T> extends Request<T> {

    protected final Gson gson;
    private final Class<T> dataClass;
    private final Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> dataClass,
                       Listener<T> listener, ErrorListener errorListener) {

        // always sent as GET; the method argument is not used
        super(Method.GET, url, errorListener);

        this.dataClass = dataClass;
        this.listener = listener;

        // Built for each request by GsonProvider and shared with subclasses that decode parts of a
        // response themselves.
        gson = GsonProvider.createGson();

        // Responses are never stored in Volley's cache, so each request goes to the network.
        setShouldCache(false);
    }

    /**
     * The last-request-id-handled header is sent only once StatusStore holds a status; the app
     * version header is always sent.
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        Status status = StatusStore.getInstance().getStatus();
        if (status != null) {
            headers.put("last-request-id-handled", Long.toString(status.id));
        }
        headers.put("current-client-app-version", DeviceInfo.getVersionName(RisingApplication.getContext()));
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;

        // Any failure, including bad JSON or an exception from a subclass's parseJson, becomes a
        // ParseError for the error listener instead of escaping.
        try {
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            result = Response.success(
                    parseJson(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    /**
     * @param json The String to decode.
     * @return An instance of T from the String.
     */
    protected T parseJson(String json) {
        return gson.fromJson(json, dataClass);
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
