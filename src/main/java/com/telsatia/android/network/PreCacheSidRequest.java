/*
 * Fetches the pre-cache file for one sid and parses it as a Cache.
 */
package com.telsatia.android.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Cache;

public class PreCacheSidRequest extends GsonRequest<Cache> {
    public PreCacheSidRequest(long sid, Listener<Cache> listener,
                        ErrorListener errorListener) {
        super(Method.GET, buildUrl(sid), Cache.class, listener, errorListener);
    }

    /**
     * Fills the single %s in the configured template: sid 7 turns
     * B/showData/42/preCacheSid-%s.json into B/showData/42/preCacheSid-7.json.
     */
    private static String buildUrl(long sid) {
        return String.format(AppConfig.getInstance().getPreCacheSidUrl(), sid);
    }
}
