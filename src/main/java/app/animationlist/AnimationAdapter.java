/*
 * Shows the list of animations as a grid of thumbnails and marks the one whose file name matches
 * the "animation_path" preference. A tap starts a chain of callbacks. AnimationItemClickListener
 * either clears the selection or goes through the permission helper to
 * AnimationPermissionCallback, which applies a stored animation or downloads it.
 * AnimationDownloadCallback then unzips the download, stores the path and rebinds the list. Those
 * callbacks read and write this adapter's public fields, so the fields must be set before the
 * first bind.
 */
package app.animationlist;

import ads.AdManager;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dinuscxj.progressbar.CircleProgressBar;

import jack.martin.mykeyboard.myphotokeyboard.main.animationapp.AppAnimationListActivity;

import model.SoundItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class AnimationAdapter extends RecyclerView.Adapter {
    /**
     * Shared editor for "animation_path". The tap, permission and download callbacks commit
     * through it, and the next bind reads the new value back from prefs.
     */
    public SharedPreferences.Editor prefsEditor;
    public File downloadDir;
    public AppAnimationListActivity activity;
    public SharedPreferences prefs;
    public ArrayList<SoundItem> animations;
    public int[] placeholders;
    public AdManager adManager;

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AnimationViewHolder holder = (AnimationViewHolder) viewHolder;
        SharedPreferences prefs = this.prefs;
        ArrayList<SoundItem> animations = this.animations;
        String animationFilePath, itemPath;

        try {
            // Takes the URL's tail from its last character 47 onward, extension included. A null
            // URL or a missing character 47 throws (substring(-1)) and leaves the tail empty.
            itemPath = animations.get(position).fileUrl.substring(
                    animations.get(position).fileUrl.lastIndexOf(47));
        } catch (Exception ex) {
            itemPath = "";
        }

        try {
            // The stored path has no extension, because the permission callback cuts it before the
            // last character 46. Adding ".zip" lets a URL whose tail ends in ".zip" match it. An
            // empty preference makes lastIndexOf return -1, so substring throws and the value
            // falls back to "".
            animationFilePath = prefs.getString(
                    "animation_path", "").substring(
                    prefs.getString("animation_path", "")
                            .lastIndexOf(47)) + ".zip";
        } catch (Exception ex) {
            animationFilePath = "";
        }

        // Mark the item whose file matches the stored animation
        if (itemPath.equals(animationFilePath)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        // A new Random on every bind means the placeholder changes on each rebind. placeholders
        // needs at least one entry, or nextInt throws.
        Random random = new Random();
        int[] placeholders = this.placeholders;
        int i = random.nextInt(placeholders.length);

        AppAnimationListActivity activity = this.activity;

        // Position 0 is the entry that clears the selection. It loads a fixed drawable and hides
        // its progress bar. Other positions leave progress-bar visibility to the download
        // callbacks.
        if (position == 0) {
            ((RequestBuilder) Glide.with(activity)
                    .load(2131231734)
                    .placeholder(placeholders[i])).into(holder.thumbnail);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            ((RequestBuilder) Glide.with(activity)
                    .load(animations.get(position).thumbUrl)
                    .placeholder(placeholders[i])).into(holder.thumbnail);
        }

        // The listener keeps both the position and this holder, so later download callbacks update
        // this holder's progress bar.
        holder.thumbnail.setOnClickListener(
                new AnimationItemClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        // animations must be set before the RecyclerView asks for a count, or this throws.
        return animations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new AnimationViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                2131624166, parent, false));
    }

    /**
     * Looks up the thumbnail, the selection mark and the circular progress bar once per inflated
     * row, so binds reuse them.
     */
    public final class AnimationViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView selectedMark;
        public final CircleProgressBar progressBar;

        public AnimationViewHolder(View view) {
            super(view);

            this.thumbnail = view.findViewById(2131428214);
            this.selectedMark = view.findViewById(2131428069);
            this.progressBar = view.findViewById(2131428723);
        }
    }
}
