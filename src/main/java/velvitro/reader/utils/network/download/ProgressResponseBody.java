/*
 * ResponseBody wrapper that counts bytes as they are read and reports the running total to a
 * ProgressListener. The content type and length come from the wrapped body.
 */
package velvitro.reader.utils.network.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

	private final ProgressListener listener;
	private final ResponseBody responseBody;
	private BufferedSource bufferedSource;

	ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
		this.responseBody = responseBody;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return responseBody.contentType();
	}

	@Override
	public long contentLength() {
		return responseBody.contentLength();
	}

	@Override
	public BufferedSource source() {
		// The source is wrapped once and cached, so every reader shares one counting source and
		// the total is never reset.
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(source(responseBody.source()));
		}
		return bufferedSource;
	}

	private Source source(Source source) {
		return new ForwardingSource(source) {

			long totalBytesRead = 0L;

			@Override
			public long read(Buffer sink, long byteCount) throws IOException {
				long bytesRead = super.read(sink, byteCount);
				// read() returns the number of bytes read, or -1 if this source is exhausted.
				totalBytesRead += bytesRead != -1 ? bytesRead : 0;
				if (listener != null) {
					// On the final read, which returns -1, the total stays the same and done is
					// true, so the listener gets one last call with the full count.
					listener.onProgress(totalBytesRead, responseBody.contentType(), responseBody.contentLength(), bytesRead == -1);
				}
				return bytesRead;
			}
		};
	}
}
