package app.network.json;

import com.google.gson.h_2;
import com.google.gson.r_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.s_2;
import okhttp3.x_2;

import okio.ByteString;
import okio.e_2;

import retrofit2.f_2;

/**
 * Writes the value as UTF-8 JSON into an in-memory buffer, then wraps the bytes with the JSON
 * media type.
 */
public final class GsonRequestBodyConverter<T> implements f_2 {
    public static final s_2 MEDIA_TYPE = s_2.a("application/json; charset=UTF-8");

    /**
     * This charset must match the one declared in MEDIA_TYPE.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final h_2 gson;
    public final r_2<T> adapter;

    public GsonRequestBodyConverter(h_2 gson, r_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object a(Object value) throws IOException {
        okio.f_2 buffer = new okio.f_2();
        OutputStreamWriter writer = new OutputStreamWriter(new e_2(buffer), UTF_8);
        k5.b_2 jsonWriter = gson.f(writer);
        adapter.b(jsonWriter, (T) value);
        // Must close before the buffer is read, so that characters still held by the writers reach
        // it.
        jsonWriter.close();
        Object empty = ByteString.EMPTY;
        byte[] bytes;
        try {
            // Reading the full length the buffer reports should never run short, so an
            // EOFException is treated as impossible.
            bytes = buffer.o(buffer.b);
        } catch (EOFException e) {
            throw new AssertionError(e);
        }
        return new x_2(MEDIA_TYPE, new ByteString(bytes));
    }
}
