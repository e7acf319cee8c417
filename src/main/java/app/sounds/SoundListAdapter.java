/*
 * Binds a list of sound choices to grid cells, each showing a Glide thumbnail over a randomly
 * chosen placeholder and a check mark when its sound matches the one SoundManager holds. Positions
 * 0 and 1 are fixed entries with bundled images, while later positions load each item's thumbUrl.
 * A tap on a thumbnail goes to SoundOptionClickListener, which changes the selection and calls
 * notifyDataSetChanged so every cell re-runs the check-mark test. The public fields are read
 * directly during binding and clicks, so they need values before the first bind.
 */
package app.sounds;

import sound.SoundKeys;
import sound.SoundManager;
import model.SoundItem;
import ads.AdManager;
import app.keyboard.theme.SharedPrefs;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import jack.martin.mykeyboard.myphotokeyboard.main.soundsapp.AppSoundListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class SoundListAdapter extends RecyclerView.Adapter {

    /**
     * Treated as a folder by the click path, which creates it with mkdir before checking for or
     * downloading a sound.
     */
    public File soundFile;

    public AppSoundListActivity activity;

    /**
     * Its size is the item count and each position indexes it directly, so positions 0 and 1 need
     * entries too.
     */
    public ArrayList<SoundItem> sounds;

    /**
     * Passed to Glide as placeholders; one is picked at random on each bind, so a cell's
     * placeholder can differ between binds.
     */
    public int[] colors;

    public AdManager adManager;

    @Override
    public final int getItemCount() {
        return this.sounds.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String defaultSound = "";
        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        ArrayList<SoundItem> sounds = this.sounds;
        AppSoundListActivity context = this.activity;

        String selectedUrl;
        try {
            // Keeps fileUrl from its last slash on, slash included, e.g. "a/b/click.mp3" gives
            // "/click.mp3"; a URL with no slash makes substring(-1) throw, as does a null fileUrl.
            defaultSound = sounds.get(position).fileUrl.substring(sounds.get(position).fileUrl.lastIndexOf('/'));
        } catch (Exception e) {
            // After that failure only an item named "Default" gets a key; any other keeps the
            // empty string.
            if (sounds.get(position).name.equals("Default")) {
                defaultSound = "Default";
            }
        }

        // Shows the check mark on the item whose sound is currently selected
        try {
            if (SoundManager.getInstance().keySound != null && SoundManager.getInstance().keySound.source != null) {
                selectedUrl = SoundManager.getInstance().keySound.source;
                if (!selectedUrl.equals("raw")) {
                    // With source "no", the mark goes only to items whose key stayed empty, i.e.
                    // whose fileUrl failed and whose name is not "Default".
                    if (selectedUrl.equals("no")) {
                        if (!defaultSound.equals("")) {
                            viewHolder.checkIcon.setVisibility(View.GONE);
                        } else {
                            viewHolder.checkIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (!defaultSound.contains("/") || !selectedUrl.contains("/")) {
                        viewHolder.checkIcon.setVisibility(View.GONE);
                    } else {
                        // Only the last path segments are compared, so the same file name under
                        // different folders counts as a match.
                        String selectedName = selectedUrl.substring(selectedUrl.lastIndexOf("/"));
                        String soundName = defaultSound.substring(defaultSound.lastIndexOf("/"));
                        if (selectedName.equals(soundName)) {
                            viewHolder.checkIcon.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.checkIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHolder.checkIcon.setVisibility(View.GONE);
                }
            } else {
                // With no current sound or no source, only the "Default" item is checked.
                if (defaultSound.equals("Default")) {
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkIcon.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            // Any exception while testing the selection falls back to no sound, stores that choice
            // in preferences and redraws the whole list.
            SoundManager.getInstance().setSoundOption(SoundKeys.NO_SOUND, -1);
            SharedPrefs.putBoolean2(context, "isSoundExternal", true);
            SharedPrefs.putString2(context, "soundfrom", "no_sound");
            notifyDataSetChanged();
        }
        Random random = new Random();
        int[] colorValues = this.colors;
        // colors needs at least one entry, because nextInt(0) throws.
        int colorIndex = random.nextInt(colorValues.length);
        // Positions 0 and 1 load fixed resource ids rather than thumbUrl; only position 0 also
        // hides its progress bar.
        if (position == 0) {
            Glide.with(context).load(2131231735).placeholder(colorValues[colorIndex]).into(viewHolder.thumbnail);
            viewHolder.progressBar.setVisibility(View.GONE);
        } else if (position == 1) {
            Glide.with(context).load(2131231280).placeholder(colorValues[colorIndex]).into(viewHolder.thumbnail);
        } else {
            Glide.with(context).load(sounds.get(position).thumbUrl).placeholder(colorValues[colorIndex]).into(viewHolder.thumbnail);
        }
        // A new listener per bind captures this position and holder for the click and any download
        // it starts.
        View.OnClickListener defaultClickListener = new SoundOptionClickListener(this, position, viewHolder);
        viewHolder.thumbnail.setOnClickListener(defaultClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same item layout, since viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624166, parent, false);
        SoundViewHolder viewHolder = new SoundViewHolder(view);
        return viewHolder;
    }

    /**
     * Holds one cell's thumbnail, check mark and progress bar; the click listener and download
     * callbacks reach these views through it.
     */
    public final class SoundViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;

        public final ImageView checkIcon;

        public final CircleProgressBar progressBar;

        public SoundViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(2131428214);
            this.checkIcon = itemView.findViewById(2131428069);
            this.progressBar = itemView.findViewById(2131428723);
        }
    }
}
