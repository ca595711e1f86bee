// Stands in for the downloader library's DownloadManager (com.jakj.downloader), which is not in
// the registries: downloads a request's URL over HTTP on a background thread into its folder
// (a ".part" file renamed when complete, continued with a Range request when resume is set) and
// reports progress to the listeners on the main thread; a failed download stops reporting.
package com.jakj.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import download.DownloadListener;
import downloadtask.DownloadRequest;
import downloadtask.DownloadTask;

public class DownloadManager {
    private static final long PROGRESS_INTERVAL_MS = 100;
    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Running downloads by URL, each with its listeners. */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final Map<DownloadTask, List<DownloadListener>> listeners = new HashMap<>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** A URL already downloading is not started again: the listener joins that download. */
    public synchronized void start(DownloadRequest request, DownloadListener listener) {
        DownloadTask task = tasks.get(request.url);
        if (task == null) {
            final DownloadTask newTask = new DownloadTask(request);
            tasks.put(request.url, newTask);
            listeners.put(newTask, new CopyOnWriteArrayList<DownloadListener>());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(newTask);
                }
            }, "DownloadManager").start();
            task = newTask;
        }
        List<DownloadListener> list = listeners.get(task);
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    /** The listener gets no further calls; the download goes on. */
    public synchronized void removeListener(DownloadListener listener) {
        for (List<DownloadListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private void download(DownloadTask task) {
        DownloadRequest request = task.request;
        HttpURLConnection connection = null;
        try {
            File dir = request.writeSdcard ? new File(request.dir) : context.getFilesDir();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, fileName(request.url));
            File part = new File(dir, target.getName() + ".part");
            long offset = request.resume && part.exists() ? part.length() : 0;

            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + request.url);
                }
                offset = 0;
            }
            long length = connection.getContentLengthLong();
            task.progress.totalLength = length >= 0 ? offset + length : -1;
            task.progress.currentLength = offset;

            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, offset > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    task.progress.currentLength += read;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        report(task, false);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            task.progress.totalLength = task.progress.currentLength;
            finish(task);
            report(task, true);
        } catch (Exception e) {
            finish(task);
            synchronized (this) {
                listeners.remove(task);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized void finish(DownloadTask task) {
        tasks.remove(task.request.url);
    }

    /** Delivers progress; the last report also ends the listeners. */
    private void report(final DownloadTask task, final boolean last) {
        final List<DownloadListener> list;
        synchronized (this) {
            list = last ? listeners.remove(task) : listeners.get(task);
        }
        if (list == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : list) {
                    listener.onProgress(task);
                }
            }
        });
    }

    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "download" : name;
    }
}
