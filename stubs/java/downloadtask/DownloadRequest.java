// Stands in for the downloader library's DownloadRequest (downloadtask), which is not in the
// registries: what com.jakj.downloader.DownloadManager downloads and where it puts the file.
package downloadtask;

public class DownloadRequest {
    public final String url;
    /** The folder the file is written to when writeSdcard is set. */
    public final String dir;
    /** false: the file goes to the app's private files folder instead of dir. */
    public boolean writeSdcard;
    /** Continue a partly downloaded file (HTTP Range) instead of starting over. */
    public boolean resume;

    public DownloadRequest(String url, String dir) {
        this.url = url;
        this.dir = dir;
    }
}
