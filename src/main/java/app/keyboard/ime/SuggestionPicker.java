package app.keyboard.ime;

import app.emoji.EmojiKeyboardService;
import emojitag.EmojiTagData;

import android.os.AsyncTask;
import android.util.Log;

import com.android.inputmethod.latin.x_2;

/**
 * Holds the dictionary and emoji tag data. Manual suggestion picks are only logged.
 */
public final class SuggestionPicker
  extends KeyboardEventBase
{
  public static final int MODE_DEFAULT = 0;
  public x_2 dictionary;
  public EmojiTagData emojiTagData;
  
  public SuggestionPicker(EmojiKeyboardService service)
  {
    super(service);
  }
  
  @Override
  public final void onAction(x_2.a_2 suggestion)
  {
    Log.d("C7.g", "pickSuggestionManually " + suggestion);
  }
  
  public final class LoadDictionaryTask
    extends AsyncTask<Void, Void, Boolean>
  {
    public final x_2 dictionary;
    public final EmojiKeyboardService.DoneCallback onDone;
    
    public LoadDictionaryTask(x_2 dictionary, EmojiKeyboardService.DoneCallback onDone)
    {
      this.dictionary = dictionary;
      this.onDone = onDone;
    }
    
    /**
     * Returns false only when cancelled before the size check, which also suppresses onDone. An
     * exception reading the list counts as success.
     */
    @Override
    public final Boolean doInBackground(Void... params)
    {
      int size;
      try
      {
        if (this.isCancelled()) {
          return Boolean.valueOf(false);
        }
        size = x_2.h.size();
      }
      catch (Exception e)
      {
        return Boolean.valueOf(true);
      }
      SuggestionPicker picker = SuggestionPicker.this;
      try
      {
        // a non-empty list always ends in the catch below
        if (size > 0) {
          throw null;
        }
        // Reached only when the list is empty, and it never replaces a dictionary that is already
        // set.
        if (picker.dictionary == null) {
          picker.dictionary = this.dictionary;
        }
      }
      catch (Exception e) {}
      return Boolean.valueOf(true);
    }
    
    @Override
    public final void onPostExecute(Boolean result) {
      if ((!result.booleanValue()) || (this.isCancelled())) {
        return;
      }
      onDone.run();
    }
  }
}
