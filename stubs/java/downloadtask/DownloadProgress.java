// Stands in for the downloader library's DownloadProgress (downloadtask), which is not in the
// registries: bytes received so far and the file's whole length (0 or less while unknown).
package downloadtask;

public class DownloadProgress {
    public volatile long currentLength;
    public volatile long totalLength;
}
