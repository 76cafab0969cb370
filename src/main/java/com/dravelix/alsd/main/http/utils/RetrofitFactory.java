package com.dravelix.alsd.main.http.utils;

import android.content.Context;

import com.dravelix.alsd.common.util.GsonHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

	private static Retrofit retrofit;

	/**
	 * Builds the shared Retrofit instance on the first call; later calls ignore their Context and
	 * reuse it.
	 */
	public static <T> T create(Context context, Class<T> clazz) {
		if (retrofit == null) {
			synchronized (RetrofitFactory.class) {
				Retrofit.Builder builder = new Retrofit.Builder();

				// Retrofit requires the base URL to end with a slash. The setting alsd.baseUrl points
				// runs and tests at another server.
				builder.baseUrl(System.getProperty("alsd.baseUrl", "https://service.example:8443/app/api/"));
				builder.client(HttpClientFactory.createClient(context));

				builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
				builder.addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));

				retrofit = builder.build();
			}
		}

		return retrofit.create(clazz);
	}

}
