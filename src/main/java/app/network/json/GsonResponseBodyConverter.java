package app.network.json;

import com.google.gson.JsonIOException;
import com.google.gson.h_2;
import com.google.gson.r_2;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.C_2;
import okhttp3.s_2;

import retrofit2.f_2;

public final class GsonResponseBodyConverter<T> implements f_2 {
  public final h_2 gson;
  public final r_2<T> adapter;

  public GsonResponseBodyConverter(h_2 gson, r_2<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public final Object a(Object input) throws IOException {
    C_2 value = (C_2) input;
    C_2.a_2 reader = value.a;
    // The reader is built once and stored on the body, so a later call reuses it.
    if (reader == null) {
      okio.h_2 source = value.e();
      s_2 contentType = value.d();
      // Defaults to UTF-8. An illegal or unsupported charset name throws IllegalArgumentException
      // and leaves the default in place.
      Charset charset = StandardCharsets.UTF_8;
      if (contentType != null) {
        try {
          String charsetName = contentType.d;
          if (charsetName != null) {
            charset = Charset.forName(charsetName);
          }
        } catch (IllegalArgumentException ignored) {
        }
      }
      reader = new C_2.a_2(source, charset);
      value.a = reader;
    }
    gson.getClass();
    k5.a_2 jsonReader = new k5.a_2(reader);
    jsonReader.b = false;
    T result;
    try {
      result = adapter.a(jsonReader);
      // Rejects input that has more after the first value, such as "{}{}".
      if (jsonReader.R() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
    } finally {
      // The body is closed whether parsing succeeds or throws.
      value.close();
    }
    return result;
  }
}
