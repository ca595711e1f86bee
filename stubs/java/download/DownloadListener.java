// Stands in for the downloader library's DownloadListener (download), which is not in the
// registries: receives a download's progress, completion and failure on the main thread
// (see com.jakj.downloader.DownloadManager).
package download;

import downloadtask.DownloadTask;

public interface DownloadListener {
    void onProgress(DownloadTask task);

    /** task.file holds the downloaded file. */
    default void onComplete(DownloadTask task) {
    }

    default void onFailure(DownloadTask task, Exception error) {
    }
}
