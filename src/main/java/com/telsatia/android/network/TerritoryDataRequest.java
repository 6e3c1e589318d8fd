/*
 * Fetches the show's data JSON from the configured data URL and parses it into TerritoryData.
 */
package com.telsatia.android.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.TerritoryData;

public class TerritoryDataRequest extends GsonRequest<TerritoryData> {

    public TerritoryDataRequest(Listener<TerritoryData> listener,
                        ErrorListener errorListener) {
        super(Method.GET, AppConfig.getInstance().getDataUrl(), TerritoryData.class, listener, errorListener);
    }

}
