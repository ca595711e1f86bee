// Stands in for the downloader library's DownloadTask (downloadtask), which is not in the
// registries: one running download of com.jakj.downloader.DownloadManager.
package downloadtask;

import java.io.File;

public class DownloadTask {
    public final DownloadRequest request;
    public final DownloadProgress progress = new DownloadProgress();
    /** The target file; complete once the listeners' onComplete is called. */
    public volatile File file;

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }
}
