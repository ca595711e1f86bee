// Stands in for the downloader library's DownloadTask (downloadtask), which is not in the
// registries: one running download of com.jakj.downloader.DownloadManager.
package downloadtask;

public class DownloadTask {
    public final DownloadRequest request;
    public final DownloadProgress progress = new DownloadProgress();

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }
}
