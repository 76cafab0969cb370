package com.dravelix.alsd.common.util;

import com.google.gson.Gson;

/**
 * Shared Gson for request bodies, decrypted responses and the stored location.
 */
public class GsonHelper {
    private static final GsonHelper INSTANCE = new GsonHelper();
    private static final Gson GSON = new Gson();

    public static GsonHelper getInstance() {
        return INSTANCE;
    }

    public static Gson getGson() {
        return GSON;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
