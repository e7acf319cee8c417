package emojitag;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers requests to the made-up host assets.content from the app's assets: the URL path is the
 * asset path (http://assets.content/emoji_tags/en.json reads assets/emoji_tags/en.json). A missing
 * asset answers 404. Requests to other hosts go out as usual.
 */
public final class EmojiInterceptor implements Interceptor {
    public static final String HOST = "assets.content";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The context whose assets are read; set before the first request. */
    public Context service;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!HOST.equals(request.url().host())) {
            return chain.proceed(request);
        }
        String path = request.url().encodedPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Response.Builder response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1);
        try (InputStream in = service.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return response.code(200).message("OK").body(ResponseBody.create(JSON, out.toByteArray())).build();
        } catch (FileNotFoundException e) {
            return response.code(404).message("Not Found").body(ResponseBody.create(JSON, "")).build();
        }
    }
}
