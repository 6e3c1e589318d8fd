package com.telsatia.android.network;

import com.android.volley.u;
import com.android.volley.v;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Dictionary;

public class DictionaryRequest extends GsonRequest<Dictionary> {

    public DictionaryRequest(v<Dictionary> listener,
                        u errorListener) {
        super(0, AppConfig.getInstance().getDictionaryUrl(), Dictionary.class, listener, errorListener);
    }

}
