/*
 * Binds a RecyclerView grid of downloadable emoji packs and marks each cell as downloaded, priced
 * or locked, and selected, using stored preferences and files on disk. Taps go to listener objects
 * built with the adapter, position and holder. The static startDownload applies a pack whose
 * unzipped folder already exists, or else fetches its zip with PRDownloader. After the download,
 * PackDownloadTask unzips it in the background, deletes the zip, may spend coins and request a
 * full-screen ad, and calls applyPack. applyPack stores the pack key and id, clears the STRIP_REFS
 * soft references and rebinds every row. The downloading flag and downloadHandle are shared across
 * these steps.
 */
package app.emoji.download;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;

import callbacks.ActionCallback;
import model.EmojiPackItem;
import text.PathJoiner;
import zip.ZipExtractor;
import app.keyboard.theme.SharedPrefs;
import app.prefs.CoinPrefs;
import ads.AdManager;

import jack.martin.mykeyboard.myphotokeyboard.emoji.ios.AppEIosEmoji;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiOnlineActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Random;

public final class EmojiPackAdapter extends RecyclerView.Adapter<EmojiPackAdapter.PackHolder> {

    public AppEmojiOnlineActivity activity;
    public ArrayList<EmojiPackItem> packs;
    public AdManager adManager;
    public String selectedPack;
    public SharedPreferences prefs;
    public CoinPrefs premiumManager;
    public long clickTime;
    /**
     * Holds both the downloaded <packId>.zip and the folder it unzips into; startDownload treats
     * that folder's existence as meaning the pack is already downloaded.
     */
    public File downloadDir;
    /**
     * Id returned by PRDownloader's start for the most recent download; each new start overwrites
     * it.
     */
    public int downloadHandle;
    /**
     * Set true in startDownload and cleared in PackDownloadTask.onPostExecute, on both its success
     * path and its exception path.
     */
    public boolean downloading;
    /**
     * Entries are passed to Glide's placeholder and error, which take drawable resource ids; one
     * is picked at random on each bind.
     */
    public int[] colors;

    /**
     * Its view fields are filled by onCreateViewHolder right after construction, so they stay null
     * until then.
     */
    public final class PackHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout itemLayout;
        public TextView titleText;
        public ImageView lockIcon;
        public ImageView checkIcon;
        public RelativeLayout premiumOverlay;
        public RelativeLayout downloadedOverlay;
        public RelativeLayout loadingOverlay;
        public CircleProgressBar progressBar;

        public PackHolder(View view) {
            super(view);
        }
    }

    @Override
    public PackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without attaching it because RecyclerView attaches it itself; the
        // views are looked up once here and reused on every bind.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131624147,parent,false);
        PackHolder holder=new PackHolder(view);
        holder.thumbnail=view.findViewById(2131428104);
        holder.itemLayout=view.findViewById(2131428356);
        holder.titleText=view.findViewById(2131429247);
        holder.lockIcon=view.findViewById(2131427711);
        holder.checkIcon=view.findViewById(2131428255);
        holder.premiumOverlay=view.findViewById(2131428347);
        holder.downloadedOverlay=view.findViewById(2131427429);
        holder.loadingOverlay=view.findViewById(2131428725);
        holder.progressBar=view.findViewById(2131428723);
        return holder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(PackHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A recycled holder keeps the visibility set for its previous row, so the overlays are
        // reset before being set for this position.
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.downloadedOverlay.setVisibility(View.GONE);

        // initPrefs runs before OnlineDataPaths.prefs is read on the next line.
        OnlineDataPaths.initPrefs();
        // Falls back to emojiPackPath when no path is stored; if a file named after the pack's
        // fileName exists in that folder, the downloaded overlay is shown.
        String downloadpath =  OnlineDataPaths.prefs.getString("Tsticker_file_path", OnlineDataPaths.emojiPackPath);
        if(new File(downloadpath+"/"+packs.get(position).fileName).exists())
            holder.downloadedOverlay.setVisibility(View.VISIBLE);

        Random rand = new Random();
        // nextInt needs a positive bound, so colors must hold at least one entry. The same random
        // color is passed to both placeholder calls below.
        int rand_int1 = rand.nextInt(colors.length);

        com.bumptech.glide.Glide.with(activity)
                .load(packs.get(position).previewUrl)
                .placeholder(colors[rand_int1])
                .error(colors[rand_int1])
               .into(holder.thumbnail);

        // In coin mode the price tag is shown: a free-plan pack shows its tier in upper case with
        // no lock, and any other pack shows the lock and "Premium".
        if (premiumManager.isCoinConcept()){
            holder.premiumOverlay.setVisibility(View.VISIBLE);
            if (CoinPrefs.isFreePlan(packs.get(position).tier)) {
                holder.lockIcon.setVisibility(View.GONE);
                holder.titleText.setText(packs.get(position).tier.toUpperCase()+" ");
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.titleText.setText("Premium ");
            }
        }else {
            holder.premiumOverlay.setVisibility(View.GONE);
        }
        // This check runs after the coin check, so remove-ads hides the tag even in coin mode.
        if(premiumManager.isRemoveAds()) {
            holder.premiumOverlay.setVisibility(View.GONE);
        }
        // Hidden on every bind; only startDownload shows it.
        holder.loadingOverlay.setVisibility(View.GONE);

        // The stored "whichemoji" key, which defaults to "emoji_g_sheet_" and is written by
        // applyPack, is compared with this pack's packKey to place the check mark.
        if(prefs.getString("whichemoji","emoji_g_sheet_").equals(packs.get(position).packKey))
            holder.checkIcon.setVisibility(View.VISIBLE);
        else
            holder.checkIcon.setVisibility(View.GONE);

        // The thumbnail and the whole cell get different listeners, and each captures this
        // position and holder.
        holder.thumbnail.setOnClickListener(new ThemeDownloadClickListener(this,position,holder));

        holder.itemLayout.setOnClickListener(new ThemeDownloadSimpleClickListener(this,position,holder));
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    /**
     * Unzips a finished download off the main thread, then on the main thread cleans up, charges
     * coins, requests an ad and applies the pack. The position and holder are the ones captured
     * when the download started.
     */
    public final class PackDownloadTask extends AsyncTask<Void, Void, Void> {
        public final int position;
        public final PackHolder holder;

        public PackDownloadTask(final int position, final PackHolder holder) {
            this.position=position;
            this.holder=holder;
        }

        @Override
        protected Void doInBackground(final Void... voids) {
            // Extracts into downloadDir itself; PathJoiner assembles the archive path from the
            // directory plus a separator, the packId and ".zip".
            ZipExtractor.extract(PathJoiner.join(new StringBuilder().append(downloadDir.getAbsolutePath()).append(File.separator), packs.get(position).packId, ".zip") , downloadDir.getAbsolutePath());
            return null;
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // File.delete returns false on failure rather than throwing, and that result is
                // ignored here.
                new File(downloadDir.getAbsolutePath() + File.separator + packs.get(position).packId + ".zip").delete();
                Toast.makeText(activity, "Emoji Pack Download Successfully!", Toast.LENGTH_LONG).show();
                downloading = false;

                // Coins are spent only in coin mode and only for non-free packs, with the tier
                // string parsed as the amount: tier "50" spends 50. A tier that is not an integer
                // throws NumberFormatException, which goes to the catch below.
                if (premiumManager.isCoinConcept()) {
                    if (!CoinPrefs.isFreePlan(packs.get(position).tier)) {
                        premiumManager.spendCoins(Integer.parseInt(packs.get(position).tier));
                    }
                }

                // In coin mode a free pack always requests the full ad, and a paid pack requests
                // it only when "isPaidThemeShowFull" is true. Outside coin mode the ad is always
                // requested.
                if (premiumManager.isCoinConcept()){
                    if (CoinPrefs.isFreePlan(packs.get(position).tier)) {
                        showFullAd(EmojiPackAdapter.this);
                    }else {
                        if (prefs.getBoolean("isPaidThemeShowFull", false)) {
                            if (!CoinPrefs.isFreePlan(packs.get(position).tier)) {
                                showFullAd(EmojiPackAdapter.this);
                            }
                        }
                    }
                }else {
                    if (!premiumManager.isCoinConcept()){
                        showFullAd(EmojiPackAdapter.this);
                    }
                }

                // The overlay is hidden before applyPack, whose notifyDataSetChanged rebinds every
                // row.
                holder.loadingOverlay.setVisibility(View.GONE);
                applyPack(packs.get(position).packKey, packs.get(position).packId);
            } catch (Exception e) {
                downloading = false;

                if (premiumManager.isCoinConcept()){
                    if (CoinPrefs.isFreePlan(packs.get(position).tier)) {
                        showFullAd(EmojiPackAdapter.this);
                    }else {
                        if (prefs.getBoolean("isPaidThemeShowFull", false)) {
                            if (!CoinPrefs.isFreePlan(packs.get(position).tier)) {
                                showFullAd(EmojiPackAdapter.this);
                            }
                        }
                    }
                }else {
                    if (!premiumManager.isCoinConcept()){
                        showFullAd(EmojiPackAdapter.this);
                    }
                }
                Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Example: with downloadDir /d and packId abc, the method checks /d/abc and applies the pack
     * if that folder exists; otherwise it downloads to /d/abc.zip.
     */
    public static void startDownload(EmojiPackAdapter adapter, int position,PackHolder holder) {
        StringBuilder unzipLocation = new StringBuilder();
        unzipLocation.append(adapter.downloadDir.getAbsolutePath());
        unzipLocation.append(File.separator);
        unzipLocation.append(adapter.packs.get(position).packId);
        String url = adapter.packs.get(position).downloadUrl;
        String downloadLocation = adapter.downloadDir.getAbsolutePath();
        String filename = adapter.packs.get(position).packId + ".zip";
        // Only the unzipped folder is checked, not the zip, so a zip left without its folder leads
        // to a new download.
        if (!new File(unzipLocation.toString()).exists()) {
            adapter.downloading = true;
            holder.loadingOverlay.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(0);
            // The loading overlay takes the thumbnail's current measured size so it covers the
            // image; before layout both sizes are 0.
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(holder.thumbnail.getWidth(), holder.thumbnail.getHeight());
            holder.loadingOverlay.setLayoutParams(buttonLayoutParams);
            DownloadRequest request = PRDownloader.download(url, downloadLocation, filename).build();
            request.setOnStartOrResumeListener(new NoOpCallback());
            request.setOnPauseListener(new NoOpEventListener());
            request.setOnCancelListener(new NoOpMarkerListener());
            request.setOnProgressListener(new DownloadProgressListener(unzipLocation, holder));
            // The completion listener gets the adapter, the folder path, the position and the
            // holder; the id returned by start is kept in downloadHandle.
            adapter.downloadHandle = request.start(new ThemeDownloadListener(adapter, unzipLocation, position, holder));
        } else {
            adapter.applyPack(adapter.packs.get(position).packKey, adapter.packs.get(position).packId);
        }
    }

    /**
     * A bottom sheet that cannot be cancelled. It has a reward-video button, a premium button that
     * appears only when "isRemoveAdsOptionIsOn" is true, and a cancel button.
     */
    public static void showDownloadDialog(EmojiPackAdapter adapter, int position ,PackHolder holder) {
        View sheetview2 = View.inflate(adapter.activity, 2131624081, null);
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(adapter.activity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
        builder.setHeaderView(sheetview2);
        builder.setTitle("Download Emoji Pack");
        builder.setMessage("Watch Reward Video Or Subscribe Premium Version");
        builder.setCancelable(false);
        builder.addButton("Watch Video to Download", -1, -16711936, CFAlertDialog.CFAlertActionStyle.POSITIVE,
                CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ThemeActionClickListener(adapter, position,holder));

        if (adapter.prefs.getBoolean("isRemoveAdsOptionIsOn",false)) {
            builder.addButton("Get Premium Version", -1, -16711936, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(adapter, 0));
        }

        builder.addButton("Cancel", -1, -65536, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new SimpleDismissListener(0));
        builder.create();
        builder.show();
    }

    /** The unlock sheet of a locked pack: the reward-video / premium dialog. */
    public static void showUnlockDialog(EmojiPackAdapter adapter, int position, PackHolder holder) {
        showDownloadDialog(adapter, position, holder);
    }

    /** The full-screen ad shown after a pack download ends, the same as showFullAd. */
    public static void showRewardAd(EmojiPackAdapter adapter) {
        showFullAd(adapter);
    }

    /**
     * Requests a full-screen ad from adManager under the "EmojiActFull" key, passing an
     * ActionCallback built with 7.
     */
    public static void showFullAd(EmojiPackAdapter emojiPackAdapter) {
        ActionCallback inside = new ActionCallback(7);
        emojiPackAdapter.adManager.maybeShowFull(emojiPackAdapter.activity, "EmojiActFull", inside);
    }

    /**
     * Stores the chosen pack under "whichemoji" (the key) and "whichTypeemojiPath" (the id), drops
     * any strips cached in STRIP_REFS, and rebinds the grid.
     */
    public final void applyPack(String packkey, String packId) {
        SharedPrefs.putString2(activity,"whichemoji", packkey);
        SharedPrefs.putString2(activity,"whichTypeemojiPath", packId);

        // STRIP_REFS must have at least 56 slots, or this throws ArrayIndexOutOfBoundsException.
        for (int i=0;i<56;i++)
            AppEIosEmoji.STRIP_REFS[i]=new SoftReference<>(null);

        // Rebinding every row moves the check mark to the new pack and clears any stale overlays.
        notifyDataSetChanged();
        Toast.makeText(activity, "Emoji Pack Applied Successfully!", Toast.LENGTH_LONG).show();
    }
}
