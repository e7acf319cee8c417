/*
 * Runs one of several small UI or loading actions, chosen by an int code and applied to a single
 * target object cast to the type that code expects. Code 0 builds a Retrofit client with an
 * interceptor bound to the keyboard service and a strict Jackson mapper, fetches emoji tag data
 * for "en" synchronously, and stores the result, or null, on the SuggestionPicker. Codes 1 to 4
 * and 7 scroll a list back to its first item, 5 shows AdManager's full-screen ad, 6 dismisses a
 * loading dialog, and any other code cancels a download request.
 */
package app.keyboard.ime;

import ads.AdManager;
import app.dialog.LoadingDialog;
import com.downloader.request.DownloadRequest;
import app.diy.background.EffectsFragment;
import app.diy.background.SparkleFragment;
import app.emoji.EmojiKeyboardService;
import emojitag.EmojiInterceptor;
import emojitag.EmojiTagApi;
import emojitag.EmojiTagData;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import jack.martin.mykeyboard.myphotokeyboard.main.fallingapp.AppFallingListActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.AppGifBackgroundsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.sparkleapp.AppSparkleListActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class DispatchRunnable
  implements Runnable
{
  /**
   * Selects the branch in run; target must be an instance of the type that branch casts to, or run
   * throws ClassCastException.
   */
  public final int kind;
  public final Object target;
  
  public DispatchRunnable(Object obj, int i)
  {
    this.kind = i;
    this.target = obj;
  }
  
  @Override
  public final void run()
  {
    Object target = this.target;
    switch (this.kind)
    {
    case 0: 
      {
        SuggestionPicker picker = (SuggestionPicker)target;
        EmojiKeyboardService service = picker.service;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        EmojiInterceptor interceptor = new EmojiInterceptor();
        interceptor.service = service;
        clientBuilder.addInterceptor(interceptor);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("http://assets.content/");
        // With FAIL_ON_UNKNOWN_PROPERTIES any unexpected JSON field fails parsing, and
        // UNWRAP_ROOT_VALUE expects the payload inside one root-named wrapper; Jackson's parse
        // errors are IOExceptions, so both end in the catch below with null data.
        ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true)
            .configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        JacksonConverterFactory converter = JacksonConverterFactory.create(mapper);
        retrofitBuilder.addConverterFactory(converter);
        retrofitBuilder.client(clientBuilder.build());
        EmojiTagApi api = retrofitBuilder.build().create(EmojiTagApi.class);
        EmojiTagData tagData;
        try
        {
          // execute() blocks the calling thread until the reply arrives; body() is null for a
          // non-success status, which also leads to the null log below.
          tagData = api.getLdml("en").execute().body();
        }
        catch (IOException e)
        {
          Log.e("EmojiTagLoader", "getLdml", e);
          tagData = null;
        }
        // Assigned even when null, so a failed load replaces any data loaded earlier.
        picker.emojiTagData = tagData;
        if (tagData == null) {
          Log.e("C7.g", "got null");
        }
        return;
      }
    case 1: 
      ((AppSparkleListActivity)target).recyclerView.scrollToPosition(0);
      return;
    case 2: 
      ((EffectsFragment)target).recyclerView.scrollToPosition(0);
      return;
    case 3: 
      ((SparkleFragment)target).recyclerView.scrollToPosition(0);
      return;
    case 4: 
      ((AppFallingListActivity)target).recyclerView.scrollToPosition(0);
      return;
    case 5: 
      AdManager.admobFullAd.show((AppCompatActivity)target);
      return;
    case 6: 
      {
        // Both the dialog holder and its Dialog may be null, and any exception from dismiss is
        // ignored.
        LoadingDialog loadingDialog = ((AdManager)target).loadingDialog;
        if (loadingDialog != null) {
          try
          {
            Dialog window = loadingDialog.dialog;
            if (window != null) {
              window.dismiss();
            }
          }
          catch (Exception e) {}
        }
        return;
      }
    case 7: 
      ((AppGifBackgroundsActivity)target).gifList.scrollToPosition(0);
      return;
    default: 
      {
        ((DownloadRequest) target).cancel();
        return;
      }
    }
  }
}
