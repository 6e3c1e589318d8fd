/*
 * Fetches the shell data URL, whose QA or normal variant is fixed when AppConfig is configured,
 * and parses the reply as a Gallery.
 */
package com.telsatia.android.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Gallery;

public class GalleryRequest extends GsonRequest<Gallery> {

    public GalleryRequest(Listener<Gallery> listener,
                         ErrorListener errorListener) {
        super(Method.GET, AppConfig.getInstance().getShellDataUrl(), Gallery.class, listener, errorListener);
    }

}
