package com.telsatia.android.network;

import com.android.volley.u;
import com.android.volley.v;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Gallery;

public class GalleryRequest extends GsonRequest<Gallery> {

    public GalleryRequest(v<Gallery> listener,
                         u errorListener) {
        super(0, AppConfig.getInstance().getShellDataUrl(), Gallery.class, listener, errorListener);
    }

}
