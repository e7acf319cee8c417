/*
 * Input method service that fans keyboard events out to a fixed list of components and drives a
 * single styled word shown on the suggestion strip. The constructor builds the components in a set
 * order that later code relies on by index. Start and finish of input reach components and strip
 * listeners either directly or, when activeMode is "Keyboard", through a StartTask or StopTask
 * that posts the notice to the UI thread. After each k call the field text is read again and, when
 * it is 2 to 24 characters long, shown with a randomly drawn font and colour. Showing the window
 * can apply a per-app theme, which hiding it undoes.
 */
package app.emoji;

import app.keyboard.ime.DoctorPanel;
import app.keyboard.ime.KeyboardEventBase;
import app.keyboard.ime.KeyboardImeController;
import app.keyboard.ime.KeyboardMenuController;
import app.keyboard.ime.LanguageSwitchHandler;
import app.keyboard.ime.SoundVibrationFeedback;
import app.keyboard.ime.SuggestionPicker;
import app.keyboard.ime.SuggestionPickerRunnable;
import app.keyboard.ime.TypefaceFeedback;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.android.inputmethod.latin.KeyboardService;
import com.android.inputmethod.latin.SuggestedWords;
import com.applovin.sdk.AppLovinSdkUtils;

import observer.ObserverList;
import com.android.inputmethod.latin.InputEvent;
import com.android.inputmethod.latin.InputTransaction;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontPreferences;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.MagicTextView;

import prefs.PrefsHelper;
import app.settings.AppSettingsHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class EmojiKeyboardService extends KeyboardService {
    /**
     * Filled once in the constructor in this order: 0 KeyboardImeController, 1 TypefaceFeedback, 2
     * KeyboardMenuController, 3 LanguageSwitchHandler, 4 SoundVibrationFeedback, 5 stripDelegate,
     * 6 SuggestionPicker; y reaches index 3 directly, so inserting an entry before it changes
     * which component gets that call.
     */
    public final ArrayList<KeyboardEventBase> components = new ArrayList<>();
    public final DoctorPanel stripDelegate;
    public KeyboardSwitcher viewHolder;
    /**
     * Static, so shared by every service instance; listeners get tryHandleBack on finish and
     * onStripRefresh on start.
     */
    public static final ObserverList<StripListener> listeners = new ObserverList<>();
    public KeyboardSwitcherState keyboardHelper;
    /**
     * Holds the StartTask created in y; both y and w cancel it if it is still running.
     */
    public AsyncTask<Void, Void, Void> stopTask;
    /**
     * Holds the StopTask created in w; both w and y cancel it if it is still running.
     */
    public AsyncTask<Void, Void, Void> startTask;
    /**
     * True from a y call until the next w call.
     */
    public static boolean inputStarted = false;
    /**
     * Must be non-null before w or y runs, since both call equals on it; the value "Keyboard"
     * routes start and finish notices through the async tasks.
     */
    public static String activeMode;
    /**
     * Set only at the end of onCreate.
     */
    public static EmojiKeyboardService instance = null;

    public EmojiKeyboardService() {
        stripDelegate = new DoctorPanel(this);
        KeyboardImeController imeController = new KeyboardImeController(this);
        // new Handler() binds to the looper of the constructing thread, so the service must be
        // built on a thread that has one.
        imeController.handler = new Handler();
        components.add(imeController);
        TypefaceFeedback typefaceFeedback = new TypefaceFeedback(this);
        typefaceFeedback.typefaceApplied = true;
        components.add(typefaceFeedback);
        components.add(new KeyboardMenuController(this));
        components.add(new LanguageSwitchHandler(this));
        SoundVibrationFeedback soundVibrationFeedback = new SoundVibrationFeedback(this);
        soundVibrationFeedback.soundId = null;
        components.add(soundVibrationFeedback);
        components.add(stripDelegate);
        SuggestionPicker picker = new SuggestionPicker(this);
        // Both start null; b clears dictionary again before each prediction and starts a
        // prediction only once emojiTagData is set.
        picker.emojiTagData = null;
        picker.dictionary = null;
        // Posted rather than run now, so it runs after the constructor has returned, on the same
        // looper.
        new Handler().post(new SuggestionPickerRunnable(picker, 0));
        components.add(picker);
    }

    @Override
    public final void G() {
        for (KeyboardEventBase component : components) {
            component.onUpdateSubtype();
        }
    }

    /**
     * Keeps the full word on the strip but shows at most five characters plus "...": "keyboard"
     * (8) becomes "keybo...", while "hello" (5) is shown whole.
     */
    public static void updateStripText(String str) {
        MySuggestionStripView stripView = KeyboardSwitcher.instance.getSuggestionStripView();
        stripView.currentWord = str;
        if (str.length() >= 6) {
            str = str.substring(0, 5) + "...";
        }
        final MagicTextView mainSuggestion = stripView.mainSuggestion;
        mainSuggestion.setText(str);
        SharedPreferences prefs = PrefsHelper.getPrefs(stripView.context);
        stripView.words = FontPreferences.readStringList(prefs, "altextstk");
        stripView.altTextColors = FontPreferences.readStringList(prefs, "altextcolor");
        // A new font and colour are drawn only while y is set, which checkCurrentText does on
        // seeing one-character text; the draw clears y, so the style holds until the text drops to
        // one character again. Example: "h" sets y, "hi" draws a style, "hip" keeps it.
        if (str.length() >= 2) {
            if (y) {
                y = false;
                Random random = new Random();
                // nextInt throws if either stored list is empty, so both preferences need at least
                // one entry; the chosen indexes are kept in FontPreferences.
                int fontVersion = random.nextInt(stripView.words.size());
                int colorVersion = random.nextInt(stripView.altTextColors.size());
                mainSuggestion.setTypeface(Typeface.createFromFile(new File(OnlineDataPaths.getTextStickerFontPath(), stripView.words.get(fontVersion))));
                mainSuggestion.setTextColor(Color.parseColor(stripView.altTextColors.get(colorVersion)));
                // Adds a white outline of width 8 around the drawn text.
                int strokeColor = Color.parseColor("#ffffffff");
                mainSuggestion.strokeWidth = 8.0f;
                mainSuggestion.strokeColor = strokeColor;
                FontPreferences.fontVersion = fontVersion;
                FontPreferences.colorVersion = colorVersion;
            }
        }
    }

    /**
     * Posts to the main looper so the view updates run on the UI thread, whichever thread calls
     * this.
     */
    public final void checkCurrentText() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // With suggestions off or t false, the strip is cleared and hidden before any
                    // field text is read.
                    if (!AppSettingsHolder.getInstance().current.showSuggestions || !t) {
                        updateStripText(" ");
                        MagicTextView suggest = KeyboardSwitcher.instance.getSuggestionStripView().mainSuggestion;
                        suggest.setVisibility(View.GONE);
                        return;
                    }

                    String str = "";
                    try {
                        // Reads the whole field text and trims it; a null result or any failure
                        // leaves the string empty.
                        ExtractedText extractedText = r.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                        if (extractedText != null) {
                            str = extractedText.text.toString().trim();
                        }
                    } catch (Exception unused) {
                    }
                    if (str.equals("")) {
                    } else {
                        // A single character sets y so the next longer text draws a new style.
                        if (str.length() == 1) {
                            y = true;
                        }
                    }

                    // Shown only for trimmed lengths 2 to 24: "a", empty text, or 25 or more
                    // characters clear and hide the strip word, while "hello" goes to
                    // updateStripText.
                    if (str.equals("") || str.length() <= 1) {
                        updateStripText(" ");
                        MagicTextView suggest2 = KeyboardSwitcher.instance.getSuggestionStripView().mainSuggestion;
                        suggest2.setVisibility(View.GONE);
                    } else if (str.length() >= 25) {
                        updateStripText(" ");
                        MagicTextView suggest3 = KeyboardSwitcher.instance.getSuggestionStripView().mainSuggestion;
                        suggest3.setVisibility(View.GONE);
                    } else {
                        updateStripText(str);
                    }
                } catch (Exception unused2) {
                    updateStripText(" ");
                    MagicTextView suggest4 = KeyboardSwitcher.instance.getSuggestionStripView().mainSuggestion;
                    suggest4.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final boolean a(int keyCode) {
        // Stops at the first component that returns true and reports the key as handled; later
        // components do not see it.
        for (KeyboardEventBase component : components) {
            if (component.onKeyAction(keyCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void b(SuggestedWords suggestions) {
        // When SuggestedWords.h is empty, E runs and no component is asked.
        if (SuggestedWords.h.isEmpty()) {
            E();
            return;
        }
        int actionableComponentCount = 0;
        for (KeyboardEventBase component : components) {
            if (component instanceof SuggestionPicker) {
                final SuggestionPicker picker = (SuggestionPicker) component;
                // Runs when the prediction task is done; it reads picker.dictionary and
                // SuggestedWords.h at that moment, so a result cleared or emptied in the meantime
                // ends in E instead of F.
                final Runnable dispatch = new Runnable() {
                    @Override
                    public final void run() {
                        final SuggestedWords pendingPick = picker.dictionary;
                        if (pendingPick == null || SuggestedWords.h.isEmpty()) {
                            E();
                            return;
                        }
                        F(pendingPick);
                    }
                };
                // Cleared before the task starts so a result left by an earlier task is not shown.
                picker.dictionary = null;
                if (picker.emojiTagData != null && MyAppPreferences.getInstance().isEmojiPredictionEnabled()) {
                    picker.new EmojiPredictionTask(suggestions, dispatch).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    actionableComponentCount = 1;
                }
            }
        }
        if (actionableComponentCount > 1) {
            Log.e("showSuggestionStrip", "There must be at most one component that changes SuggestedWords, found " + actionableComponentCount);
        }
        // When no prediction task started, the given suggestions go straight to F, or to E if
        // SuggestedWords.h is empty; otherwise the task's dispatch decides later.
        if (actionableComponentCount == 0) {
            if (SuggestedWords.h.isEmpty()) {
                E();
            } else {
                F(suggestions);
            }
        }
    }

    @Override
    public final void c(InputEvent inputEvent) {
        super.c(inputEvent);
        for (KeyboardEventBase component : components) {
            component.getClass();
        }
    }

    @Override
    public final void d(int mode, boolean whitespaceFollows) {
        super.d(mode, whitespaceFollows);
        for (KeyboardEventBase component : components) {
            component.getClass();
        }
    }

    @Override
    public final void e() {
        super.e();
        for (KeyboardEventBase component : components) {
            component.getClass();
        }
    }

    @Override
    public final void f(SuggestedWords.SuggestedWordInfo action) {
        super.f(action);
        for (KeyboardEventBase component : components) {
            // Each component gets the picked suggestion after the superclass has handled it.
            component.onAction(action);
        }
    }

    @Override
    public final void g(InputEvent inputEvent) {
        super.g(inputEvent);
        for (KeyboardEventBase component : components) {
            component.getClass();
        }
    }

    @Override
    public final void h(String s) {
        super.h(s);
        for (KeyboardEventBase component : components) {
            component.getClass();
        }
    }

    @Override
    public final void j() {
        super.j();
        for (KeyboardEventBase component : components) {
            component.getClass();
        }
    }

    @Override
    public final void k(boolean empty2, int selStart, int selEnd, int letterBefore) {
        super.k(empty2, selStart, selEnd, letterBefore);
        for (KeyboardEventBase component : components) {
            component.getClass();
        }
        // Refreshes the strip word from the field after every k call.
        checkCurrentText();
    }

    @Override
    public final void m(int oldPos, int newPos, boolean scrolled) {
        super.m(oldPos, newPos, scrolled);
        for (KeyboardEventBase component : components) {
            // Forwards the old and new positions and the scrolled flag to every component.
            component.onCursorMoved(oldPos, newPos, scrolled);
        }
    }

    @Override
    public final KeyboardSwitcher o() {
        // Null until q has run.
        return viewHolder;
    }

    @Override
    public final void onComputeInsets(Insets insets) {
        super.onComputeInsets(insets);
        // Components adjust insets only once an input view exists; viewHolder itself must be
        // non-null here.
        if (!(viewHolder.inputView == null)) {
            for (KeyboardEventBase component : components) {
                component.onComputeInsets(insets);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Theme libraries are set up only when the preference says they have not been yet.
        if (!MyAppPreferences.getInstance().getDataLibsInit()) {
            ((MyKeyboardApplication) getApplicationContext()).initThemeLibraries();
        }
        for (KeyboardEventBase component : components) {
            component.attachListener();
        }
        new OnlineDataPaths(getApplicationContext());
        // instance is published only after every component has attached its listener.
        instance = this;
    }

    @Override
    public final void onDestroy() {
        // Components cancel pending work before the superclass tears the service down.
        for (KeyboardEventBase component : components) {
            component.cancelPendingSwitch();
        }
        super.onDestroy();
    }

    @Override
    public final void onWindowHidden() {
        super.onWindowHidden();
        KeyboardSwitcher viewHolder2 = viewHolder;
        if (viewHolder2 != null) {
            // Undoes a per-app theme set by onWindowShown by going back to the applied theme, and
            // clears the flag so this happens once per show.
            if (MyAppPreferences.getInstance().getAppThemeApplied()) {
                ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getAppliedTheme2());
                MyAppPreferences.getInstance().setAppThemeApplied(false);
            }
            if (viewHolder2.getSuggestionStripView() != null) {
                viewHolder2.getSuggestionStripView().hideActionButtons();
            }
        }
    }

    @Override
    public final void onWindowShown() {
        super.onWindowShown();
        KeyboardSwitcher viewHolder2 = viewHolder;
        if (viewHolder2 != null) {
            // Any Throwable from theming or strip setup is swallowed so showing the window goes
            // on.
            try {
                // themeIds maps package names to theme ids; when the field's app is listed, its
                // theme is applied and the flag is set so onWindowHidden later restores the user's
                // theme.
                for (Map.Entry<String, Integer> entry : ThemeManager.themeIds.entrySet()) {
                    if (entry.getKey().equals(viewHolder2.service.getCurrentInputEditorInfo().packageName)) {
                        ThemeManager.getInstance().applyThemeById(entry.getValue());
                        MyAppPreferences.getInstance().setAppThemeApplied(true);
                    }
                }
                View strip = viewHolder2.getSuggestionStripView();
                if (strip != null) {
                    // The notification dot is shown only while this preference asks for it.
                    if (MyAppPreferences.getInstance().isShowMoreOptionsNotification()) {
                        if (strip.getContext().getApplicationContext() instanceof MyKeyboardApplication) {
                            ((MyKeyboardApplication) strip.getContext().getApplicationContext()).getClass();
                        }
                        strip.findViewById(R.id.notificationCircle).setVisibility(View.VISIBLE);
                        MyAppPreferences.getInstance().setShowMoreOptionsNotification();
                    }
                    viewHolder2.getSuggestionStripView().showDoctorNotification();
                }
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public final KeyboardSwitcherState p() {
        // Created lazily with the service as its listener and reused by later calls.
        if (keyboardHelper == null) {
            KeyboardSwitcherState helper = new KeyboardSwitcherState();
            helper.listener = this;
            keyboardHelper = helper;
        }
        return keyboardHelper;
    }

    @Override
    public final void q() {
        // Each call replaces viewHolder with a new KeyboardSwitcher.
        viewHolder = new KeyboardSwitcher(this);
    }

    @Override
    public final void setInputView(View inputView) {
        super.setInputView(inputView);
        for (KeyboardEventBase component : components) {
            // The view must be a MyAppInputView, or the cast throws ClassCastException.
            component.onCreateInputView((MyAppInputView) inputView);
        }
    }

    @Override
    public final void u(InputTransaction kBar) {
        super.u(kBar);
        try {
            for (KeyboardEventBase kb : components) {
                kb.getClass();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void v() {
        for (KeyboardEventBase component : components) {
            component.getClass();
        }
        super.v();
    }

    @Override
    public final void w(boolean finishInput) {
        super.w(finishInput);
        // Nothing is sent when finishInput is true; in every case inputStarted ends false.
        if (!finishInput) {
            // Outside "Keyboard" mode, listeners get tryHandleBack before components get
            // onFinishInputView, the same order StopNotifyRunnable uses.
            if (activeMode.equals("Keyboard")) {
                AsyncTask asyncTask = this.stopTask;
                if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.stopTask.cancel(true);
                }
                // A previous StopTask that is still running is cancelled, and a new StopTask
                // always starts.
                AsyncTask asyncTask2 = this.startTask;
                if (asyncTask2 != null && asyncTask2.getStatus() == AsyncTask.Status.RUNNING) {
                    this.startTask.cancel(true);
                }
                // The StopTask receives finishInput, which is always false on this path.
                this.startTask = new StopTask(finishInput).execute(new Void[0]);
            } else {
                for (StripListener next : listeners) {
                    next.tryHandleBack();
                }
                for (KeyboardEventBase component : components) {
                    component.onFinishInputView(finishInput);
                }
            }
        }
        inputStarted = false;
    }

    @Override
    public final void x(EditorInfo attribute, boolean restarting) {
        super.x(attribute, restarting);
        for (KeyboardEventBase component : components) {
            component.onStartInputView(attribute, restarting);
        }
    }

    @Override
    public final void y(EditorInfo info, boolean restarting) {
        super.y(info, restarting);
        new OnlineDataPaths(getApplicationContext());

        // Each flag is true only when the editor passes extras with that key set to true; missing
        // extras give false.
        w = info.extras != null && info.extras.getBoolean("com.mykeyboard.DEMO_MODE", false);

        x = info.extras != null && info.extras.getBoolean("com.mykeyboard.ONBOARDING_MODE", false);

        inputStarted = true;
        // A restart sends no start notices here.
        if (!restarting) {
            // Outside "Keyboard" mode, components get onStartInput before listeners get
            // onStripRefresh, the same order StartNotifyRunnable uses.
            if (!activeMode.equals("Keyboard")) {
                for (KeyboardEventBase component : components) {
                    component.onStartInput(info, restarting);
                }
                for (StripListener next : listeners) {
                    next.onStripRefresh();
                }
                return;
            }
            AsyncTask asyncTask = this.startTask;
            if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.startTask.cancel(true);
            }
            if (this.stopTask != null) {
                // Once a StartTask exists, component 3 also hears this start directly. A
                // still-running old StartTask is cancelled before the new one starts.
                components.get(3).onStartInput(info, restarting);
                if (this.stopTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.stopTask.cancel(true);
                }
            }
            // The new StartTask is stored in stopTask, which the next w and y calls check.
            this.stopTask = new StartTask(info, restarting).execute(new Void[0]);
        }
    }

    /**
     * Background task whose doInBackground posts StopNotifyRunnable to the UI thread; only if
     * posting throws does it notify listeners and components itself, from the background thread.
     */
    public final class StopTask extends AsyncTask<Void, Void, Void> {
        // Enclosing service, read by StopNotifyRunnable.
        public final EmojiKeyboardService service = EmojiKeyboardService.this;
        /**
         * Holds the finishInput value passed by w.
         */
        public final boolean restarting;

        public StopTask(boolean whitespaceFollows) {
            this.restarting = whitespaceFollows;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voidArr) {
            try {
                AppLovinSdkUtils.runOnUiThread(new StopNotifyRunnable(this));
            } catch (Exception unused) {
                for (StripListener next : listeners) {
                    next.tryHandleBack();
                }
                for (KeyboardEventBase component : components) {
                    component.onFinishInputView(restarting);
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
        }
    }

    /**
     * Background task whose doInBackground posts StartNotifyRunnable to the UI thread; only if
     * posting throws does it notify components and listeners itself, from the background thread.
     */
    public final class StartTask extends AsyncTask<Void, Void, Void> {
        // Enclosing service, read by StartNotifyRunnable.
        public final EmojiKeyboardService service = EmojiKeyboardService.this;
        public final EditorInfo editorInfo;
        public final boolean restarting;

        public StartTask(EditorInfo editorInfo2, boolean restarting2) {
            this.editorInfo = editorInfo2;
            this.restarting = restarting2;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voidArr) {
            try {
                AppLovinSdkUtils.runOnUiThread(new StartNotifyRunnable(this));
            } catch (Exception unused) {
                for (KeyboardEventBase component : components) {
                    component.onStartInput(editorInfo, restarting);
                }
                for (StripListener next : listeners) {
                    next.onStripRefresh();
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
        }
    }

    /**
     * Callbacks for strip listeners: tryHandleBack on finish and onStripRefresh on start; the
     * shown callers ignore the result of tryHandleBack.
     */
    public interface StripListener {
        boolean tryHandleBack();

        void onStripRefresh();
    }

    @Override
    public final void z() {
        for (KeyboardEventBase kb : components) {
            kb.getClass();
        }
    }
    /**
     * Loads the keyboard again for the field being edited, as after a language change: the subtype
     * follows the selected language, and the keys are rebuilt now.
     */
    public final void reloadKeyboard() {
        for (KeyboardEventBase component : components) {
            // Subtypes switch first so that loadKeyboard below builds keys for the new language.
            if (component instanceof KeyboardImeController) {
                ((KeyboardImeController) component).switchSubtype();
            }
        }
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        // Skipped when there is no view holder or no active field.
        if (viewHolder != null && editorInfo != null) {
            viewHolder.loadKeyboard(editorInfo, inputMethodHelper.b);
        }
    }

    /** Runs when a SuggestionPicker task is done. */
    public interface DoneCallback {
        void run();
    }
}
