/*
 * Receives the running byte count while a response body is read; done marks the end.
 */
package velvitro.reader.utils.network.download;

import okhttp3.MediaType;

public interface ProgressListener {
	
	void onProgress(long bytesRead, MediaType contentType, long contentLength, boolean done);
}
