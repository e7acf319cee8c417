/*
 * Keeps every installed keyboard theme in one shared list and decides which theme the keyboard
 * uses. The constructor registers three loaders under ids 1, 2 and 3. loadThemes runs each loader
 * on PriorityExecutor, and a ThemeUpdateTask files each loader's results under that loader's id.
 * When the last loader finishes, loadState goes back to -1, waiting threads are woken, and
 * ThemeNotifier tells the list listeners on the main thread. applyTheme and its variants use the
 * theme's loaderId to find the loader that builds the KeyboardThemeStyle, then store the chosen
 * theme in MyAppPreferences and record its package under "curr_pkg". The installedThemes list is
 * also the lock and wait monitor that getCurrentTheme and the loader callbacks use to coordinate.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import app.system.PackageChecker;
import app.system.PriorityExecutor;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.banner.PosterBannerFragment;
import app.download2.FileDownloadTask;
import app.keyboard.theme.SharedPrefs;
import app.ui.adapter.ThemeSelection;
import observer.ListenerIterator;
import observer.ObserverList;
import tasks.LoaderTask;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeProvider;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.MyAppCustomInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.MyAppCustomSlot;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.MyThemeLoader;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeProvider;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Central class for managing loading of application themes.
 */
public final class ThemeManager implements BaseThemeLoader.ThemeUpdateListener {
    /**
     * Cleared each time a theme is applied through applyTheme or applyThemeById.
     */
    public static final HashSet pendingChanges = new HashSet();
    public static final HashMap<String, Integer> themeIds = new HashMap();
    /**
     * Must be assigned before getInstance is called, otherwise getInstance throws
     * IllegalStateException.
     */
    public static ThemeManager instance;
    public final MyKeyboardApplication application;
    public final ObserverList updateListeners = new ObserverList();
    public final ObserverList observers = new ObserverList();
    /**
     * Shared across threads: loader callbacks change it under its own lock, and getCurrentTheme
     * waits on it until a load finishes.
     */
    public final ArrayList installedThemes = new ArrayList();
    public MyAppInstalledThemeDescription appliedTheme = null;
    public ArrayList builtInThemes = new ArrayList();
    public ArrayList diyThemes = new ArrayList();
    public List<MyAppCustomSlot> customSlots;
    public KeyboardThemeStyle currentTheme;
    /**
     * -1 means no load is running. During a load it counts how many loaders have finished, from 0
     * up to loaders.size() - 1.
     */
    public int loadState = -1;
    public final ObserverList themeListListeners = new ObserverList();
    /**
     * Loader id to BaseThemeLoader. Insertion order (2, 1, 3) is the order in which loadThemes
     * submits the loaders.
     */
    public final LinkedHashMap loaders = new LinkedHashMap();

    public ThemeManager(MyKeyboardApplication application) {
        new ArrayList<>();
        this.application = application;
        try {
            // Built only for what its constructor does; the object is discarded and any exception
            // is ignored.
            new OnlineDataPaths(application);
        } catch (Exception e) {}
        // Only one ThemeManager can be created per process, because a second one finds the
        // provider already set and throws.
        if (InstalledThemeProvider.instance != null) {
            throw new IllegalStateException();
        } else {
            InstalledThemeProvider.instance = new InstalledThemeProvider(application);
            // Registers this manager so that a change reported by the installed-theme provider
            // triggers a full reload through onThemeUpdated.
            InstalledThemeProvider.getInstance().listeners.add(this);
            loaders.put(2, new MyThemeLoader(application));
            loaders.put(1, InstalledThemeProvider.getInstance());
            Integer integer = 3;
            CustomThemeProvider themeProvider = new CustomThemeProvider(application);
            themeProvider.application = application;
            loaders.put(integer, themeProvider);
        }
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    @Override
    public final void onThemeUpdated() {
        loadThemes();
    }

    /**
     * Linear scan of the installed list that returns the first theme with a matching id, or null
     * if none matches.
     */
    public final MyAppInstalledThemeDescription findThemeById(int themeId) {
        int i = 0;
        while (true) {
            ArrayList installedThemes = this.installedThemes;
            if (i >= installedThemes.size()) {
                return null;
            }
            if (((MyAppInstalledThemeDescription) installedThemes.get(i)).id == themeId) {
                return (MyAppInstalledThemeDescription) installedThemes.get(i);
            }
            i++;
        }
    }

    public final KeyboardThemeStyle getCurrentTheme() {
        // The saved theme is tried first. If it cannot be applied, usually because the list is
        // still empty, a load is started and this thread blocks until it finishes.
        if (currentTheme == null && !applyTheme(MyAppPreferences.getInstance().getAppliedTheme())) {
            ThemeManager themeManager = getInstance();
            if (!themeManager.hasThemes()) {
                themeManager.loadThemes();
            }

            ArrayList installedThemes = themeManager.installedThemes;
            synchronized (installedThemes) {
                // A wait with no timeout. It only ends when ThemeUpdateTask sets loadState back to
                // -1 and calls notifyAll on this same list.
                while ((getInstance().loadState > -1 ? 1 : 0) != 0) {
                    Log.d("ThemeManager", "waiting from " + Thread.currentThread());
                    try {
                        installedThemes.wait();
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
                // null selects the default theme, the one whose name equals the app_themes string.
                applyTheme(null);
            }
        }
        // A non-empty hintText names the package that the theme depends on. If that package is no
        // longer installed, the default theme is applied instead.
        if (currentTheme.hintText != null && !currentTheme.hintText.equals("") && !PackageChecker.isPackageInstalled(this.application, this.currentTheme.hintText)) {
            applyTheme(null);
        }
        return currentTheme;
    }

    /**
     * Returns the applied theme, reading it from the preferences when it is not set yet.
     *
     * @return The current set theme
     */
    public final MyAppInstalledThemeDescription getAppliedTheme2() {
        if (appliedTheme == null) {
            appliedTheme = MyAppPreferences.getInstance().getAppliedTheme();
        }
        return appliedTheme;
    }

    /**
     * Rebuilds the diyThemes field on each call from the installed themes whose source is
     * "diy_advanced", and returns it.
     */
    public final List<MyAppInstalledThemeDescription> getDiyThemes() {
        diyThemes = new ArrayList<>();
        synchronized (installedThemes) {
            for (MyAppInstalledThemeDescription theme : (ArrayList<MyAppInstalledThemeDescription>) installedThemes) {
                if (theme.from.equals("diy_advanced")) {
                    diyThemes.add(theme);
                }
            }
        }

        return diyThemes;
    }

    public final void loadThemes() {
        try {
            // Starts a load only when none is running, so a repeated call during a load does not
            // submit the loaders twice.
            if ((loadState > -1 ? 1 : 0) == 0) {
                this.loadState = 0;
                final ArrayList list = new ArrayList();
                final Iterator iterator = loaders.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    final Map.Entry entry = (Map.Entry) iterator.next();
                    final BaseThemeLoader themeLoader = (BaseThemeLoader) entry.getValue();
                    // The task carries the loader's id so that each loader's results are filed
                    // under that id when it finishes.
                    final ThemeUpdateTask owner = new ThemeUpdateTask(this, (Integer) entry.getKey());
                    final PriorityExecutor executor = PriorityExecutor.INSTANCE;
                    final LoaderTask task = new LoaderTask(1, themeLoader, owner);
                    executor.execute(task);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Returns every installed theme except the two DIY kinds, with "Advanced DIY" and "Simple DIY"
     * placeholder entries at positions 0 and 1. A load started here runs in the background, so the
     * first call can return only the placeholders.
     */
    public final List<MyAppInstalledThemeDescription> getBuiltInThemes() {
        if (!hasThemes()) {
            loadThemes();
        }

        builtInThemes = new ArrayList<>();
        synchronized (installedThemes) {
            for (MyAppInstalledThemeDescription theme : (ArrayList<MyAppInstalledThemeDescription>) installedThemes) {
                if (!theme.from.equals("diy_advanced") && !theme.from.equals("diy_simple")) {
                    builtInThemes.add(theme);
                }
            }
        }

        // An empty list just receives the placeholders. The check
        // against "Advanced DIY" keeps the two placeholder entries from being prepended twice.
        if (builtInThemes.isEmpty() || !((MyAppInstalledThemeDescription) builtInThemes.get(0)).name.equals("Advanced DIY")) {
            MyAppInstalledThemeDescription fancyDIY = new MyAppInstalledThemeDescription(Uri.EMPTY, "Advanced DIY", "no", 0);
            MyAppInstalledThemeDescription simpleDIY = new MyAppInstalledThemeDescription(Uri.EMPTY, "Simple DIY", "no", 0);

            builtInThemes.add(0, fancyDIY);
            builtInThemes.add(1, simpleDIY);
        }

        return builtInThemes;
    }

    public final boolean hasThemes() {
        return installedThemes.size() > 0;
    }

    /**
     * The description's loaderId selects the loader that builds it; an id with no registered
     * loader throws RuntimeException.
     */
    public final KeyboardThemeStyle getLoadedTheme(MyAppInstalledThemeDescription description) {
        final BaseThemeLoader themeLoader = (BaseThemeLoader) loaders.get(description.loaderId);
        if (themeLoader == null) {
            throw new RuntimeException();
        }
        return themeLoader.createTheme(description);
    }

    public final void notifyUpdateListeners() {
        final Iterator iterator = updateListeners.iterator();
        while (true) {
            final ListenerIterator observerIterator = (ListenerIterator) iterator;
            if (!observerIterator.hasNext()) {
                return;
            }
            // Reads the current listener and advances the iterator before calling the listener.
            final Object listener = observerIterator.current;
            observerIterator.advance();
            ((ThemeRefreshListener) listener).onRefresh();
        }
    }

    /**
     * getBuiltInThemes is called again for each listener, so each listener gets its own list, and
     * builtInThemes ends up holding the last one built.
     */
    public final void notifyThemesLoaded() {

        final Iterator iterator = themeListListeners.iterator();
        while (true) {
            final ListenerIterator observerIterator = (ListenerIterator) iterator;
            if (!observerIterator.hasNext()) {
                return;
            }
            final Object listener = observerIterator.current;
            observerIterator.advance();
            ((ThemeListListener) listener).onThemesLoaded(getBuiltInThemes());
        }
    }

    /**
     * Removes the observer from the observer list
     *
     * @param observer Item to be removed from the observer list
     */
    public final void removeObserver(ThemeObserver observer) {
        // Checks by reference, not equals, and removes every matching entry. An
        // IllegalStateException from remove is printed and the loop continues.
        final Iterator iterator = observers.iterator();
        while (true) {
            final ListenerIterator observerIterator = (ListenerIterator) iterator;
            if (!observerIterator.hasNext()) {
                return;
            }
            final Object next = observerIterator.current;
            observerIterator.advance();
            if (observer == next) {
                try {
                    observerIterator.remove();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * null is ignored. The owning loader deletes the theme's data first, then the entry is removed
     * from the list and the list listeners are told.
     */
    public final void removeTheme(MyAppInstalledThemeDescription description) {
        if (description != null) {
            final BaseThemeLoader themeLoader = (BaseThemeLoader) loaders.get(description.loaderId);
            if (themeLoader == null) {
                throw new RuntimeException();
            }
            themeLoader.deleteTheme(description);
            if (!hasThemes()) {
                loadThemes();
            }
            installedThemes.remove(description);
            notifyThemesLoaded();
        }

    }

    /**
     * Loads the theme with the given id as the current theme.
     *
     * @param themeId Id of the theme
     */
    public final void applyThemeById(int themeId) {
        // A missing id falls back to the default theme by name. An id that is found but not in the
        // list returns without applying anything. With no themes loaded, a load is only started
        // and nothing is applied.
        MyAppInstalledThemeDescription description = this.findThemeById(themeId);
        if (!this.hasThemes()) {
            this.loadThemes();
        } else {
            if (this.installedThemes.indexOf(description) == -1) {
                if (description != null) {
                    return;
                }
                for (int i = 0; i < this.installedThemes.size(); ++i) {
                    if (this.application != null && ((MyAppInstalledThemeDescription) this.installedThemes.get(i)).name.equals(this.application.getString(R.string.app_themes))) {
                        description = (MyAppInstalledThemeDescription) this.installedThemes.get(i);
                        break;
                    }
                }
            }

            try {
                KeyboardThemeStyle theme = this.getLoadedTheme(description);
                if (theme == null) {
                    return;
                }

                pendingChanges.clear();
                // Only currentTheme changes here; appliedTheme keeps its earlier value, which is
                // saved again if it is set. A null description fails in getLoadedTheme and is
                // printed.
                this.currentTheme = theme;
                if (this.appliedTheme != null) {
                    MyAppPreferences.getInstance().saveAppliedTheme(this.appliedTheme);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    public final void applyThemeByPackage(String packageName, ThemeSelection themePreviewResponse, ThemeSelection themeImportResponse) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Searches only themes from loader 1 and compares package names without regard to case. An
        // entry with no package name is logged and skipped.
        int i = 0;
        MyAppInstalledThemeDescription description;
        while (true) {
            if (i >= this.installedThemes.size()) {
                description = null;
                break;
            }
            description = (MyAppInstalledThemeDescription) this.installedThemes.get(i);
            if (description.loaderId == 1) {
                AppInstalledThemeDescription appDescription = (AppInstalledThemeDescription) description;
                String string = appDescription.packageName;
                if (string == null) {
                    Log.v("Exception : ", new NullPointerException(appDescription.name).getMessage());
                }
                if (string != null && string.equalsIgnoreCase(packageName)) {
                    break;
                }
            }
            i++;
        }
        // Both responses are passed to FileDownloadTask.ensureDownloaded whether or not a matching
        // theme was found.
        if (themePreviewResponse != null) {
            FileDownloadTask.ensureDownloaded(this.application, themePreviewResponse);
        }

        if (themeImportResponse != null) {
            FileDownloadTask.ensureDownloaded(this.application, themeImportResponse);
        }

        if (description != null) {
            this.applyTheme(description);
        }

    }

    /**
     * Applies a Theme on the keyboard
     *
     * @param selectedTheme Selected theme
     */
    public final boolean applyTheme(MyAppInstalledThemeDescription selectedTheme) {
        KeyboardThemeStyle keyboardTheme;
        // With no themes yet this only starts a load and returns false; the caller can retry after
        // the load finishes.
        if (!this.hasThemes()) {
            this.loadThemes();
            return false;
        }

        // A theme that is not in the list is rejected. null is replaced by the default named
        // app_themes; if no theme has that name, getLoadedTheme fails and the catch returns false.
        if (this.installedThemes.indexOf(selectedTheme) == -1) {
            if (selectedTheme == null) {
                for (int i = 0; i < this.installedThemes.size(); i++) {
                    if (this.application != null && ((MyAppInstalledThemeDescription) this.installedThemes.get(i)).name.equals(this.application.getString(R.string.app_themes))) {
                        selectedTheme = (MyAppInstalledThemeDescription) this.installedThemes.get(i);
                        break;
                    }
                }
            } else {
                return false;
            }
        }
        try {
            keyboardTheme = this.getLoadedTheme(selectedTheme);
            if (keyboardTheme == null) {
                return false;
            }

            // "curr_pkg" gets the theme's non-empty hintText, or the app's own package name when
            // hintText is null or empty.
            if (keyboardTheme.hintText != null) {
                if (keyboardTheme.hintText.equals("")) {
                    SharedPrefs.putString2(this.application, "curr_pkg", this.application.getPackageName());
                } else {
                    SharedPrefs.putString2(this.application, "curr_pkg", keyboardTheme.hintText);
                }
            } else {
                SharedPrefs.putString2(this.application, "curr_pkg", this.application.getPackageName());
            }
            pendingChanges.clear();
            this.currentTheme = keyboardTheme;
            this.appliedTheme = selectedTheme;
            MyAppPreferences.getInstance().saveAppliedTheme(this.appliedTheme);
        } catch (Exception e) {
            return false;
        }
        try {
            // Refreshes the banner list if it is showing; any exception, such as having no
            // adapter, is ignored.
            PosterBannerFragment.currentAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Applies the theme with the given id; for the custom theme id the custom entry is refreshed
     * from the current slot first and the theme list listeners are notified afterwards.
     *
     * @param themeSelectionId Selected theme
     */
    public final boolean selectTheme(int themeSelectionId) {
        MyAppInstalledThemeDescription theme = this.findThemeById(themeSelectionId);
        // This id marks the custom theme. Its entry is created on demand from loader 3 and kept in
        // step with CustomThemeManager's current slot.
        int currentSlot = 999999999;
        if (themeSelectionId == currentSlot) {
            if (theme == null) {
                int diySelectedTheme = 3;
                // When the custom entry is not in the list yet, the first theme from loader 3 is
                // added. It is then replaced by one built from the live slot if their thumbnails
                // differ.
                List listOfThemes = ((BaseThemeLoader) this.loaders.get(diySelectedTheme)).createThemes();
                if (!listOfThemes.isEmpty()) {
                    theme = (MyAppInstalledThemeDescription) listOfThemes.get(0);
                    theme.loaderId = 3;
                    this.installedThemes.add(theme);
                    MyAppCustomSlot liveTheme = CustomThemeManager.getInstance().getCurrentSlot();
                    if (liveTheme != null && liveTheme.getDescription() != null) {
                        if (!theme.getThumbnailUri().equals(liveTheme.getDescription().getThumbnailUri())) {
                            if (this.installedThemes.remove(theme)) {
                                theme = CustomThemeManager.getInstance().getCurrentSlot().getDescription();
                                theme = new MyAppCustomInstalledThemeDescription(theme.thumbnailUri, theme.name, currentSlot);
                                theme.loaderId = diySelectedTheme;
                                this.installedThemes.add(theme);
                                if (this.installedThemes.remove(theme)) {
                                    theme = new MyAppCustomInstalledThemeDescription(theme.thumbnailUri, theme.name, currentSlot);
                                    theme.loaderId = diySelectedTheme;
                                    this.installedThemes.add(theme);
                                }
                            }
                        }
                    }

                }
            } else {
                MyAppCustomSlot liveTheme = CustomThemeManager.getInstance().getCurrentSlot();
                if (liveTheme != null && liveTheme.getDescription() != null) {
                    // The thumbnails differ, so the listed entry no longer matches the live slot.
                    // It is removed, and a new description with the slot's thumbnail and name and
                    // the custom id is added in its place.
                    if (!theme.getThumbnailUri().equals(liveTheme.getDescription().getThumbnailUri())) {
                        if (this.installedThemes.remove(theme)) {
                            theme = CustomThemeManager.getInstance().getCurrentSlot().getDescription();
                            theme = new MyAppCustomInstalledThemeDescription(theme.thumbnailUri, theme.name, currentSlot);
                            int diySelectedTheme = 3;
                            theme.loaderId = diySelectedTheme;
                            this.installedThemes.add(theme);
                            if (this.installedThemes.remove(theme)) {
                                theme = new MyAppCustomInstalledThemeDescription(theme.thumbnailUri, theme.name, currentSlot);
                                theme.loaderId = diySelectedTheme;
                                this.installedThemes.add(theme);
                            }
                        }
                    }
                }
            }
        }
        boolean applied;
        if (theme != null) {
            applied = this.applyTheme(theme);
        } else {
            applied = false;
        }

        // For the custom id, list listeners are told on the main thread whether or not the apply
        // succeeded, because the list may have changed.
        if (themeSelectionId == currentSlot) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public final void run() {
                    notifyThemesLoaded();
                }
            });
        }

        return applied;

    }

    /**
     * Files the themes of one loader under its id. It runs on the loader's background thread; when
     * the last loader of a load is done, loadState returns to -1, threads waiting on the list are
     * woken and the theme list listeners are told on the main thread.
     */
    public static final class ThemeUpdateTask {
        public final ThemeManager themeManager;
        public final int loaderId;

        public ThemeUpdateTask(ThemeManager themeManager, int loaderId) {
            this.themeManager = themeManager;
            this.loaderId = loaderId;
        }

        public final void onThemesLoaded(List themes) {
            boolean done = false;
            final ArrayList installedThemes = themeManager.installedThemes;
            synchronized (installedThemes) {
                // Removes this loader's earlier entries so that a reload replaces them instead of
                // adding duplicates.
                for (Iterator iterator = installedThemes.iterator(); iterator.hasNext(); ) {
                    if (((MyAppInstalledThemeDescription) iterator.next()).loaderId == loaderId) {
                        iterator.remove();
                    }
                }
                for (Object theme : themes) {
                    ((MyAppInstalledThemeDescription) theme).loaderId = loaderId;
                    installedThemes.add(theme);
                }
                themeManager.loadState++;
                // With three loaders, loadState goes from 0 to 1, 2 and then 3. At 3, which is not
                // less than loaders.size(), the load counts as finished.
                if (themeManager.loadState >= themeManager.loaders.size()) {
                    themeManager.loadState = -1;
                    installedThemes.notifyAll();
                    done = true;
                }
            }
            // The notification is posted after the lock is released, so the listeners on the main
            // thread do not run while the list is locked.
            if (done) {
                new Handler(Looper.getMainLooper()).post(new ThemeNotifier(this));
            }
        }
    }

    public interface ThemeRefreshListener {
        void onRefresh();
    }

    public interface ThemeObserver {
    }

    public interface ThemeListListener {
        void onThemesLoaded(List<MyAppInstalledThemeDescription> themes);
    }
}
