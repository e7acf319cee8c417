/*
 * RecyclerView adapter that shows wallpaper categories as thumbnails and opens a category's screen
 * on tap. The constructor copies the list and records the display width in
 * WallpaperUtils.screenWidth, which onCreateViewHolder uses to size each cell. onBindViewHolder
 * chooses a local file or a resolved URL for the thumbnail and stores the category and position on
 * the holder. The holder's click listener reads these to start the parallax or gallery activity
 * with the position as CAT_INDEX.
 */
package app.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPCategory;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallpaperActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppParallaxWallActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppWallPGalleryActivity;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Grid of wallpaper categories. Each cell is sized from the static WallpaperUtils.screenWidth.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter {

    /**
     * loadImage picks one of these placeholders at random for each load.
     */
    public static final int[] PLACEHOLDER_IDS = new int[] {
            R.drawable.wallp1, R.drawable.wallp2, R.drawable.wallp3, R.drawable.wallp4
    };
    public final ArrayList categories;
    public final AppWallpaperActivity activity;
    public final SharedPreferences prefs;

    public WallpaperAdapter(final AppWallpaperActivity activity, final ArrayList newArray, SharedPreferences prefs) {
        this.activity=activity;

        // Shallow copy: later changes to the caller's list do not change the items or the count
        // shown here.
        this.categories = new ArrayList(newArray);

        this.prefs = prefs;

        int temp = WallpaperUtils.screenWidth;
        // Overwrites the shared width with the current display width in pixels, so cells created
        // afterwards use it.
        WallpaperUtils.screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;

    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int index) {

        WallpaperAdapter.ViewHolder vh = (WallpaperAdapter.ViewHolder) holder;

        AppWallPCategory item=null;

        try{
            // The list is untyped; a failed cast or an out-of-range index returns early, and the
            // holder keeps any category and position from an earlier bind.
            item= (AppWallPCategory) this.categories.get(index);
        }catch (Exception e){
            int temp=WallpaperUtils.screenWidth;
            return;
        }



        try {
            // For the first two positions, a local file at the WallaperDataPath preference plus
            // the name is used if it exists. If the preference is absent, the path starts with the
            // text null.
            if (index == 0 || index == 1) {
                String uri=this.prefs.getString("WallaperDataPath",null)+item.name;
                boolean uriBoolean=(new File(uri)).exists();

                // use the locally stored file when it exists
                if(uriBoolean){
                    vh.loadImage(this.prefs.getString("WallaperDataPath",null)+item.name );


                }else {
                    // image files and other entries resolve to different URLs

                    if (item.name.endsWith(".gif") || item.name.endsWith(".jpg") || item.name.endsWith(".jpeg") ||  item.name.endsWith(".png")) {
                        // Names ending in .gif, .jpg, .jpeg or .png resolve through
                        // resolveImageUrl and all others through resolveUrl. The match is
                        // case-sensitive, so .JPG takes the second route.
                        vh.loadImage(WallpaperUtils.resolveImageUrl(this.prefs,item.name));
                    } else {
                        vh.loadImage(WallpaperUtils.resolveUrl(this.prefs, item.name));
                    }

                }



            } else {

                // From position 2 onward, the URL is always resolved from the name without
                // checking for a local file.
                if (item.name.endsWith(".gif") || item.name.endsWith(".jpg") || item.name.endsWith(".jpeg") || item.name.endsWith(".png")) {
                    vh.loadImage(WallpaperUtils.resolveImageUrl(this.prefs,item.name));
                } else {
                    vh.loadImage(WallpaperUtils.resolveUrl(this.prefs,item.name));
                }



            }

            // These are set here, or in the catch below if loading throws.
            vh.position = index;
            vh.category = item;
        } catch (Exception e) {
            int temp = WallpaperUtils.screenWidth ;
            // Position and category are still recorded after a load failure, so a tap on the cell
            // can still open the category.
            vh.position = index;
            vh.category = item;

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        AppWallpaperActivity context=this.activity;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wallp_inner_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // Fields start null and stay so if a lookup below throws, in which case no click listener
        // is attached either.
        holder.thumbnail = null;
        holder.activity = null;

        try {
            holder.thumbnail = (ImageView) view.findViewById(R.id.img);
            RelativeLayout container = (RelativeLayout) view.findViewById(R.id.container);
            holder.activity = context;
            view.setOnClickListener(holder.new ItemClickListener());
            // Each cell is half the screen wide and 86 pixels shorter than that; for example,
            // width 1080 gives 540 by 454.
            container.setLayoutParams(new RelativeLayout.LayoutParams(WallpaperUtils.screenWidth / 2, WallpaperUtils.screenWidth / 2 - 86));

        } catch (Exception e) {
            int temp=WallpaperUtils.screenWidth;

        }
        return holder
                ;
    }

    /**
     * thumbnail and activity are set in onCreateViewHolder, and category and position in
     * onBindViewHolder.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public AppWallPCategory category;
        public int position;
        public ImageView thumbnail;
        public AppWallpaperActivity activity;

        public ViewHolder(View v) {
            super(v);
        }

        /**
         * Uses activity and thumbnail, so both must have been set when the holder was created.
         */
        public final void loadImage(String url){
            Random r=new Random();
            int randNum=r.nextInt(WallpaperAdapter.PLACEHOLDER_IDS.length);
            Glide.with(this.activity).load(url).apply(new RequestOptions().placeholder(WallpaperAdapter.PLACEHOLDER_IDS[randNum])).into(thumbnail);

        }
        
        public final class ItemClickListener implements View.OnClickListener {
            @Override
            public final void onClick(final View v) {
                // Asks for write access to external storage; navigation runs only from the
                // onPermissionsDenied callback, and onDialogResult does nothing.
                PermissionHelper.showPermissionDialog(0, activity, new PermissionHelper.PermissionResultListener() {
                    @Override
                    public final void onDialogResult(boolean permissionsGranted) {}
                    @Override
                    public final void onPermissionsDenied() {
                        Intent intent;
                        // DWALL categories open the parallax screen and all others the gallery;
                        // both pass the bound position as CAT_INDEX and start in a new task.
                        if(category.type== AppWallPCategory.CategoryType.DWALL){
                            intent=new Intent(activity, AppParallaxWallActivity.class);
                            intent.putExtra("CAT_INDEX", position);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }else{

                            intent=new Intent(activity, AppWallPGalleryActivity.class);
                            intent.putExtra("CAT_INDEX", position);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }


                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        }
    }

}
