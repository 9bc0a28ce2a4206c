/*
 * Application interceptor that sets the User-Agent header on every request and wraps each response
 * body in ProgressResponseBody, so reading that body reports progress.
 */
package velvitro.reader.utils.network.download;

import java.io.IOException;

import velvitro.reader.utils.ReaderUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {
	
	private final ProgressListener listener;
	
	public ProgressInterceptor(ProgressListener listener) {
		this.listener = listener;
	}
	
	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.header("User-Agent", ReaderUtils.getUserAgent());
        Request request = requestBuilder.build();
		Response originalResponse = chain.proceed(request);
		Response.Builder responseBuilder = originalResponse.newBuilder();
		// Progress is reported only as the wrapped body is read, for example by FileDownloader's
		// copy loop, not when the response arrives.
		responseBuilder.body(new ProgressResponseBody(originalResponse.body(), listener));
		return responseBuilder.build();
	}
}
