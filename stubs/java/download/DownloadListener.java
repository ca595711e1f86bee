// Stands in for the downloader library's DownloadListener (download), which is not in the
// registries: receives a download's progress on the main thread
// (see com.jakj.downloader.DownloadManager).
package download;

import downloadtask.DownloadTask;

public interface DownloadListener {
    void onProgress(DownloadTask task);
}
