/*
 * Holds the suggestion set the keyboard shows and the emoji tag data used to extend it, and runs
 * background tasks that fill these fields. LoadDictionaryTask assigns its suggestions only when
 * none are held yet and then runs a callback; EmojiPredictionTask reads emojiTagData off the main
 * thread and replaces dictionary with the extended set before running its callback. emojiTagData
 * is filled by DispatchRunnable with code 0 and stays null until that load succeeds; onAction only
 * logs the picked suggestion.
 */
package app.keyboard.ime;

import app.emoji.EmojiKeyboardService;
import emojitag.EmojiTagData;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.android.inputmethod.latin.SuggestedWords;

public final class SuggestionPicker
  extends KeyboardEventBase
{
  public static final int MODE_DEFAULT = 0;
  /**
   * Set by LoadDictionaryTask only while null, and replaced each time an EmojiPredictionTask
   * finishes.
   */
  public SuggestedWords dictionary;
  public EmojiTagData emojiTagData;
  
  public SuggestionPicker(EmojiKeyboardService service)
  {
    super(service);
  }
  
  @Override
  public final void onAction(SuggestedWords.SuggestedWordInfo suggestion)
  {
    Log.d("C7.g", "pickSuggestionManually " + suggestion);
  }
  
  public final class LoadDictionaryTask
    extends AsyncTask<Void, Void, Boolean>
  {
    public final SuggestedWords dictionary;
    public final EmojiKeyboardService.DoneCallback onDone;
    
    public LoadDictionaryTask(SuggestedWords dictionary, EmojiKeyboardService.DoneCallback onDone)
    {
      this.dictionary = dictionary;
      this.onDone = onDone;
    }
    
    @Override
    public final Boolean doInBackground(Void... params)
    {
      int size;
      try
      {
        // Returns false only when cancelled at this point; if reading the size throws, the task
        // still reports success.
        if (this.isCancelled()) {
          return Boolean.valueOf(false);
        }
        size = SuggestedWords.h.size();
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
        // Reached only when the list is empty: with size 0 and no dictionary held, the task's
        // suggestions are stored; with size 2 nothing is stored, yet the result is still true.
        if (picker.dictionary == null) {
          picker.dictionary = this.dictionary;
        }
      }
      catch (Exception e) {}
      return Boolean.valueOf(true);
    }
    
    @Override
    public final void onPostExecute(Boolean result) {
      // onDone runs only for a true result on a task that was not cancelled.
      if ((!result.booleanValue()) || (this.isCancelled())) {
        return;
      }
      onDone.run();
    }
  }
  /**
   * Adds emoji for the suggested words to the suggestions: up to MAX_EMOJI of them, taken from
   * emojiTagData for the typed word and then for each suggested word, after the words. The new set
   * goes to dictionary, then dispatch runs on the main thread; a cancelled task does neither.
   */
  public final class EmojiPredictionTask
    extends AsyncTask<Void, Void, ArrayList<SuggestedWords.SuggestedWordInfo>>
  {
    public static final int MAX_EMOJI = 3;
    public final SuggestedWords suggestions;
    public final Runnable dispatch;

    public EmojiPredictionTask(SuggestedWords suggestions, Runnable dispatch)
    {
      this.suggestions = suggestions;
      this.dispatch = dispatch;
    }

    @Override
    public final ArrayList<SuggestedWords.SuggestedWordInfo> doInBackground(Void... params)
    {
      // A new list, so appending emoji never changes suggestions.words.
      ArrayList<SuggestedWords.SuggestedWordInfo> words = new ArrayList<>(suggestions.words);
      // Read once so the whole loop uses the same data; with none loaded the words go back
      // unchanged.
      EmojiTagData tagData = emojiTagData;
      if (tagData == null) {
        return words;
      }
      List<String> emoji = new ArrayList<>();
      List<String> lookups = new ArrayList<>();
      lookups.add(suggestions.typedWord);
      for (SuggestedWords.SuggestedWordInfo info : suggestions.words) {
        lookups.add(info.a);
      }
      for (String word : lookups) {
        for (String found : tagData.emojisFor(word, MAX_EMOJI)) {
          // The typed word is looked up first, then each suggestion; duplicates are skipped and
          // the cap holds across words. Typed-word emoji [a, b] and suggestion emoji [b, c, d]
          // give [a, b, c].
          if (emoji.size() < MAX_EMOJI && !emoji.contains(found)) {
            emoji.add(found);
          }
        }
      }
      for (String found : emoji) {
        words.add(new SuggestedWords.SuggestedWordInfo(found, SuggestedWords.SuggestedWordInfo.KIND_PREDICTION, 0));
      }
      return words;
    }

    @Override
    public final void onPostExecute(ArrayList<SuggestedWords.SuggestedWordInfo> words)
    {
      if (isCancelled()) {
        return;
      }
      // Keeps the typed word and prediction flag of the input set.
      dictionary = new SuggestedWords(words, suggestions.typedWord, suggestions.isPrediction);
      dispatch.run();
    }
  }
}
