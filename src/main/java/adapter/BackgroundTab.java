/*
 * A category page that builds its grid in code and reads the public items list, so that list must
 * be filled with BackgroundItem objects before the page is shown. Both thumbnails and full images
 * are fetched from the BASE_URL preference joined to each item's relative path. A tap goes through
 * the permission dialog, whose denied callback calls select. select writes the chosen local path
 * to preferences first, then either finishes the activity at once or downloads the image and
 * finishes when the download completes.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;

import app.model.BackgroundItem;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;
import prefs.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import android.app.Activity;
import android.content.Context;

/**
 * One category page of the simple backgrounds screen: a 3-column grid of thumbnails. A tap
 * downloads the image into main path + "DIYBackground" (unless it is there already) and hands its
 * path back through "simple_gif_bg" with RESULT_OK.
 */
public class BackgroundTab extends Fragment {
    /**
     * Raw list whose entries are cast to BackgroundItem on bind; getItemCount reads it without a
     * null check, so it must be set before the RecyclerView asks for rows.
     */
    public ArrayList items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout file is used: the RecyclerView itself is the fragment's root view.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        recyclerView.setAdapter(new ThumbAdapter());
        return recyclerView;
    }

    public final class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
        public final class ThumbHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;

            public ThumbHolder(ImageView thumbnail) {
                super(thumbnail);
                this.thumbnail = thumbnail;
            }
        }

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each row is a third of the screen width high, so cells come out close to square; a
            // 1080 px wide screen gives 360 px rows.
            int width = parent.getResources().getDisplayMetrics().widthPixels / 3;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
            // 4 dp turned into pixels: at density 2.0 this is 8 px on every side.
            int padding = (int) (4 * parent.getResources().getDisplayMetrics().density);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ThumbHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, final int position) {
            final BackgroundItem item = (BackgroundItem) items.get(position);
            // Preferences are opened on every bind only to read BASE_URL, which prefixes the
            // item's relative thumbnail path.
            SharedPreferences prefs = requireActivity().getSharedPreferences(PrefsHelper.getPrefsName(requireActivity()), Context.MODE_PRIVATE);
            Glide.with(BackgroundTab.this).load(prefs.getString("BASE_URL", "") + item.thumbPath).into(holder.thumbnail);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 0 for the write-storage permission; select runs from
                    // onPermissionsDenied, while onDialogResult does nothing.
                    PermissionHelper.showPermissionDialog(0, requireActivity(), new PermissionHelper.PermissionResultListener() {
                        @Override
                        public void onPermissionsDenied() {
                            select(item);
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
    }

    /**
     * The local copy is named after the last path segment of bg, as the list screen expects when
     * it marks items downloaded.
     */
    @SuppressLint("WrongConstant")
    public void select(BackgroundItem item) {
        // Kept final so the download callbacks below finish this same activity after select has
        // returned.
        final FragmentActivity activity = requireActivity();
        SharedPreferences prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        String dirPath = OnlineDataPaths.getMainPath() + "DIYBackground";
        // The result of mkdirs is ignored; the directory is only needed as the download target.
        new File(dirPath).mkdirs();
        // Takes the text after the last slash, so "bg/cat1/sky.jpg" gives "sky.jpg"; with no
        // slash, lastIndexOf gives -1 and the whole path is kept.
        String fileName = item.imagePath.substring(item.imagePath.lastIndexOf("/") + 1);
        final File file = new File(dirPath, fileName);
        // The path is committed before the file check and the download, so the caller can read it
        // as soon as the activity finishes; onError does not undo it.
        prefs.edit().putString("simple_gif_bg", file.getAbsolutePath()).commit();
        // An earlier pick already saved this file, so the result goes back at once with no network
        // call.
        if (file.exists()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        // Looked up by a fixed id in the host activity; a null result would make the next line
        // throw.
        final View progress = activity.findViewById(2131427660);
        progress.setVisibility(View.VISIBLE);
        // Downloads imagePath, not the thumbnail, under the same directory and name checked above,
        // so the next tap on this item finds the file.
        AndroidNetworking.download(prefs.getString("BASE_URL", "") + item.imagePath, dirPath, fileName).setTag("downloadTest").setPriority(Priority.IMMEDIATE).build().startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                progress.setVisibility(View.GONE);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(ANError error) {
                // On failure only the progress view is hidden; the activity stays open so the user
                // can tap again.
                progress.setVisibility(View.GONE);
            }
        });
    }
}
