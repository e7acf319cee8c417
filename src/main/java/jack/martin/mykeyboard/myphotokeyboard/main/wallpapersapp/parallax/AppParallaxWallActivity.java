/*
 * Lists the parallax wallpaper folders already extracted under the "GfxWallpaperDataPath"
 * directory in a three-column grid and links to the download screen for the chosen category.
 * onCreate first deletes every plain file in that directory, then fills the adapter from
 * loadWallpaperList. The download button starts AppDownloadParallaxWallActivity with the same
 * CAT_INDEX under request code 99. onActivityResult reloads the list whenever that request
 * returns.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import app.wallpaper.DeviceUtils;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.adapters.ParallaxFolderAdapter;

import prefs.PrefsHelper;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import android.content.Context;

public class AppParallaxWallActivity extends AppCompatActivity {

    public ParallaxFolderAdapter adapter = null;
    /**
     * Stored from the CAT_INDEX extra in onCreate and forwarded unchanged to the download screen.
     */
    public int categoryIndex;
    public SharedPreferences prefs;


    public final ArrayList<String> loadWallpaperList()
    {
        // Returns the names in the data directory in File.list order, which is unspecified. It
        // returns null when the path is unset, the directory is missing, or the directory holds no
        // entries. A null path makes new File throw NullPointerException, which the catch turns
        // into null.
        ArrayList<String> wallpaperList = new ArrayList<>();
        try
        {
            String dataPath = prefs.getString("GfxWallpaperDataPath", null);
            File dataDir = new File(dataPath);
            if (!dataDir.exists()) {
                return null;
            }
            String[] fileNames = dataDir.list();
            if ((fileNames == null) || (fileNames.length <= 0)) {
                return null;
            }
            Collections.addAll(wallpaperList, fileNames);
        }
        catch (Exception e)
        {
            return null;
        }
        return wallpaperList;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 99 triggers the reload, including a cancel, and a null list
        // leaves the previous items in place.
        if (requestCode == 99)
        {
            ArrayList wallpaperList = loadWallpaperList();
            if (wallpaperList != null)
            {
                // remove drops only the first ".nomedia" name, and the rest replace the adapter's
                // items in place.
                wallpaperList.remove(".nomedia");
                adapter.items.clear();
                adapter.items.addAll(wallpaperList);
                wallpaperList.size();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131623997);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        prefs.edit();
        // A missing extra gives index 0. An unknown index closes the screen before any listener or
        // grid is set up.
        AppWallPCategory category = AppWallPCategory.getByIndex(categoryIndex = getIntent().getIntExtra("CAT_INDEX", 0));
        if (category == null)
        {
            finish();
            return;
        }
        ((ImageView)findViewById(2131428152)).setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                onBackPressed();
            }
        });
        ((ImageButton)findViewById(2131428291)).setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                // When offline, only a toast is shown and no screen opens.
                if (WallpaperUtils.isOnline())
                {
                    Intent intent = new Intent(AppParallaxWallActivity.this, AppDownloadParallaxWallActivity.class);
                    intent.putExtra("CAT_INDEX", categoryIndex);
                    // Request code 99 is the one onActivityResult checks before reloading the
                    // folders.
                    startActivityForResult(intent, 99);
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
            }
        });
        // remove leftover files, keeping only the extracted wallpaper folders
        try
        {
            String zipPath = prefs.getString("GfxWallpaperDataPath",null);
            File zipFile = new File(zipPath);
            String[] fileNames = zipFile.list();
            // A missing directory makes list() return null and this loop throw; the catch skips
            // cleanup and the grid is still built.
            for (int i = 0; i < fileNames.length; i++) {
                // Only plain files are deleted; subdirectories, which hold the extracted
                // wallpapers, are kept.
                if (!new File(zipFile, fileNames[i]).isDirectory()) {
                    new File(zipFile, fileNames[i]).delete();
                }
            }
        }
        catch (Exception e)
        {
        }
        RecyclerView recyclerView = (RecyclerView)findViewById(2131429199);
        int columns = 3;
        RecyclerView.LayoutManager manager = new GridLayoutManager(getApplicationContext(), columns);
        recyclerView.setLayoutManager(manager);
        adapter = new ParallaxFolderAdapter();
        adapter.items = new ArrayList<>();
        adapter.activity = this;
        adapter.prefs = prefs;
        recyclerView.setAdapter(adapter);
        // The list is loaded after the adapter is attached, so an empty or missing directory
        // leaves an empty grid.
        ArrayList<String> wallpaperList = loadWallpaperList();
        if (wallpaperList != null)
        {
            wallpaperList.remove(".nomedia");
            adapter.items.clear();
            adapter.items.addAll(wallpaperList);
            wallpaperList.size();
            adapter.notifyDataSetChanged();
        }
        recyclerView.scheduleLayoutAnimation();
    }
}
