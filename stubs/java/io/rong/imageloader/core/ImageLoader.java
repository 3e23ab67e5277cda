// Stand-in for the image loader inside RongCloud IMKit: a memory cache of bitmaps by uri, and a
// blocking load of a uri (http(s), file or a plain path) decoded with BitmapFactory.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public LruCache<String, Bitmap> getMemoryCache() {
        return memoryCache;
    }

    /**
     * Needs no init(); the library's ImageLoader throws IllegalStateException when used before
     * init.
     */
    public Bitmap loadImageSync(String uri) {
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) return cached;
        try (InputStream in = uri.contains("://") ? new URL(uri).openStream() : new FileInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) memoryCache.put(uri, bitmap);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
