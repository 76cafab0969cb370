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
import okhttp3.m;
import okhttp3.o;
import okhttp3.q;
import okhttp3.s;
import okhttp3.t;

import okio.Buffer;
import okio.BufferedSource;

public class HttpClientFactory {

	private static o client;
	private static final int TIME_OUT = 20;

	/**
	 * Each call builds a fresh client with its own cache object and replaces the stored one;
	 * RetrofitFactory calls it once.
	 */
	public static o createClient(final Context context) {

		File sdcache = new File(context.getCacheDir(), "alsd_cahe_http");
		int cacheSize = 20000;
		okhttp3.b_2 cache = new okhttp3.b_2(sdcache, cacheSize);

		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		logging.c(HttpLoggingInterceptor.Level.BASIC);

		o.b_2 builder = new o.b_2();
		builder.a(new EncryptingInterceptor());
		builder.a(logging);
		builder.l(TIME_OUT, TimeUnit.SECONDS);
		builder.o(30, TimeUnit.SECONDS);
		builder.e(TIME_OUT, TimeUnit.SECONDS);
		builder.m(false);
		builder.c(cache);

		client = builder.b();
		return client;
	}

	// Adds the client headers and wraps the encoded response body into a {"transData": ...} object.
	static class EncryptingInterceptor implements  Interceptor {

		/**
		 * Every response with a body reaches callers as {"transData":"<ciphertext>"}, which is why
		 * HttpSubscriber receives DecryptData and decrypts it again.
		 */
		@Override
		public s intercept(Chain chain) throws IOException {

			AppContext appContext = AppContext.getInstance();

			q.a_2 builder = chain.request().h();
			builder.a("clientAgent", "android" + "_" + appContext.getDeviceModel() + "_" +
					appContext.getSystemVersion());
			builder.a("clientVersion", "android" + "_" + appContext.getVersionName());
			builder.a("from", "android");
			builder.a("token", appContext.getToken());
			q req = builder.b();
			s request = chain.proceed(req);


			t body = request.b();
			if (body != null) {
				BufferedSource source = body.source();
				source.request(Long.MAX_VALUE); // Buffer the entire body.
				Buffer buffer = source.buffer();

				// Falls back to UTF-8 when the response has no content type or names an
				// unsupported charset.
				Charset charset = StandardCharsets.UTF_8;
				m contentType = body.contentType();
				if (contentType != null) {
					try {
						charset = contentType.b(StandardCharsets.UTF_8);
					} catch (UnsupportedCharsetException e) {
						e.printStackTrace();
					}
				}
				// Reads a clone so the buffered original is left unconsumed.
				String json = buffer.clone().readString(charset);
				// The ciphertext is inserted between quotes unescaped, so it must contain no quote
				// or backslash for Gson to parse it.
				t transData = t.create(m.c("text/plain"), "{\"transData\":\"" + CryptoUtil.encrypt(json.getBytes()) + "\"}");
				s.a_2 updatedRequestBuilder = request.n();
				updatedRequestBuilder.b(transData);
				request = updatedRequestBuilder.c();
			}
			return request;
		}

	}

}
