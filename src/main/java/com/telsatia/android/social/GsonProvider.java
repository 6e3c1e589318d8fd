/*
 * Gives every caller a new, plain Gson, so requests and stored preferences share one JSON format.
 */
package com.telsatia.android.social;

import com.google.gson.Gson;

public class GsonProvider {

    /**
     * The Gson of every request and of the preferences.
     */
    public static Gson createGson() {
        return new Gson();
    }
}
