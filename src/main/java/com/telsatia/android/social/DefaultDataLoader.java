/*
 * Reads JSON files bundled in the assets and turns them into the gallery, the territory data and
 * the dictionary models with GsonProvider's Gson. The result gives the app a session while the
 * server cannot be reached. Each public loader names its asset and model class and hands both to
 * the generic load, which logs a read failure and returns null.
 */
package com.telsatia.android.social;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.Gallery;
import com.telsatia.android.model.TerritoryData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the session bundled in the assets, in the server's own formats: the session the app shows
 * while the server cannot be reached.
 */
public class DefaultDataLoader {

    private static final String TAG = DefaultDataLoader.class.getSimpleName();

    private final Context context;
    private final Gson gson = GsonProvider.createGson();

    public DefaultDataLoader(Context context) {
        this.context = context;
    }

    public Gallery loadGallery() {
        return load("shellData.json", Gallery.class);
    }

    public TerritoryData loadTerritoryData() {
        return load("data.json", TerritoryData.class);
    }

    public Dictionary loadDictionary() {
        return load("dictionary.json", Dictionary.class);
    }

    /**
     * Returns null if the asset can't be read. The stream is closed in every case.
     */
    private <T> T load(String assetName, Class<T> dataClass) {
        T result = null;
        InputStream stream = null;

        try {
            stream = context.getAssets().open(assetName);
            // The reader decodes the asset as UTF-8, whatever the device's default charset is.
            result = gson.fromJson(new InputStreamReader(stream, "UTF-8"), dataClass);
        } catch (IOException e) {
            Log.e(TAG, "Error reading " + assetName + " from assets folder", e);
        } finally {
            // stream stays null when open itself threw, and then there is nothing to close.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing stream", e);
                }
            }
        }

        return result;
    }
}
