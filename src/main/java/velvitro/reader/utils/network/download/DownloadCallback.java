/*
 * Receives the outcome of a download: the saved resource on success, or the error.
 */
package velvitro.reader.utils.network.download;

import app.databinding.download.manager.data.DownloadableResource;

public interface DownloadCallback {
	
	void onSuccess(DownloadableResource resource);
	
	void onError(Throwable throwable);
}
