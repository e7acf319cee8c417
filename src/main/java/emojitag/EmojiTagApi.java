package emojitag;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The emoji tag data of a language, served from the app's assets by {@link EmojiInterceptor}. */
public interface EmojiTagApi {
    @GET("emoji_tags/{lang}.json")
    Call<EmojiTagData> getLdml(@Path("lang") String lang);
}
