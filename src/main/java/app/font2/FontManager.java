/*
 * Keeps the keyboard's current font and typeface, loads font files from the font directory, and
 * tells registered FontChangeListener objects when the typeface changes. Construction starts a
 * FontLoadTask for the font name stored in MyAppPreferences, so currentTypeface stays
 * Typeface.DEFAULT until that background load finishes. applyFont, applyFontFromFile and
 * updateFont switch the font synchronously. Each sets currentFont and currentTypeface, stores the
 * name in MyAppPreferences, calls every listener with true and then stores a font id. A FontName
 * with a null fileName always stands for Typeface.DEFAULT.
 */
package app.font2;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.Iterator;

import observer.ListenerIterator;
import observer.ObserverList;
import prefs.PrefsHelper;

public final class FontManager {
    /**
     * Read by listeners after a change; starts as the system default and is replaced only on a
     * successful load.
     */
    public Typeface currentTypeface = Typeface.DEFAULT;
    public FontName currentFont;
    /**
     * Shared instance returned by getInstance; the constructor does not assign it.
     */
    public static FontManager instance;
    public final ObserverList listeners;
    public final SharedPreferences prefs;

    /**
     * Every notification from this class passes true, including the one from FontLoadTask, whose
     * flag is always set to true.
     */
    public interface FontChangeListener {
        void onFontChanged(boolean changed);
    }

    /**
     * Loads a font's typeface off the main thread. doInBackground only builds the Typeface and
     * reports success, while onPostExecute, which AsyncTask runs on the main thread, publishes it
     * and notifies listeners.
     */
    public final class FontLoadTask extends AsyncTask {
        public Typeface loadedTypeface;
        public final FontName font;
        public final boolean flag;

        public FontLoadTask(FontName fontName) {
            this.font = fontName;
            this.flag = true;
        }

        @Override // android.os.AsyncTask
        public final Object doInBackground(Object[] objArr) {
            Object valueOf;
            boolean loaded;
            Void[] voidArr = (Void[]) objArr;
            // A task cancelled before its work starts reports false, so onPostExecute changes
            // nothing.
            if (isCancelled()) {
                valueOf = Boolean.FALSE;
            } else {
                this.loadedTypeface = null;
                FontName fontName = this.font;
                // A null file name means the default font, which needs no file access.
                if (fontName.fileName == null) {
                    this.loadedTypeface = Typeface.DEFAULT;
                    loaded = true;
                } else {
                    loaded = false;
                    // Any failure while opening or parsing the file, errors included, is
                    // swallowed; loaded stays false and the old typeface remains.
                    try {
                        File fontFilePath = FontManager.getFontDirectory();
                        String str = fontName.fileName;
                        this.loadedTypeface = Typeface.createFromFile(new File(fontFilePath, str));
                        loaded = true;
                    } catch (Throwable th) {
                    }
                }
                valueOf = Boolean.valueOf(loaded);
            }
            return valueOf;
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(Object obj) {
            boolean success = ((Boolean) obj).booleanValue();
            // Only a successful, uncancelled load replaces currentTypeface; currentFont is not
            // touched here because the constructor already set it.
            if (success && !isCancelled()) {
                Typeface typeface = this.loadedTypeface;
                FontManager fontManager = FontManager.this;
                fontManager.currentTypeface = typeface;
                Iterator it = fontManager.listeners.iterator();
                while (true) {
                    // The iterator's current element is taken and the iterator advanced before
                    // that listener is called.
                    ListenerIterator observerIterator = (ListenerIterator) it;
                    if (observerIterator.hasNext()) {
                        Object listener = observerIterator.current;
                        observerIterator.advance();
                        ((FontChangeListener) listener).onFontChanged(this.flag);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public FontManager(MyKeyboardApplication myKeyboardApplication) {
        SharedPreferences sharedPreferences = PrefsHelper.getPrefs(myKeyboardApplication.getApplicationContext());
        this.prefs = sharedPreferences;
        this.listeners = new ObserverList();
        // The stored name is wrapped as it is; a null name becomes the default font when the task
        // runs.
        this.currentFont = new FontName(MyAppPreferences.getInstance().getCurrentFontName());
        // Starts the load asynchronously, so the constructor returns before the typeface is ready.
        new FontLoadTask(this.currentFont).execute(new Void[0]);
    }

    /**
     * Resolves the font folder from OnlineDataPaths and creates it, with any missing parents, if
     * it is absent; the File is returned whether or not mkdirs succeeded.
     */
    public static File getFontDirectory() {
        File file = new File(OnlineDataPaths.getFontFilePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static FontManager getInstance() {
        FontManager fontManager = instance;
        if (fontManager != null) {
            return fontManager;
        }
        // Calling this while instance is still null throws here.
        throw new IllegalStateException();
    }

    /**
     * Loads fontName from the font directory and, on success, records it in SharedPreferences
     * under curr_font, fontfrom and isFontExternal, then updates state and listeners. For example,
     * a file "x.ttf" stores the absolute path of fontDir/x.ttf under curr_font and "sdcard" under
     * fontfrom, while a null name stores "Default" for both. Each commit writes synchronously.
     */
    public final void applyFont(FontName fontName, int fontId) {
        Typeface typeface = null;
        boolean applied = false;
        SharedPreferences sharedPreferences = this.prefs;
        if (fontName.fileName == null) {
            typeface = Typeface.DEFAULT;
            sharedPreferences.edit().putString("curr_font", "Default").commit();
            sharedPreferences.edit().putString("fontfrom", "Default").commit();
            sharedPreferences.edit().putBoolean("isFontExternal", true).commit();
            applied = true;
        } else {
            try {
                File file = new File(getFontDirectory(), fontName.fileName);
                typeface = Typeface.createFromFile(file);
                // These writes follow createFromFile, so a file that fails to load leaves the
                // stored preferences untouched.
                sharedPreferences.edit().putString("curr_font", file.getAbsolutePath()).commit();
                sharedPreferences.edit().putString("fontfrom", "sdcard").commit();
                sharedPreferences.edit().putBoolean("isFontExternal", true).commit();
                applied = true;
            } catch (Throwable th) {
                // On failure applied stays false, so nothing below runs and no listener is
                // notified.
                typeface = null;
            }
        }
        if (applied) {
            this.currentFont = fontName;
            this.currentTypeface = typeface;
            MyAppPreferences.getInstance().getCurrentFontById();
            MyAppPreferences.getInstance().setCurrentFontName(this.currentFont);
            Iterator it = this.listeners.iterator();
            while (true) {
                ListenerIterator observerIterator = (ListenerIterator) it;
                if (observerIterator.hasNext()) {
                    Object listener = observerIterator.current;
                    observerIterator.advance();
                    ((FontChangeListener) listener).onFontChanged(true);
                } else {
                    // The id is stored only after every listener has been called, so a listener
                    // that reads it during the callback sees the previous id.
                    MyAppPreferences.getInstance().setCurrentFontById(fontId);
                    return;
                }
            }
        }
    }

    /**
     * Only the file's name is used; the font is still loaded from the font directory, not from the
     * file's own folder.
     */
    public final void applyFontFile(File file, int fontId) {
        applyFont(new FontName(file.getName()), fontId);
    }

    /**
     * Installs a typeface the caller has already built, without touching any file or
     * SharedPreferences, and resets the stored font id to 0 after notifying listeners.
     */
    public final void updateFont(FontName fontName, Typeface typeface) {
        this.currentFont = fontName;
        this.currentTypeface = typeface;
        MyAppPreferences.getInstance().getCurrentFontById();
        MyAppPreferences.getInstance().setCurrentFontName(this.currentFont);
        Iterator it = this.listeners.iterator();
        while (true) {
            ListenerIterator observerIterator = (ListenerIterator) it;
            if (observerIterator.hasNext()) {
                Object listener = observerIterator.current;
                observerIterator.advance();
                ((FontChangeListener) listener).onFontChanged(true);
            } else {
                MyAppPreferences.getInstance().setCurrentFontById(0);
                return;
            }
        }
    }

    /**
     * Works like applyFont but loads the given file directly and writes nothing to
     * SharedPreferences; fontName is only recorded. A null fileName selects Typeface.DEFAULT and
     * ignores file.
     */
    public final void applyFontFromFile(FontName fontName, File file, int fontId) {
        boolean applied = fontName.fileName == null;
        Typeface typefaceCreateFromFile = null;
        if (applied) {
            typefaceCreateFromFile = Typeface.DEFAULT;
        } else {
            try {
                typefaceCreateFromFile = Typeface.createFromFile(file);
                applied = true;
            } catch (Throwable th) {
            }
        }
        if (applied) {
            this.currentFont = fontName;
            this.currentTypeface = typefaceCreateFromFile;
            MyAppPreferences.getInstance().getCurrentFontById();
            MyAppPreferences.getInstance().setCurrentFontName(this.currentFont);
            Iterator it = this.listeners.iterator();
            while (true) {
                ListenerIterator observerIterator = (ListenerIterator) it;
                if (observerIterator.hasNext()) {
                    Object listener = observerIterator.current;
                    observerIterator.advance();
                    ((FontChangeListener) listener).onFontChanged(true);
                } else {
                    MyAppPreferences.getInstance().setCurrentFontById(fontId);
                    return;
                }
            }
        }
    }
}
