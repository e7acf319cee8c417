/*
 * Theme list page with three RecyclerViews, each fed by its own AsyncTask. getAllData starts all
 * three. Each doInBackground fills a list field from ThemeManager or CustomThemeManager. Each
 * onPostExecute, on the main thread, wraps that list in an adapter and attaches it to the matching
 * RecyclerView. The constructor sets none of the fields, so context and the three RecyclerViews
 * must be assigned before getAllData is called.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.MyAppCustomSlot;

import java.util.ArrayList;
import java.util.List;

public final class ThemeListLayout extends RelativeLayout {
    public static ThemeListLayout instance;
    public Context context;
    public CustomSlotAdapter customAdapter;
    public List<MyAppCustomSlot> customSlots;
    public RecyclerView customList;
    public ImageView backgroundImage;
    public ImageView logoImage;
    public ImageView emptyImage;
    /**
     * ThemeGridAdapter built over installedThemes by InstalledListLoader.
     */
    public ThemeGridAdapter installedAdapter;
    public RecyclerView installedList;
    public List<MyAppInstalledThemeDescription> installedThemes;
    /**
     * InstalledThemeAdapter built over selectedThemes by SelectedThemesLoader.
     */
    public InstalledThemeAdapter selectedAdapter;
    public RecyclerView selectedList;
    public List<MyAppInstalledThemeDescription> selectedThemes;
    // The page's three buttons: open the app, open the DIY editor, add a custom slot.
    public android.view.View openMainButton;
    public android.view.View openDiyButton;
    public android.view.View customLoadButton;

    /**
     * New task objects are created on each call because an AsyncTask instance can be executed only
     * once. A repeat call reloads all three lists.
     */
    public void getAllData() {
        new InstalledListLoader().execute(new Void[0]);
        new SelectedThemesLoader().execute(new Void[0]);
        new CustomSlotsLoader().execute(new Void[0]);
    }

    public ThemeListLayout(Context context) {
        super(context);
    }

    public final class CustomSlotsLoader extends AsyncTask<Void, Void, Void> {
        @Override // android.os.AsyncTask
        @SuppressLint({"WrongConstant"})
        public final void onPostExecute(Void result) {
            // An empty slot list leaves customList with whatever adapter it had before, or none.
            if (ThemeListLayout.this.customSlots.size() > 0) {
                // Creating the adapter also makes it CustomSlotAdapter.instance.
                ThemeListLayout.this.customAdapter = new CustomSlotAdapter(ThemeListLayout.this.context, ThemeListLayout.this.customSlots);
                ThemeListLayout.this.customList.setAdapter(ThemeListLayout.this.customAdapter);
            }
            super.onPostExecute(result);
        }

        @Override // android.os.AsyncTask
        @SuppressLint({"WrongConstant"})
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public final Void doInBackground(Void[] params) {
            ThemeManager themeManager = ThemeManager.getInstance();
            themeManager.customSlots = new ArrayList<>();
            // ThemeManager.customSlots and this layout end up sharing the one list returned by
            // getSlots.
            List slots = themeManager.customSlots = CustomThemeManager.getInstance().getSlots();
            ThemeListLayout.this.customSlots = slots;
            return null;
        }
    }

    public final class SelectedThemesLoader extends AsyncTask<Void, Void, Void> {
        @Override // android.os.AsyncTask
        @SuppressLint({"WrongConstant"})
        public final void onPostExecute(Void result) {
            // Unlike the other two loaders, this one attaches a new adapter even for an empty
            // list, so selectedList is always reset.
            if (ThemeListLayout.this.selectedThemes.size() > 0) {
                ThemeListLayout.this.selectedAdapter = new InstalledThemeAdapter(ThemeListLayout.this.context, ThemeListLayout.this.selectedThemes);
                ThemeListLayout.this.selectedList.setAdapter(ThemeListLayout.this.selectedAdapter);
            } else {
                ThemeListLayout.this.selectedAdapter = new InstalledThemeAdapter(ThemeListLayout.this.context, ThemeListLayout.this.selectedThemes);
                ThemeListLayout.this.selectedList.setAdapter(ThemeListLayout.this.selectedAdapter);
            }
            super.onPostExecute(result);
        }

        @Override // android.os.AsyncTask
        @SuppressLint({"WrongConstant"})
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public final Void doInBackground(Void[] params) {
            // Assigned on the background thread; AsyncTask makes the value visible to
            // onPostExecute on the main thread.
            ThemeListLayout.this.selectedThemes = ThemeManager.getInstance().getDiyThemes();
            return null;
        }
    }

    public final class InstalledListLoader extends AsyncTask<Void, Void, Void> {
        @Override // android.os.AsyncTask
        @SuppressLint({"WrongConstant"})
        public final void onPostExecute(Void result) {
            // An empty list attaches no adapter, so installedList keeps its previous one, if any.
            if (ThemeListLayout.this.installedThemes.size() > 0) {
                ThemeListLayout.this.installedAdapter = new ThemeGridAdapter(ThemeListLayout.this.context, ThemeListLayout.this.installedThemes);
                ThemeListLayout.this.installedList.setAdapter(ThemeListLayout.this.installedAdapter);
            }
            super.onPostExecute(result);
        }

        @Override // android.os.AsyncTask
        @SuppressLint({"WrongConstant"})
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public final Void doInBackground(Void[] params) {
            // The first two built-in themes are dropped, so with five the grid shows the last
            // three. If a removal throws, the exception is swallowed and the list stays as far as
            // the removals got; a one-item list ends up empty.
            try {
                ThemeListLayout.this.installedThemes = ThemeManager.getInstance().getBuiltInThemes();
                ThemeListLayout.this.installedThemes.remove(0);
                ThemeListLayout.this.installedThemes.remove(0);
                return null;
            } catch (Exception ignored) {
                return null;
            }
        }
    }
}
