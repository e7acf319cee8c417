/*
 * Shows the saved DIY themes in a two-column grid and offers a button that opens the editor for a
 * new theme. onCreate binds the views and starts LoadThemesTask, which reads the list from
 * ThemeManager off the main thread and attaches a ThemeAdapter. RefreshThemesTask reloads the same
 * list and either swaps it into the existing adapter or creates one. Both tasks share the themes
 * and adapter fields. The static activeInstance and themeList fields give code outside the
 * activity a way to reach the screen while it is alive.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import app.keyboard.theme.ThemeAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.DeviceUtils;

import com.balysv.materialripple.MaterialRippleLayout;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.util.List;

public class AppDiyThemeListActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared only by the same instance in onDestroy, so an older instance
     * being destroyed cannot wipe a newer one's reference.
     */
    public static AppDiyThemeListActivity activeInstance;
    public MaterialRippleLayout backLayout;
    public ThemeAdapter adapter;
    /**
     * Becomes null after onDestroy, which is why both tasks check it before setting an adapter.
     */
    public static RecyclerView themeList;
    /**
     * Written on a background thread in doInBackground and read on the main thread in
     * onPostExecute.
     */
    public List<MyAppInstalledThemeDescription> themes;
    public ProgressBar loadingBar;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without this identity check, destroying a stale instance after a new one was created
        // would null out the live list.
        if (activeInstance == this) {
            activeInstance = null;
            themeList = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requests an unspecified orientation (-1) on API 26 exactly and portrait (1) on every
        // other version.
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131623976);
        // Static fields hold the most recently created instance and its list until it is
        // destroyed.
        activeInstance = this;
        themeList = (RecyclerView) findViewById(2131428880);
        backLayout = (MaterialRippleLayout) findViewById(2131429197);
        loadingBar = (ProgressBar) findViewById(2131428717);
        // Two columns, and a fixed size because item changes do not resize the list itself.
        themeList.setLayoutManager(new GridLayoutManager(this, 2));
        themeList.setHasFixedSize(true);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        View createButton = (ImageView) findViewById(2131428171);
        if (createButton != null) {
            // Opens the editor for a new theme
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AppDiyThemeListActivity.this, AppDiyActivity.class);
                    intent.putExtra("thmeEdit", false);
                    intent.putExtra("ifFromKbd", false);
                    AppDiyThemeListActivity.this.startActivity(intent);
                }
            });

        }
        // Started only after the views are bound, since onPreExecute and onPostExecute use
        // loadingBar and themeList.
        new LoadThemesTask().execute(new Void[0]);
    }
    /**
     * Shows the progress bar, fetches the themes in the background, then hides the bar and fills
     * the grid.
     */
    public final class LoadThemesTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint({"WrongConstant"})
        protected void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(Void[] params) {
            themes = ThemeManager.getInstance().getDiyThemes();
            return null;
        }

        @SuppressLint({"WrongConstant"})
        protected void onPostExecute(Void result) {
            loadingBar.setVisibility(View.GONE);
            // An empty result leaves no adapter attached, so a later refresh creates one.
            if (themes.size() > 0 && themeList != null) {
                adapter = new ThemeAdapter(AppDiyThemeListActivity.this, themes);
                themeList.setAdapter(adapter);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Unlike LoadThemesTask it shows no progress bar.
     */
    public final class RefreshThemesTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint({"WrongConstant"})
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void[] params) {
            themes = ThemeManager.getInstance().getDiyThemes();
            return null;
        }

        @SuppressLint({"WrongConstant"})
        protected void onPostExecute(Void result) {
            // An existing adapter gets the new list and a full notify. Otherwise a new adapter is
            // built, even for an empty list.
            if (adapter != null) {
                adapter.themes = themes;
                adapter.notifyDataSetChanged();
            } else if (themeList != null) {
                adapter = new ThemeAdapter(AppDiyThemeListActivity.this, themes);
                themeList.setAdapter(adapter);
            }
            super.onPostExecute(result);
        }
    }
}
