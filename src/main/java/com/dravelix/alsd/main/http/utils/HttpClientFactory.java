/*
 * Builds the OkHttp client for the app's API calls. It adds client headers to every request and
 * replaces each response body with a JSON object holding one transData field, made by passing the
 * original body text through CryptoUtil.encrypt. HttpSubscriber later reads that field back
 * through CryptoUtil.decrypt and parses the result. Each createClient call builds a fresh client
 * and overwrites the static client field.
 */
package com.dravelix.alsd.main.http.utils;

import android.content.Context;

import com.dravelix.alsd.common.util.CryptoUtil;
import com.dravelix.alsd.main.context.AppContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class HttpClientFactory {

	private static OkHttpClient client;
	private static final int TIME_OUT = 20;

	public static OkHttpClient createClient(final Context context) {

		File cacheDir = new File(context.getCacheDir(), "alsd_cahe_http");
		// Cache size is in bytes, so cached HTTP responses under alsd_cahe_http may take at most
		// 20000 bytes on disk.
		int cacheSize = 20000;
		Cache cache = new Cache(cacheDir, cacheSize);

		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// Added before the logger, so the encrypting interceptor is outermost: logging sees the
		// request with the added headers and the raw response before it is wrapped.
		builder.addInterceptor(new EncryptingInterceptor());
		builder.addInterceptor(logging);
		builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
		builder.writeTimeout(30, TimeUnit.SECONDS);
		builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
		// A failed connection is not retried silently, so the failure surfaces as an IOException
		// from the call.
		builder.retryOnConnectionFailure(false);
		builder.cache(cache);

		client = builder.build();
		return client;
	}

	// Adds the client headers and wraps the encoded response body into a {"transData": ...} object.
	static class EncryptingInterceptor implements  Interceptor {

		@Override
		public Response intercept(Chain chain) throws IOException {

			AppContext appContext = AppContext.getInstance();

			Request.Builder builder = chain.request().newBuilder();
			builder.addHeader("clientAgent", "android_" + appContext.getModel() + "_" +
					appContext.getSystemVersion());
			builder.addHeader("clientVersion", "android_" + appContext.getVersionName());
			builder.addHeader("from", "android");
			builder.addHeader("token", appContext.getToken());
			Request request = builder.build();
			Response response = chain.proceed(request);


			ResponseBody body = response.body();
			if (body != null) {
				BufferedSource source = body.source();
				source.request(Long.MAX_VALUE); // Buffer the entire body.
				Buffer buffer = source.buffer();

				Charset charset = StandardCharsets.UTF_8;
				MediaType contentType = body.contentType();
				if (contentType != null) {
					try {
						charset = contentType.charset(StandardCharsets.UTF_8);
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					}
				}
				// Reading a clone leaves the buffered bytes in the source, so the original body
				// stays intact. If the content type names a charset the runtime lacks, the
				// exception is caught and charset stays UTF-8.
				String json = buffer.clone().readString(charset);
				ResponseBody transData = ResponseBody.create(MediaType.parse("text/plain"), "{\"transData\":\"" + CryptoUtil.encrypt(json.getBytes()) + "\"}");
				Response.Builder responseBuilder = response.newBuilder();
				responseBuilder.body(transData);
				response = responseBuilder.build();
			}
			return response;
		}

	}

}
