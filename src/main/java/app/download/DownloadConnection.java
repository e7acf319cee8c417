/*
 * Opens a URL connection for a download request and sets timeouts, a Range header and a User-Agent
 * before connecting. readResponseCode() then reads the status from that same connection, so
 * connect() must run first, because the field stays null until then. The User-Agent falls back to
 * a process-wide default that is created lazily and shared through ComponentHolder.
 */
package app.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import com.downloader.internal.ComponentHolder;
import com.downloader.request.DownloadRequest;

public final class DownloadConnection implements Cloneable {
    public URLConnection connection;

    public final void connect(DownloadRequest request) throws IOException {
        this.connection = new URL(request.url).openConnection();
        this.connection.setReadTimeout(request.readTimeout);
        this.connection.setConnectTimeout(request.connectTimeout);
        Locale locale = Locale.ENGLISH;
        StringBuilder rangeBuilder = new StringBuilder();
        // Builds an open-ended range from rangeStart to the end of the resource; for rangeStart
        // 1024 the header is "bytes=1024-", and for 0 it asks for the whole body.
        rangeBuilder.append("bytes=");
        rangeBuilder.append(request.rangeStart);
        rangeBuilder.append('-');
        String range = rangeBuilder.toString();
        this.connection.addRequestProperty("Range", range);
        URLConnection target = this.connection;
        String requestAgent = request.userAgent;
        String userAgent = requestAgent;
        String defaultAgent;
        if (requestAgent == null) {
            ComponentHolder settings = ComponentHolder.INSTANCE;
            defaultAgent = settings.userAgent;
            // Double-checked locking: the unsynchronized read avoids the lock once the default
            // exists, and the re-read under the lock stops two threads from both setting it.
            if (defaultAgent == null) {
                synchronized (ComponentHolder.class) {
                    defaultAgent = settings.userAgent;
                    if (defaultAgent == null) {
                        defaultAgent = "PRDownloader";
                        settings.userAgent = "PRDownloader";
                    }
                }
            }

            // Writes the chosen agent back into the request, so later connections for the same
            // request skip this lookup.
            request.userAgent = defaultAgent;
            userAgent = defaultAgent;
        }

        target.addRequestProperty("User-Agent", userAgent);
        this.connection.connect();
    }

    public final int readResponseCode() throws IOException {
        URLConnection current = this.connection;
        int code;
        // Only HTTP connections have a status code; any other URLConnection type yields 0.
        if (current instanceof HttpURLConnection) {
            int responseCode = ((HttpURLConnection) current).getResponseCode();
            code = responseCode;
        } else {
            code = 0;
        }

        return code;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Returns a fresh, unconnected instance instead of copying the current connection, so a
        // clone must call connect() itself.
        return new DownloadConnection();
    }
}
