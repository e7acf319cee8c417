// Small replacement for Fast Android Networking's ANRequest and its builders, written from the project's callers.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request. It runs with HttpURLConnection on a background thread; every listener is
 * called on the main looper. A download is written to fileName + ".temp" and renamed when every
 * byte has arrived, so the final name only ever holds a complete file.
 */
public class ANRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TIMEOUT = 20000;

    private final String url;
    private final String dirPath;
    private final String fileName;
    /**
     * The tag is only stored in this stub and never read, while the library uses a request's tag
     * to cancel requests by that tag.
     */
    private final Object tag;
    /**
     * The priority is only stored in this stub and never read, while the library orders its queued
     * requests by priority.
     */
    private final Priority priority;
    private DownloadProgressListener downloadProgressListener;

    ANRequest(String url, String dirPath, String fileName, Object tag, Priority priority) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.tag = tag;
        this.priority = priority;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    /** Downloads url into dirPath/fileName. */
    public void startDownload(DownloadListener listener) {
        // Each call starts a thread of its own, while the library runs requests on its shared
        // executors.
        new Thread(() -> {
            File dir = new File(dirPath);
            File target = new File(dir, fileName);
            File temp = new File(dir, fileName + ".temp");
            HttpURLConnection connection = null;
            try {
                dir.mkdirs();
                connection = open();
                long total = connection.getContentLength();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        final long bytes = done;
                        MAIN.post(() -> {
                            if (downloadProgressListener != null) {
                                downloadProgressListener.onProgress(bytes, total);
                            }
                        });
                    }
                }
                target.delete();
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot rename " + temp + " to " + target);
                }
                MAIN.post(listener::onDownloadComplete);
            } catch (ANError e) {
                temp.delete();
                MAIN.post(() -> listener.onError(e));
            } catch (IOException | RuntimeException e) {
                temp.delete();
                MAIN.post(() -> listener.onError(new ANError(e)));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "AndroidNetworking-download").start();
    }

    /** Fetches url and hands its body, parsed as a JSON array, to the listener. */
    public void getAsJSONArray(JSONArrayRequestListener listener) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = open();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        body.write(buffer, 0, count);
                    }
                }
                JSONArray response = new JSONArray(body.toString("UTF-8"));
                MAIN.post(() -> listener.onResponse(response));
            } catch (ANError e) {
                MAIN.post(() -> listener.onError(e));
            } catch (IOException | JSONException | RuntimeException e) {
                MAIN.post(() -> listener.onError(new ANError(e)));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "AndroidNetworking-get").start();
    }

    /** Connects and fails with an ANError on an HTTP error status. */
    private HttpURLConnection open() throws IOException, ANError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            throw new ANError("HTTP " + code + " for " + url);
        }
        return connection;
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, dirPath, fileName, tag, priority);
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, null, null, null, priority);
        }
    }
}
