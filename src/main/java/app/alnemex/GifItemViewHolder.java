/*
 * Backs one GIF cell in a staggered grid: a tap downloads the GIF at the url field and hands the
 * file to the system share sheet. The click listener starts a ShareGifTask. Its background step
 * blocks on a Glide download, and its main-thread step calls share, which copies the file to a new
 * .gif and launches a chooser through a FileProvider URI. The binder must set result and url
 * before a tap does anything.
 */
package app.alnemex;

import jack.martin.mykeyboard.myphotokeyboard.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import app.gifs.GifsView;
import app.gifs.adapters.SybeZaAdapter;

import java.io.File;
import java.util.concurrent.ExecutionException;

public final class GifItemViewHolder<CTX extends GifsView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    /**
     * Field initializers run after the super constructor, so the base holder's context is
     * available here.
     */
    public final Context context = this.getContext();
    public final ImageView thumbnail;
    public final View container;
    public com.tenor.android.core.model.impl.Result result;
    public SybeZaAdapter adapter;
    public String selectedUrl;
    public String gifUrl;
    /**
     * The adapter's names for the thumbnail, the audio badge and the bound GIF's URL.
     */
    public final ImageView imageView;
    public final View audioView;
    public String url;

    public GifItemViewHolder(View view, CTX host) {
        super(view, host);

            this.thumbnail = (ImageView)view.findViewById(2131427999);
            this.container = view.findViewById(2131428001);
            // imageView is the same ImageView as thumbnail, not a second lookup.
            this.imageView = this.thumbnail;
            this.audioView = view.findViewById(R.id.gif_audio);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Taps are ignored until the holder has a context and a bound result.
                    if (GifItemViewHolder.this.hasContext() && GifItemViewHolder.this.result != null) {

                        // Reads url, not selectedUrl; a null url makes the tap do nothing.
                        String selectedUrl = GifItemViewHolder.this.url;
                        Log.w("msg", "onGifskeyItemSelected == " + selectedUrl);
                        if(selectedUrl != null) {

                            // Every tap starts its own task, so quick repeated taps download and
                            // share more than once.
                            new ShareGifTask(context).execute(new String[]{selectedUrl});
                        }
                    }
                }
            });

    }


    public final class ShareGifTask extends AsyncTask {

        public final Context context;

        public ShareGifTask(Context context) {

            Log.w("msg", "GifskeyShareTask == ");
            this.context = context;

        }

        @Override
        public final Object doInBackground(Object[] params) {
            // execute receives the String[] itself as the varargs array, so the cast holds and
            // index 0 is the single URL.
            String url = ((String[]) params)[0];
            // This writes the holder's gifUrl from the background thread.
            gifUrl = url;

            File future = null;
            try {
                Log.w("msg", "GifskeyShareTask parse  == " + Uri.parse(gifUrl));

                // submit().get() blocks this worker thread until Glide has the file on disk.
                future = com.bumptech.glide.Glide.with(context)
                        .download(Uri.parse(gifUrl))
                        .submit().get();
            } catch (InterruptedException | ExecutionException e) {
                if (e instanceof InterruptedException) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
                Log.w("msg", "GifskeyShareTask download failed", e);
            }

            // Null when the download failed or was interrupted.
            return future;
        }

        @Override
        public final void onPostExecute(Object object) {

            File result = (File) object;

            // Runs on the main thread; a null file ends the tap with no share.
            if (result != null)
                GifItemViewHolder.this.share(result);
        }
    }

    /**
     * The file is copied to a new .gif and shared through the "<package>.externalfiles"
     * FileProvider authority, which must match a declared provider. Any exception drops the share
     * and is logged.
     */
    private void share(File file) {
        Log.w("msg", "GifskeyShareTask file  == " + file);


        Context context = this.context;
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("image/gif");
            // The chooser gets a fresh copy, not the file Glide downloaded.
            File outputPath = GifskeyUtils.makeDirectoryAndCreateFile(context, ".gif");
            GifskeyUtils.copyFile(file, outputPath);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".externalfiles", outputPath);
            sendIntent.putExtra("android.intent.extra.STREAM", uri);
            Intent chooser = Intent.createChooser(sendIntent, "Share via");
            // The chooser is the intent actually started, so it needs NEW_TASK too when the
            // context is not an Activity.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            Log.w("msg", "GifskeyShareTask share failed", e);
        }
    }

}
