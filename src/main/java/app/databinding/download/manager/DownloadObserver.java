package app.databinding.download.manager;

import velvitro.reader.utils.network.download.DownloadProgress;

/**
 * Follows a running download: each rise of its percentage.
 */
public interface DownloadObserver {

    void onProgressUpdate(DownloadProgress progress);
}
