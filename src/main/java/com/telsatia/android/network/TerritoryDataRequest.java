package com.telsatia.android.network;

import com.android.volley.u;
import com.android.volley.v;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.TerritoryData;

public class TerritoryDataRequest extends GsonRequest<TerritoryData> {

    public TerritoryDataRequest(v<TerritoryData> listener,
                        u errorListener) {
        super(0, AppConfig.getInstance().getDataUrl(), TerritoryData.class, listener, errorListener);
    }

}
