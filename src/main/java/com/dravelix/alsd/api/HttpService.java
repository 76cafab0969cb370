package com.dravelix.alsd.api;

import com.dravelix.alsd.main.http.bean.result.DecryptData;

import okhttp3.r;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpService {
    /**
     * No fixed path; the caller supplies the full target url, and body is posted as is.
     */
    @POST
    e.b_2<DecryptData> postData(@Body r body,
                              @Url String url);
}
