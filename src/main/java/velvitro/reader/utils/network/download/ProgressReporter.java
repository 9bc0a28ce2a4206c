/*
 * Converts raw byte counts into DownloadProgress objects and passes them to a DownloadObserver
 * only when the whole percent rises.
 */
package velvitro.reader.utils.network.download;

import app.databinding.download.manager.DownloadObserver;

import okhttp3.MediaType;

public class ProgressReporter implements ProgressListener {
	
	private final DownloadObserver listener;
	private int lastPercent = -1;
	
	public ProgressReporter(DownloadObserver listener) {
		this.listener = listener;
	}
	
	@Override
	public void onProgress(long bytesRead, MediaType contentType, long contentLength, boolean done) {
		// An unknown length (-1) or zero skips reporting, which also avoids dividing by zero.
		if (contentLength > 0) {
			final DownloadProgress progress = new DownloadProgress();
			progress.setTotalBytes(contentLength);
			progress.setBytesRead(bytesRead);
			// Integer division rounds down: 1023 of 2048 bytes gives 49.
			final int percent = (int) (bytesRead * 100 / contentLength);
			progress.setPercent(percent);
			progress.setContentType(contentType);
			// Because lastPercent starts at -1, the first 0% gets through; repeats of the same
			// percent are skipped.
			if (listener != null && percent > lastPercent) listener.onProgressUpdate(progress);
            lastPercent = percent;
		}
	}
}
