/*
 * Binds each animated entry as a cell sized by the shared layoutParams and fills it with the GIF,
 * using a random placeholder. A tap passes through the permission dialog to select, which stores
 * every local path in preferences first, shows the host's loading view and starts only the
 * downloads whose files are missing. The pending counter ties these downloads together: finishOne
 * lowers it after each success and after select itself, and the last call hides the loading view
 * and runs the ad step before returning RESULT_OK.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;

import ads.AdCallback;
import ads.AdManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.AppGifBackgroundsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;
import model.AnimatedEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import android.app.Activity;

/**
 * Grid of the animated keyboard backgrounds. A tap downloads the GIF and its big and small
 * previews into main path + "DIYGIFBackground" (files already there are kept), stores their paths
 * and hands the GIF back to the caller through "simple_gif_bg" with RESULT_OK.
 */
public final class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifHolder> {
    /**
     * Not read anywhere in the shown code.
     */
    public View.OnClickListener listener;
    public int[] placeholders;
    public boolean hasMore;
    public AppGifBackgroundsActivity activity;
    public ArrayList<AnimatedEntry> items;
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public AdManager adManager;
    /**
     * Gives the width and height of every cell; it must be set before the first view is created.
     */
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * Downloads still running for the current pick; the result is handed back when it reaches 0.
     */
    public int pending;

    public static final class GifHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;

        public GifHolder(RelativeLayout container, ImageView preview) {
            super(container);
            this.preview = preview;
        }
    }

    @Override
    public GifHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout container = new RelativeLayout(parent.getContext());
        // The container takes its size from layoutParams, while the preview fills it edge to edge
        // inside a 4 dp padding.
        container.setLayoutParams(new RecyclerView.LayoutParams(layoutParams.width, layoutParams.height));
        ImageView preview = new ImageView(parent.getContext());
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = (int) (4 * parent.getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding);
        container.addView(preview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new GifHolder(container, preview);
    }

    @Override
    public void onBindViewHolder(GifHolder holder, final int position) {
        // placeholders must not be empty, or nextInt throws.
        int placeholder = placeholders[new Random().nextInt(placeholders.length)];
        Glide.with(activity).load(prefs.getString("BASE_URL", "") + items.get(position).gifPath).placeholder(placeholder).error(placeholder).into(holder.preview);
        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // select runs from onPermissionsDenied; onDialogResult does nothing.
                PermissionHelper.showPermissionDialog(0, activity, new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void onPermissionsDenied() {
                        select(items.get(position));
                    }

                    @Override
                    public void onDialogResult(boolean hasPermissions) {
                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Local names drop the "Animated" folder of the server path: "Animated/a.gif" becomes
     * "DIYGIFBackground/a.gif".
     */
    @SuppressLint("WrongConstant")
    public void select(AnimatedEntry entry) {
        String dirPath = OnlineDataPaths.getMainPath() + "DIYGIFBackground";
        new File(dirPath).mkdirs();
        // Every "Animated" in the path is removed, so "Animated/a.gif" becomes "/a.gif", which
        // still starts with the slash that joins it to dirPath.
        String gifName = entry.gifPath.replace("Animated", "");
        String bigName = entry.bigPreviewPath.replace("Animated", "");
        String smallName = entry.smallPreviewPath.replace("Animated", "");
        // Marks the GIF as the chosen background over a still image, and writes all paths before
        // any download starts.
        editor.putBoolean("gif_select", true);
        editor.putBoolean("bg_select", false);
        editor.putString("gif_name_tmp", entry.name);
        editor.putString("from_bg", "sdcard");
        editor.putString("gif_bg_image", dirPath + gifName);
        editor.putString("keyboard_gif_bigPreview", dirPath + bigName);
        editor.putString("bg_bitmap_tmp", dirPath + bigName);
        editor.putString("keyboard_gif_smallPreview", dirPath + smallName);
        editor.putString("simple_gif_bg", dirPath + gifName);
        editor.commit();
        // The host activity's loadingProgress must exist, because it is shown here and hidden by
        // finishOne or onError.
        activity.loadingProgress.setVisibility(View.VISIBLE);
        // Starts at 1 so downloads that finish quickly cannot bring the count to 0 before all
        // three have been started; the finishOne call at the end removes this extra count.
        pending = 1;
        download(entry.gifPath, dirPath, gifName);
        download(entry.bigPreviewPath, dirPath, bigName);
        download(entry.smallPreviewPath, dirPath, smallName);
        // With all three files missing, pending reaches 4, this call leaves 3, and the third
        // completed download brings it to 0. With all files present, this call alone reaches 0 and
        // the result goes back at once.
        finishOne();
    }

    public void download(String serverPath, String dirPath, String localName) {
        // A file kept from an earlier pick is not fetched again and is not counted.
        if (new File(dirPath, localName).exists()) {
            return;
        }
        // Counted before the request starts, so its completion always has a count to remove.
        pending++;
        // The saved file name has every slash removed: "/a.gif" is saved as "a.gif" in dirPath,
        // the same file the existence check and the stored path refer to.
        AndroidNetworking.download(prefs.getString("BASE_URL", "") + serverPath, dirPath, localName.replace("/", "")).setTag("downloadTest").setPriority(Priority.IMMEDIATE).build().startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                finishOne();
            }

            @Override
            public void onError(ANError error) {
                // A failure only hides the loading view; pending is not lowered, so the result is
                // not returned for this pick.
                activity.loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void finishOne() {
        // Called once by select and once for each completed download.
        pending--;
        if (pending > 0) {
            return;
        }
        activity.loadingProgress.setVisibility(View.GONE);
        // The result is returned only after the full-screen ad step, which runs its callback even
        // when no ad is shown.
        adManager.maybeShowFull(activity, "AnimatedBgFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
