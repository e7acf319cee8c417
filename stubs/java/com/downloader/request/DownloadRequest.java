// Small replacement for PRDownloader's DownloadRequest, written from the project's callers.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.internal.ComponentHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download of url into dirPath/fileName. start() fetches it with HttpURLConnection on a
 * background thread, writing to fileName + ".temp" and renaming that file when every byte has
 * arrived, so the final name only ever holds a complete file. Every listener is called on the
 * main looper.
 */
public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Set<DownloadRequest> RUNNING = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;
    public String dirPath;
    public String fileName;
    public int readTimeout = 20000;
    public int connectTimeout = 20000;
    /** Byte offset to resume from; this replacement always downloads the whole file. */
    public long rangeStart;
    /** User agent for this request; null uses ComponentHolder's. */
    public String userAgent;
    public int downloadId;

    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private volatile boolean cancelled;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id, which is never 0. */
    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        // Ids come from a running counter, so starting the same url, folder and name twice gives
        // two ids; PRDownloader derives the id from url, dirPath and fileName.
        this.downloadId = NEXT_ID.getAndIncrement();
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        new Thread(this::download, "PRDownloader-" + downloadId).start();
        return downloadId;
    }

    /** Stops the download, deletes its partial file and reports onCancel. */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
        MAIN.post(() -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        });
    }

    /** Used by PRDownloader.cancelAll(). */
    public static void cancelAll() {
        ArrayList<DownloadRequest> requests;
        synchronized (RUNNING) {
            requests = new ArrayList<>(RUNNING);
        }
        for (DownloadRequest request : requests) {
            request.cancel();
        }
    }

    private void download() {
        post(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            // No Range header is sent and the temp file is opened anew, so earlier partial data is
            // overwritten; PRDownloader resumes from the temp file's length.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            String agent = userAgent != null ? userAgent : ComponentHolder.INSTANCE.userAgent;
            if (agent != null) {
                connection.addRequestProperty("User-Agent", agent);
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(new Error("HTTP " + code + " for " + url));
                return;
            }
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while (!cancelled && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    final Progress progress = new Progress(done, total);
                    post(() -> {
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
            if (cancelled) {
                temp.delete();
                return;
            }
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            finish();
            post(() -> onDownloadListener.onDownloadComplete());
        } catch (IOException | RuntimeException e) {
            temp.delete();
            fail(new Error(e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(Error error) {
        finish();
        post(() -> onDownloadListener.onError(error));
    }

    private void finish() {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
    }

    /** Runs the callback on the main looper unless the request has been cancelled by then. */
    private void post(Runnable callback) {
        MAIN.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }
}
