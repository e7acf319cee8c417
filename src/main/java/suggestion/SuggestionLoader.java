/*
 * Runs suggestion lookups on a dedicated background thread. A request first feeds the key event to
 * the controller's composer, then posts a message that carries a callback. On the handler thread,
 * handleMessage gathers the current keyboard and settings and either asks the local suggest engine
 * or, for a locale containing "indic" with a word typed and the network reachable, issues an
 * online request. The enabled flag, guarded by lock, gates new requests, and a final request
 * clears it after delivering its result.
 */
package suggestion;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.android.inputmethod.latin.KeyboardService;
import com.android.inputmethod.latin.KeyboardServiceBase;
import com.android.inputmethod.latin.Suggest;
import com.android.inputmethod.latin.SuggestedWords;
import com.android.inputmethod.latin.WordComposer;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;

import input.InputEvent;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import app.keyboard.events.Keyboard;
import app.language.LanguageManager;
import online.SuggestionResponseListener;
import settings.DebugSettings;
import settings.KeyboardSettings;
import settings.SuggestionSettings;

public class SuggestionLoader implements Handler.Callback {

    /**
     * Guards enabled, which the request methods and the result callback of final requests both
     * read or write.
     */
    public final Object lock = new Object();

    /**
     * Bound to the looper of a HandlerThread started in the two-argument constructor; null in
     * NOOP.
     */
    public final Handler handler;
    public final KeyboardService dictionary;
    public final SuggestionController host;

    /**
     * Starts false, so nothing is dispatched until enable is called.
     */
    public boolean enabled;

    /**
     * A loader that ignores all requests.
     */

    public static final SuggestionLoader NOOP = new SuggestionLoader() {
        // Every method is overridden because the no-argument constructor leaves handler,
        // dictionary and host null, which the base implementations would dereference.
        @Override
        public void enable() {
        }

        @Override
        public void disable() {
        }

        @Override
        public void requestSuggestions(final InputEvent keyEvent,
                                       final int date) {
        }

        @Override
        public void postResult(final int what, final int arg1,
                               final Suggest.OnGetSuggestedWordsCallback callback) {
        }

        @Override
        public void cancelPending() {
        }

        @Override
        public void requestFinalSuggestions(final InputEvent keyEvent,
                                            final int date) {
        }

        @Override
        public boolean handleMessage(final Message msg) {
            return true;
        }
    };

    public void postResult(final int what, final int arg1,
                           final Suggest.OnGetSuggestedWordsCallback callback) {
        // Message code 1 carries the request kind in arg1, the date in arg2 and the callback in
        // obj, and handleMessage unpacks them in that order.
        handler.obtainMessage(1, what, arg1, callback).sendToTarget();
    }

    public void disable() {
        synchronized (lock) {
            enabled = false;
        }
    }

    public void enable() {
        synchronized (lock) {
            enabled = true;
        }
    }

    public void requestSuggestions(final InputEvent keyEvent, final int date) {
        dispatchSuggestions(keyEvent, date, false);
    }

    /**
     * Does nothing while disabled. The event reaches the composer before the message is posted, so
     * the handler works on the updated composer. onlyOne selects request kind 3 instead of 2.
     */
    public final void dispatchSuggestions(final InputEvent keyEvent, final int date,
                                          final boolean onlyOne) {
        synchronized (lock) {
            if (enabled) {
                host.composer.g(keyEvent);
                postResult(onlyOne ? 3 : 2, date, new Suggest.OnGetSuggestedWordsCallback() {
                    @Override
                    public void a(SuggestedWords suggestions) {
                        // Falls back to the host's previous suggestions when this result is empty.
                        if (suggestions.isEmpty()) {
                            suggestions = host.previousSuggestions;
                        }
                        // The result goes to dictionary.f together with onlyOne. A final request
                        // then disables the loader, so later requests are dropped until enable is
                        // called, and posts message 6 with the same suggestions.
                        dictionary.f.d(suggestions, onlyOne);
                        if (onlyOne) {
                            synchronized (lock) {
                                enabled = false;
                            }
                            dictionary.f.obtainMessage(6, suggestions).sendToTarget();
                        }
                    }
                });
            }
        }
    }

    public void cancelPending() {
        // Clears every queued message, so callbacks of requests not yet handled are never invoked.
        handler.removeCallbacksAndMessages(null);
    }

    public void requestFinalSuggestions(final InputEvent keyEvent,
                                        final int date) {
        dispatchSuggestions(keyEvent, date, true);
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: // Post result
                final int what = msg.arg1;
                final int arg1 = msg.arg2;
                final Suggest.OnGetSuggestedWordsCallback callback = (Suggest.OnGetSuggestedWordsCallback) msg.obj;

                Keyboard keyboard = dictionary.o().p();
                // Even without a keyboard, the callback is still invoked, with the result of
                // SuggestedWords.a().
                if (keyboard == null) {
                    callback.a(SuggestedWords.a());
                } else {
                    KeyboardSettings settings = dictionary.l.d;//a complete object of current settings
                    int s = dictionary.o().q();

                    SuggestionController mSuggest = dictionary.g;
                    mSuggest.pendingCallback = callback;

                    // The computed caps mode is written into the composer only when its c() is
                    // false.
                    int language = mSuggest.computeCapsMode(settings, s);
                    WordComposer keyCallback = mSuggest.composer;
                    if (!keyCallback.c()) {
                        keyCallback.l = language;
                    }

                    // Locales without "indic" always use the local engine. getWordContext receives
                    // 2 when the composer's c() is true, otherwise 1.
                    if(LanguageManager.getInstance().getSelectedLanguage().getLocale().contains("indic") == false) {
                        SuggestionSettings setting = settings.suggestionSettings;
                        KeyboardServiceBase paths = mSuggest.getWordContext(keyCallback.c() ? 2 : 1, setting);
                        DebugSettings debugSettings = new DebugSettings();
                        final boolean blockPotentiallyOffensive = settings.blockPotentiallyOffensive;
                        mSuggest.suggest.a(keyCallback, paths, keyboard,
                                debugSettings, blockPotentiallyOffensive, what, arg1, callback);
                    }else{
                        //Start: Online Dictionary Suggestion logic

                        if(keyCallback.i.toString().length() > 0 && AppCommonMethods.hasInternetAccess(MyKeyboardApplication.appContext)){
                            // Reached only when the current word is non-empty and internet access
                            // is available; otherwise the else branch below runs the local lookup
                            // instead.
                            String wordCut = keyCallback.i.toString(); //which word you want to get the suggestion
                            int returnNumbers = 6;// how many suggestion you want

                            String modeNumber =
                                    LanguageManager.getInstance().getSelectedLanguage().getmId();  //which mode No want to put

                            // Appends the language id, the URI-encoded word and the count to a
                            // string resource; for example, word "ab" ends the URL with
                            // "&text=ab&num=6".
                            String url = MyKeyboardApplication.appContext.getResources().getString(2131951830) + modeNumber + "&"+"text=" + Uri.encode(wordCut) + "&"+"num=" + returnNumbers;

                            if (wordCut.length()>0) {
                                Log.w("msg","Word Load Time Start....");
                                SuggestionResponseListener listener = new SuggestionResponseListener(mSuggest, wordCut);
                                // A GET with HIGH priority whose JSON array goes to the listener.
                                // handleMessage returns right after queuing; the suggestions for
                                // this word arrive later through the listener.
                                AndroidNetworking.get(url).setPriority(Priority.HIGH).build().getAsJSONArray(listener);
                            }

                        }else{
                            // Same local lookup as the non-indic branch, used when no word is
                            // typed or the device is offline.
                            SuggestionSettings setting = settings.suggestionSettings;
                            KeyboardServiceBase paths = mSuggest.getWordContext(keyCallback.c() ? 2 : 1, setting);
                            DebugSettings debugSettings = new DebugSettings();
                            final boolean blockPotentiallyOffensive = settings.blockPotentiallyOffensive;
                            mSuggest.suggest.a(keyCallback, paths, keyboard,
                                    debugSettings, blockPotentiallyOffensive, what, arg1, callback);


                        }

                        //End: Online Dictionary Suggestion logic


                    }






                }
                // Every message, known or not, is reported as handled.
                return true;
            default:
                return true;
        }
    }


    /**
     * Used only by NOOP, so all collaborators stay null.
     */
    public SuggestionLoader() {
        handler = null;
        dictionary = null;
        host = null;
    }

    public SuggestionLoader(KeyboardService latinIme, SuggestionController loader) {
        // Each loader starts its own thread named after the class, and that thread's looper
        // delivers messages to handleMessage.
        final HandlerThread handlerThread = new HandlerThread(SuggestionLoader.class.getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        dictionary = latinIme;
        host = loader;
    }
}
