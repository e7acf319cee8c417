package app.network.json;

import com.google.gson.h_2;
import com.google.gson.r_2;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.C_2;

import retrofit2.f_2;
import retrofit2.t_2;

/**
 * Both directions share one gson instance and look up an adapter for the requested type on each
 * call.
 */
public final class GsonConverterFactory extends f_2.a_2 {
    public final h_2 gson;

    public GsonConverterFactory(h_2 gson) {
        this.gson = gson;
    }

    @Override
    public final f_2 a(Type type) {
        r_2<?> adapter = gson.d(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public final f_2<C_2, ?> b(Type type, Annotation[] annotations, t_2 retrofit) {
        // The annotations and the retrofit argument are not consulted.
        r_2<?> adapter = gson.d(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
