/*
 * Parses a response body into a value with the given TypeAdapter and requires that value to span
 * the whole body. It closes the body in a finally block once parsing has started.
 */
package app.network.json;

import com.google.gson.JsonIOException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter {
  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public final Object convert(Object input) throws IOException {
    ResponseBody value = (ResponseBody) input;
    Reader reader = value.charStream();
    gson.getClass();
    JsonReader jsonReader = new JsonReader(reader);
    // Strict mode rejects non-standard JSON such as unquoted names or comments.
    jsonReader.setLenient(false);
    T result;
    try {
      result = adapter.read(jsonReader);
      // Any token left after the parsed value makes the read fail instead of returning a partial
      // result.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
    } finally {
      value.close();
    }
    return result;
  }
}
