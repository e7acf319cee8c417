/*
 * Shows the wallpapers of one category in a three-column grid and handles the end of a wallpaper
 * download. onCreate reads the category from the "CAT_INDEX" extra, loads a banner ad, and hands
 * the category, this activity and the default preferences to the grid adapter.
 * DownloadCallback.finishDownload either deletes the partial files through DeleteFilesTask or
 * records the downloaded file path on the wallpaper entry. In both cases it clears the download
 * state kept in preferences. While isDownloading is true, the back key cancels downloadTask
 * instead of leaving the screen.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import app.wallpaper.DeviceUtils;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.adapters.PreviewGalleryAdapter;
import app.wallpaper2.DownloadWallpapersTask;
import ads.AdManager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppCircleProgress;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPCategory;

import java.io.File;

public class AppWallPGalleryActivity extends AppCompatActivity
{
  /**
   * True while a download runs; finishDownload clears it, and so does a back press that cancels
   * the task.
   */
  public boolean isDownloading = false;
  public PreviewGalleryAdapter galleryAdapter;
  public RecyclerView recyclerView;
  public GridLayoutManager layoutManager;
  /**
   * categoryIndex and itemIndex pick the wallpaper entry that finishDownload updates, so both must
   * be set before a download finishes.
   */
  public int categoryIndex;
  public DownloadWallpapersTask downloadTask;
  public ProgressDialog progressDialog;


  /**
   * Folder the failed-download files are deleted from. File names are appended to it directly, so
   * it must end with a separator; while it is null, nothing is deleted.
   */
  public String dataPath = null;

  public SharedPreferences prefs;
  public SharedPreferences.Editor prefsEditor;
  public int itemIndex;

  public AppWallPCategory category;
  public RelativeLayout loadingLayout;
  public AppCircleProgress circleProgress;
  public AdManager adLoader;
  /**
   * Static reference to the screen, set in onCreate once a category is found.
   */
  public static AppWallPGalleryActivity instance;

  @Override
  public final void onBackPressed()
  {
    if (!isDownloading) {
      super.onBackPressed();
    } else {
      downloadTask.cancel(true);

      isDownloading = false;
    }
  }

  @Override
  protected void onDestroy()
  {
    // A newer instance may already have replaced the reference, so it is cleared only if it still
    // points at this one.
    if (instance == this) {
      instance = null;
    }
    super.onDestroy();
  }

  @SuppressLint("WrongConstant")
  @Override
public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
      setRequestedOrientation(-1);
    else
      setRequestedOrientation(1);
    DeviceUtils.applyFullScreen(this, getWindow());
    setContentView(2131624016);
    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    prefsEditor = prefs.edit();


    Context context = getApplicationContext();
    adLoader =new AdManager(context);
    com.faltenreich.skeletonlayout.Skeleton skeleton =  com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(2131427430));
    skeleton.showSkeleton();
    adLoader.loadBanner(this,(RelativeLayout)findViewById(2131427429),"WallBanner",skeleton);
    ((ImageView)findViewById(2131428287)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View paramAnonymousView) {
        onBackPressed();
      }
    });
    // A missing extra falls back to index 0. An index with no category closes the screen and skips
    // all the setup below, so instance stays unset.
    category = AppWallPCategory.getByIndex( getIntent().getIntExtra("CAT_INDEX", 0));
    if (category == null)
    {
      finish();


    }
    else {

      isDownloading = false;
      loadingLayout = ((RelativeLayout)findViewById(2131428726));
      // While visible, the loading overlay consumes all touches, so the grid beneath cannot be
      // tapped.
      loadingLayout.setOnTouchListener(new TouchBlocker());
      loadingLayout.setVisibility(View.GONE);
      circleProgress = ((AppCircleProgress)findViewById(2131427689));
      circleProgress.setProgress(0);
      // The progress circle runs from 0 to 100, starting empty.
      circleProgress.setMax(100);

      instance = this;
      recyclerView = ((RecyclerView)findViewById(2131428736));
      layoutManager = new GridLayoutManager(getApplicationContext(), 3);
      recyclerView.setHasFixedSize(false);
      recyclerView.setLayoutManager(layoutManager);
      PreviewGalleryAdapter adapter = new PreviewGalleryAdapter();
      // The display width is stored globally before the adapter is attached, so it is in place
      // when rows are bound.
      WallpaperUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
      adapter.category = category;
      adapter.activity = this;
      adapter.prefs = prefs;
      WallpaperUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
      LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      galleryAdapter = adapter;
      recyclerView.setAdapter(adapter);

    }
  }

  public final class DownloadCallback {
    public final AppWallPGalleryActivity galleryActivity = AppWallPGalleryActivity.this;
    public final String thumbFileName;
    public final String imageFileName;

    public DownloadCallback(String paramString1, String paramString2) {
      thumbFileName = paramString1;
      imageFileName = paramString2;
    }

    /**
     * paramBoolean reports whether the download succeeded. Losing internet capability or the
     * network still counts as a failure even when it is true.
     */
    public final void finishDownload(boolean paramBoolean) {

      if (!DeviceUtils.hasInternetCapability(getApplicationContext()) ||
              !DeviceUtils.isNetworkAvailable(getApplicationContext()) ||

              !paramBoolean)
      {
        String[] tempList = new String[]{ thumbFileName, imageFileName};
        if(dataPath!=null){
          // The files are deleted off the main thread. For example, thumbnail "t.jpg", image
          // "i.jpg" and dataPath "/w/" remove /w/t.jpg and /w/i.jpg.
          DeleteFilesTask  d= new DeleteFilesTask(dataPath,tempList);
          d.execute();
        }
        if (loadingLayout != null) {
          loadingLayout.setVisibility(View.GONE);
        }

        isDownloading = false;
        prefsEditor.putBoolean("isStart", false);
        prefsEditor.putString("thumbname", "");
        prefsEditor.putString("images", "");
        // commit() writes synchronously, so the cleared state reaches storage before the toast
        // appears.
        prefsEditor.commit();


        Toast.makeText(getApplicationContext(), "Sorry! You Cancel Download or Internet Disconnected!", Toast.LENGTH_SHORT).show();
      } else {

        if (loadingLayout != null) {
          loadingLayout.setVisibility(View.GONE);
        }
        if (paramBoolean) {
          // positions maps the adapter item index to an index in the wallpapers array; for
          // example, itemIndex 2 with positions [4, 7, 9] updates wallpapers[9].
          AppWallPCategory current = AppWallPCategory.getByIndex(categoryIndex);
          // The "images" preference is read here, before the reset below clears it, so this line
          // must stay ahead of the reset. The stored path is the data folder, then "/", then that
          // file name.
          current.wallpapers[current.positions.get(itemIndex).intValue()].text = (prefs.getString("WallaperDataPath", null) + "/" + prefs.getString("images", ""));
          current = AppWallPCategory.getByIndex(categoryIndex);
          current.wallpapers[current.positions.get(itemIndex).intValue()].enabled = false;
          galleryAdapter.notifyDataSetChanged();
        }
        prefsEditor.putBoolean("isStart", false);
        prefsEditor.putString("thumbname", "");
        prefsEditor.putString("images", "");
        prefsEditor.commit();
        isDownloading = false;

        Toast.makeText(getApplicationContext(), "Wallpaper Download Successfully!", Toast.LENGTH_SHORT).show();
      }
      // Runs after both outcomes, handing the ad manager the "WallFull" placement and a callback.
      adLoader.maybeShowFull(AppWallPGalleryActivity.this,"WallFull",new callbacks.ActionCallback(12));

    }
  }


  /**
   * Deletes each named file under basePath on a background thread while a progress dialog is
   * shown.
   */
  public final class DeleteFilesTask  extends AsyncTask<Void, Void, Void> {
    public final String basePath;
    public final String[] fileNames;

    public DeleteFilesTask( String path, String[] names) {this.basePath=path;this.fileNames= names;}

    @Override
    public final Void doInBackground(Void... params) {
      String path = basePath;
      String[] strArray = fileNames;
      // The try wraps the whole loop, so an exception on one file silently stops the remaining
      // deletions.
      try {
        for (int i = 0; i < strArray.length; i++) {
          if (new File(path + strArray[i]).exists()) {
            new File(path + strArray[i]).delete();
          }
        }
      } catch (Exception e) {
      }

      return null;
    }

    @Override
    public final void onPostExecute(Void result) {
      super.onPostExecute(result);

      try {
        // Runs on the main thread and dismisses the activity's shared progressDialog field that
        // onPreExecute showed.
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
      } catch (Exception e) {

      }
    }

    @Override
    public final void onPreExecute() {
      super.onPreExecute();
      try {
        // Shown on the main thread before the background deletion starts; any failure to show it
        // is ignored.
        progressDialog = new ProgressDialog(AppWallPGalleryActivity.this, 3);
        progressDialog.setMessage("Delete Files!");
        progressDialog.show();
      } catch (Exception e) {

      }
    }

  }
}
