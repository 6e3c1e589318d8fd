package com.telsatia.android.loaders;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.telsatia.android.RisingApplication;

/**
 * A simple singleton {@link ImageLoader} used
 * for network image requests.
 *
 * @see #getInstance()
 */
public class ImageLoaderHolder extends ImageLoader {

    private static ImageLoaderHolder instance;

    private static final String TAG = ImageLoaderHolder.class.getSimpleName();

    private ImageLoaderHolder() {
        // Built with the application context, so the shared queue and cache are not tied to any
        // activity.
        super(Volley.newRequestQueue(RisingApplication.getContext()), new BitmapLruCache());
    }

    /**
     * Returns the shared instance of {@link ImageLoaderHolder}.
     * The object is lazily instantiated the first time it is requested.
     */
    public static ImageLoaderHolder getInstance() {
        // Created on first use; every caller shares one queue and one bitmap cache.
        if (instance == null) {
            instance = new ImageLoaderHolder();
        }

        return instance;
    }
}
