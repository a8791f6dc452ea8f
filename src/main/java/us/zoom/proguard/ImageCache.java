package us.zoom.proguard;

import android.util.LruCache;

/** A memory cache of images (bitmaps, drawables) by key, that drops the least recently used beyond its size. */
public class ImageCache<K, V> extends LruCache<K, V> {

    public ImageCache(int maxSize) {
        super(maxSize);
    }
}
