package com.telsatia.android.network;

import com.android.volley.u;
import com.android.volley.v;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Cache;

public class PreCacheRequest extends GsonRequest<Cache> {

    public PreCacheRequest(v<Cache> listener,
                        u errorListener) {
        super(0, AppConfig.getInstance().getPreCacheUrl(), Cache.class, listener, errorListener);
    }

}
