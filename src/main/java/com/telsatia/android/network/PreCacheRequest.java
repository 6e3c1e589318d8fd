/*
 * Fetches the pre-cache JSON from the configured preCache URL and parses it into a Cache.
 */
package com.telsatia.android.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Cache;

public class PreCacheRequest extends GsonRequest<Cache> {

    public PreCacheRequest(Listener<Cache> listener,
                        ErrorListener errorListener) {
        super(Method.GET, AppConfig.getInstance().getPreCacheUrl(), Cache.class, listener, errorListener);
    }

}
