// Stand-in for the SenseTime liveness SDK: in-memory store of captured frames by key (keeps the last few).
package com.sensetime.liveness.silent.util;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleImageStore {
    private static final SimpleImageStore INSTANCE = new SimpleImageStore();
    private final Map<String, Bitmap> images = new LinkedHashMap<String, Bitmap>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> e) {
            return size() > 3;
        }
    };

    public static SimpleImageStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Bitmap image) {
        images.put(key, image);
    }

    public synchronized Bitmap get(String key) {
        return key == null ? null : images.get(key);
    }
}
