/*
 * Retrofit service that POSTs a prepared RequestBody to a URL given per call, emitting the parsed
 * DecryptData through an Observable.
 */
package com.dravelix.alsd.api;

import com.dravelix.alsd.main.http.bean.result.DecryptData;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface HttpService {
    @POST
    Observable<DecryptData> postData(@Body RequestBody body,
                              @Url String url);
}
