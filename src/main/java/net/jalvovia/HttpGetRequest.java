/*
 * Performs an HTTPS GET. buildUrl appends the query parameters to the base URL, and any entries in
 * the headers map are added as request headers. The whole response body is read as UTF-8 text into
 * an HttpResult along with the status code. The stream and connection are closed on both the
 * success and the failure path.
 */
package net.jalvovia;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {
    public final String url;

    public final HashMap<String, String> params;
    /**
     * Starts empty; only entries added to this public map before execute() are sent.
     */
    public final HashMap<String, String> headers;

    public HttpGetRequest(HashMap<String, String> params, String url) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    public static String buildUrl(HashMap<String, String> params, String url) {
        StringBuilder builder = new StringBuilder();
        String separator = "";
        // Each pair is written as key=value joined by &. Keys and values are appended as given, in
        // HashMap iteration order, so parameter order is not fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            // Null values become empty, so {a=1, b=null} yields a=1&b=.
            if (value == null) {
                value = "";
            }
            builder.append(separator).append(entry.getKey()).append("=").append(value);
            separator = "&";
        }
        String query = builder.toString();
        // With no parameters the URL is returned unchanged.
        if (query.isEmpty()) {
            return url;
        }
        if (!url.contains("?")) {
            return url + "?" + query;
        }
        // Append to an existing query string
        if (!url.endsWith("&")) {
            query = "&".concat(query);
        }
        return url + query;
    }

    public final HttpResult execute() throws IOException {
        String body = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        int responseCode;
        try {
            String requestUrl = buildUrl(this.params, this.url);

            String message = "GET Request URL: " + requestUrl;
            // Logged under the FirebaseCrashlytics tag only when verbose logging (level 2) is
            // enabled for it.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            // The cast requires an https URL; an http URL fails here and is rethrown after
            // cleanup.
            httpsURLConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : this.headers.entrySet()) {
                httpsURLConnection.addRequestProperty(header.getKey(), header.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // For an error status getInputStream throws, so such responses surface as an
            // exception, not as an HttpResult.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads in 8192-char chunks until the end of the stream.
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    builder.append(buffer, 0, read);
                }
                body = builder.toString();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        httpsURLConnection.disconnect();
        // body is null only when no input stream was returned.
        return new HttpResult(responseCode, body);
    }
}
