package com.dravelix.alsd.common.util;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the params presenters; turns params into JSON and into the encrypted request body:
 * text/plain whose whole content is CryptoUtil.encrypt(UTF-8 JSON).
 */
public class BasePresenter {
    private static final BasePresenter INSTANCE = new BasePresenter();
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    public static BasePresenter getInstance() {
        return INSTANCE;
    }

    /** "{}" for null, so a request without params still sends an object. */
    public String toJson(Object obj) {
        return obj == null ? "{}" : GsonHelper.getGson().toJson(obj);
    }

    public RequestBody encrypt(String json) {
        return RequestBody.create(TEXT, CryptoUtil.encrypt((json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8)));
    }
}
