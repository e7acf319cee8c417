/*
 * Displays one wallpaper category as a gallery of thumbnails, each with actions to open a preview
 * or to download the wallpaper. onBindViewHolder fills each GalleryViewHolder with the category
 * index, the row position and the preview activity to open. It then picks a thumbnail address from
 * the wallpaper entry that the row maps to through category.positions. The holder's inner click
 * listeners read those fields when clicked. The download action works on the shared
 * AppWallPGalleryActivity.instance: it configures and starts a DownloadWallpapersTask, shows the
 * activity's progress overlay and records what is being downloaded in preferences.
 */
package app.wallpaper.adapters;

import app.wallpaper.WallpaperUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.wallpaper2.DownloadWallpapersTask;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPCategory;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPPreviewGifActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPPreviewImageActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppWallPGalleryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class PreviewGalleryAdapter extends RecyclerView.Adapter {
    /**
     * The category whose wallpapers are shown. It must be set before the first layout, because
     * both getItemCount and onBindViewHolder read it.
     */
    public AppWallPCategory category;
    public SharedPreferences prefs;
    public static final int[] rndRes = {R.drawable.wallaper_rnd1, R.drawable.wallaper_rnd2, R.drawable.wallaper_rnd3, R.drawable.wallaper_rnd4};
    public AppWallPGalleryActivity activity;

    public static final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final AppWallPGalleryActivity activity;
        public final RelativeLayout container;
        /**
         * section and position are written on every bind and read by the listeners when clicked,
         * so a click always refers to the row the holder currently shows.
         */
        public int position;
        public int section;
        public ImageView thumbnail = null;
        /**
         * The preview activity opened by the two open listeners, chosen from the category type at
         * bind time.
         */
        public Class targetClass;

        public final class DownloadClickListener implements View.OnClickListener {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (WallpaperUtils.isOnline()) {
                    // The static activity instance, not the holder's activity, owns the progress
                    // views and the download state used below.
                    AppWallPGalleryActivity galleryActivity = AppWallPGalleryActivity.instance;
                    int section = GalleryViewHolder.this.section;
                    int position = GalleryViewHolder.this.position;
                    try {
                        AppCommonMethods.initStoragePaths(galleryActivity.getApplicationContext(), galleryActivity.prefs);
                        AppWallPCategory category = AppWallPCategory.getByIndex(section);
                        // The adapter position is mapped through category.positions to an index
                        // into the wallpapers array.
                        String imageName = category.wallpapers[category.positions.get(position).intValue()].text;
                        // If the download address does not contain http, only an error toast is
                        // shown and no download starts.
                        if (!WallpaperUtils.buildDownloadUrl(galleryActivity.prefs, imageName).contains("http")) {
                            Toast.makeText(galleryActivity.getApplicationContext(), "Something Went to Wrong!", Toast.LENGTH_SHORT).show();
                        } else {
                            galleryActivity.dataPath = galleryActivity.prefs.getString("WallaperDataPath", "") + "/";
                            // Download the wallpaper together with its thumbnail
                            ArrayList<String> urls = new ArrayList<>();
                            // The thumbnail name keeps everything up to the last dot, turns every
                            // dot in that part into l and appends .jpg: sea.png gives seal.jpg,
                            // a.b.png gives albl.jpg, and a name with no dot gives just .jpg.
                            String thumbName = imageName.substring(0, imageName.lastIndexOf(".") + 1).replace(".", "l") + ".jpg";
                            urls.add(galleryActivity.prefs.getString("mydownloadpath", null) + "Wallpaper/PREMIUM/" + imageName);
                            urls.add(galleryActivity.prefs.getString("mydownloadpath", null) + "Wallpaper/PREMIUM/" + thumbName);
                            // Progress is reset to 0 out of 100 and the loading overlay is shown
                            // before the task starts.
                            galleryActivity.circleProgress.setProgress(0);
                            galleryActivity.circleProgress.setMax(100);
                            galleryActivity.loadingLayout.setVisibility(View.VISIBLE);
                            AppWallPGalleryActivity.DownloadCallback listener = galleryActivity.new DownloadCallback(thumbName, imageName);
                            Context appContext = galleryActivity.getApplicationContext();
                            String outputPath = galleryActivity.prefs.getString("WallaperDataPath", "") + "/";
                            // The task is fully set up before execute: its succeeded flag starts
                            // true, and its output folder is the WallaperDataPath preference plus
                            // a slash. execute then receives both URLs as a single list, and the
                            // task is also kept on the activity as downloadTask.
                            DownloadWallpapersTask task = new DownloadWallpapersTask();
                            task.succeeded = true;
                            task.context = appContext;
                            task.listener = listener;
                            task.destinationDir = outputPath;
                            galleryActivity.downloadTask = task;
                            task.execute(new List[]{urls});
                            // The category and item being downloaded are recorded on the activity.
                            // They are also saved in preferences along with both names and
                            // isStart, and commit writes them synchronously.
                            galleryActivity.categoryIndex = section;
                            galleryActivity.itemIndex = position;
                            galleryActivity.prefsEditor.putString("thumbname", thumbName);
                            galleryActivity.prefsEditor.putString("images", imageName);
                            galleryActivity.prefsEditor.putBoolean("isStart", true);
                            galleryActivity.prefsEditor.commit();
                            galleryActivity.isDownloading = true;
                        }
                    } catch (Exception e) {
                        if (galleryActivity != null) {
                            galleryActivity.getApplicationContext();
                            galleryActivity.loadingLayout.setVisibility(View.GONE);
                        }
                        int width = WallpaperUtils.screenWidth;
                        Toast.makeText(GalleryViewHolder.this.activity, "Something Went to Wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GalleryViewHolder.this.activity, "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public final class OpenPreviewClickListener implements View.OnClickListener {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // This open action requires a connection. OpenImageClickListener opens the same
                // activity with the same SECTION and POSITION extras but does no online check.
                if (WallpaperUtils.isOnline()) {
                    Intent wallPreviewIntent = new Intent(GalleryViewHolder.this.activity, (Class<?>) GalleryViewHolder.this.targetClass);
                    wallPreviewIntent.putExtra("SECTION", GalleryViewHolder.this.section);
                    wallPreviewIntent.putExtra("POSITION", GalleryViewHolder.this.position);
                    GalleryViewHolder.this.activity.startActivity(wallPreviewIntent);
                    return;
                }
                Toast.makeText(GalleryViewHolder.this.activity, "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
            }
        }

        public final class OpenImageClickListener implements View.OnClickListener {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent wallPreviewIntent = new Intent(GalleryViewHolder.this.activity, (Class<?>) GalleryViewHolder.this.targetClass);
                wallPreviewIntent.putExtra("SECTION", GalleryViewHolder.this.section);
                wallPreviewIntent.putExtra("POSITION", GalleryViewHolder.this.position);
                GalleryViewHolder.this.activity.startActivity(wallPreviewIntent);
            }
        }

        public GalleryViewHolder(View view, AppWallPGalleryActivity activity) {
            super(view);
            this.activity = activity;
            this.container = (RelativeLayout) view.findViewById(R.id.container);
            RelativeLayout frame = (RelativeLayout) view.findViewById(R.id.wallPImageLayout);
            this.thumbnail = (ImageView) view.findViewById(R.id.wallPImage);
            ImageButton downloadButton = (ImageButton) view.findViewById(R.id.wallPDownloadButton);
            LottieAnimationView loadingProgress = (LottieAnimationView) view.findViewById(R.id.wallPLoadingProgress);
            // The image frame is a third of the screen wide and twice that tall, for example 360
            // by 720 on a 1080 pixel screen.
            frame.setLayoutParams(new RelativeLayout.LayoutParams(WallpaperUtils.screenWidth / 3, (WallpaperUtils.screenWidth / 3) * 2));
            // Tapping the container starts a download, the download button opens the preview after
            // an online check, and the thumbnail opens the preview directly.
            this.container.setOnClickListener(new DownloadClickListener());
            downloadButton.setOnClickListener(new OpenPreviewClickListener());
            this.thumbnail.setOnClickListener(new OpenImageClickListener());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.gallery_staggered_list_item, parent, false);
        return new GalleryViewHolder(itemView, this.activity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
        viewHolder.thumbnail.setPadding(1, 1, 1, 1);
        // GIF categories open the GIF preview; every other category type opens the image preview.
        viewHolder.targetClass = this.category.type == AppWallPCategory.CategoryType.GIF ? AppWallPPreviewGifActivity.class : AppWallPPreviewImageActivity.class;
        viewHolder.section = this.category.index;
        viewHolder.position = position;
        // The entry's extension is detected from its ending, defaulting to jpg, so it can be
        // swapped for jpg to name the thumbnail.
        String ext = "jpg";
        if (this.category.wallpapers[this.category.positions.get(position).intValue()].text.endsWith("mp4")) {
            ext = "mp4";
        } else if (this.category.wallpapers[this.category.positions.get(position).intValue()].text.endsWith("gif")) {
            ext = "gif";
        } else if (this.category.wallpapers[this.category.positions.get(position).intValue()].text.endsWith("png")) {
            ext = "png";
        }
        String thumbUrl = "";
        // Enabled entries load their jpg through buildImageUrl and show the download container;
        // other entries load a derived path directly and hide the container.
        if (this.category.wallpapers[this.category.positions.get(position).intValue()].enabled) {
            // String.replace swaps every occurrence of the extension, not only the ending:
            // cat/a.png becomes cat/a.jpg.
            String back = this.category.wallpapers[this.category.positions.get(position).intValue()].text.replace(ext, "jpg");
            thumbUrl = WallpaperUtils.buildImageUrl(this.prefs, back);
            viewHolder.container.setVisibility(View.VISIBLE);
        } else {
            String back2 = this.category.wallpapers[this.category.positions.get(position).intValue()].text.replace(ext, "jpg");
            int size = WallpaperUtils.screenWidth;
            String dirPathThumb = back2.substring(0, back2.lastIndexOf("/") + 1);
            // Every dot in the file part gets an l before it, while the folder part is kept:
            // cat/a.png becomes cat/a.jpg and then cat/al.jpg.
            String fileNameThumb = back2.substring(back2.lastIndexOf("/") + 1).replace(".", "l.");
            String url_localThumb = dirPathThumb + fileNameThumb;
            thumbUrl = url_localThumb;
            viewHolder.container.setVisibility(View.GONE);
        }
        int rnd = new Random().nextInt(rndRes.length);
        // Glide caches on disk, resizes to the cell size, fits the image inside the cell and shows
        // a random placeholder until loading finishes.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).apply(new RequestOptions().override(WallpaperUtils.screenWidth / 3, (WallpaperUtils.screenWidth / 3) * 2)).fitCenter().placeholder(rndRes[rnd]);
        Glide.with(this.activity).load(thumbUrl).apply(options).into(viewHolder.thumbnail);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count is the length of the category's full wallpapers array.
        return this.category.wallpapers.length;
    }
}
