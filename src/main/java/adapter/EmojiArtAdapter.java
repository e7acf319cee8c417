/*
 * Shows the packs in a grid whose public fields are set by the host screen before the adapter is
 * attached. Each bind loads the thumbnail with a randomly chosen placeholder. A click is debounced
 * with lastClickTime, builds the detail intent, and gives the start of that activity to the ad
 * manager as its callback, so the screen opens only once the ad step is over.
 */
package adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ads.AdCallback;
import ads.AdManager;
import app.prefs.CoinPrefs;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiArtDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiArtOnlineActivity;
import model.EmojiArtItem;

import java.util.ArrayList;
import java.util.Random;

/**
 * Grid of the online emoji-art packs. A tap opens the pack's detail screen (extra "position")
 * after the ad step; taps within 300 ms of the last one are ignored.
 */
public final class EmojiArtAdapter extends RecyclerView.Adapter<EmojiArtAdapter.ArtHolder> {

    /**
     * Used as the Glide owner, the launch context and the ad host; width is taken from its
     * resources.
     */
    public AppEmojiArtOnlineActivity context;
    public ArrayList<EmojiArtItem> items;
    public CoinPrefs coinPrefs;
    public AdManager adManager;
    /**
     * Must hold at least one drawable id, because nextInt throws when given a length of 0.
     */
    public int[] placeholderImages;
    /**
     * Shared by all rows, so a tap on any cell within 300 ms of a tap on another is also dropped.
     */
    public long lastClickTime;

    @Override
    public ArtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Rows are half the screen width high; a 1080 px screen gives 540 px.
        int width = this.context.getResources().getDisplayMetrics().widthPixels / 2;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
        int padding = (int) (6 * parent.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ArtHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ArtHolder holder, final int position) {
        // A new random pick on every bind, so a recycled cell may show a different placeholder
        // each time it is bound.
        int placeholder = this.placeholderImages[new Random().nextInt(this.placeholderImages.length)];
        Glide.with(this.context).load(this.items.get(position).thumbnailUrl).placeholder(placeholder).error(placeholder).into(holder.imageView);
        holder.imageView.setOnClickListener(v -> {
            // elapsedRealtime is monotonic, so clock changes cannot block or unblock taps.
            if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            final Intent intent = new Intent(context, AppEmojiArtDetailActivity.class);
            // The adapter position fixed at bind time; the detail screen uses it as an index into
            // the same pack list.
            intent.putExtra("position", position);
            // The intent is built before the ad step so the callback only has to start it.
            adManager.maybeShowFull(context, "ExtraFullAds", new AdCallback() {
                @Override
                public void onAdComplete() {
                    context.startActivity(intent);
                }
            });
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class ArtHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ArtHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
