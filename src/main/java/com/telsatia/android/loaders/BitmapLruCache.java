package com.telsatia.android.loaders;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * A simple extension of {@link LruCache} that implements the {@link
 * ImageLoader.ImageCache} interface.
 * <p/>
 * By default the cache takes 1/8 of the application's max memory.
 */
class BitmapLruCache extends LruCache implements ImageLoader.ImageCache {

    /**
     * Initialize an instance of {@link BitmapLruCache} with a preset size.
     */
    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    /**
     * Initialize an instance of {@link BitmapLruCache} with the given size.
     */
    public BitmapLruCache(final int maxSize) {
        super(maxSize);
    }

    /**
     * Size in kilobytes, the same unit as sizeOf. Example: a 64 MB heap is 65536 KB, and 65536 / 8
     * gives 8192 KB.
     */
    public static int defaultCacheSize() {
        // max memory in Kb
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        return maxMemory / 8;
    }

    @Override
    public Bitmap getBitmap(final String url) {
        // Returns null on a miss, so the image loader fetches the image from the network.
        return (Bitmap) this.get(url);
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap) {
        this.put(url, bitmap);
    }

    /**
     * Returns the size in kilobytes of a bitmap in a {@link LruCache}.
     *
     * @param url    The cache key.
     * @param bitmap The cached bitmap value.
     * @return The number of kilobytes that the bitmap occupies.
     */
    protected int bitmapSize(final String url, final Bitmap bitmap) {
        // Rounds down. Example: a 100x100 ARGB_8888 bitmap has 400 row bytes, and 400 * 100 / 1024
        // gives 39 KB. Bitmaps under 1 KB count as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    protected int sizeOf(final Object key, final Object value) {
        return this.bitmapSize((String) key, (Bitmap) value);
    }
}
