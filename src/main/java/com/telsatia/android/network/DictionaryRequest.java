/*
 * Fetches the dictionary JSON with a GET to the configured dictionary URL and parses it into a
 * Dictionary through GsonRequest.
 */
package com.telsatia.android.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Dictionary;

public class DictionaryRequest extends GsonRequest<Dictionary> {

    public DictionaryRequest(Listener<Dictionary> listener,
                        ErrorListener errorListener) {
        super(Method.GET, AppConfig.getInstance().getDictionaryUrl(), Dictionary.class, listener, errorListener);
    }

}
