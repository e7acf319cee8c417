/*
 * Backs one GIF cell in the keyboard's grid: a tap downloads the GIF at selectedUrl with a
 * KeyboardShareTask. share then commits the file as rich content into the editor the IME is typing
 * into or, when LatinIme.imageCommitEnabled is false, opens the system share chooser. Both paths
 * first copy the download to a new .gif and expose it through the package's externalfiles
 * FileProvider authority. The binder must set result and selectedUrl for a tap to act.
 */
package app.alnemex;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.inputmethod.latin.LatinIme;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import app.gifs.GifsView;
import app.gifs.adapters.GifGridAdapter;

import java.io.File;
import java.util.concurrent.ExecutionException;

public final class KeyboardGifItemViewHolder<CTX extends GifsView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final Context context = this.getContext();
    public final ImageView thumbnail;
    public final View container;
    public com.tenor.android.core.model.impl.Result result;
    public GifGridAdapter adapter;
    public String selectedUrl;
    public String gifUrl;


    public KeyboardGifItemViewHolder(View view, CTX host, GifGridAdapter.ItemCallback callback) {
        super(view, host);

            this.thumbnail = (ImageView)view.findViewById(2131427999);
            this.container = view.findViewById(2131428001);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {



                    if (KeyboardGifItemViewHolder.this.hasContext() && KeyboardGifItemViewHolder.this.result != null) {

                        // This holder reads selectedUrl, whereas GifItemViewHolder reads url.
                        String selectedUrl = KeyboardGifItemViewHolder.this.selectedUrl;
                        Log.w("msg", "onGifskeyItemSelected == " + selectedUrl);
                        if(selectedUrl != null) {

                            // Every tap starts a separate task, so repeated taps commit or share
                            // more than once.
                            new KeyboardShareTask(context, callback).execute(new String[]{selectedUrl});
                            }
                    }
                }
            });

    }

    public final class KeyboardShareTask extends AsyncTask {

        public final Context context;
        public final GifGridAdapter.ItemCallback callback;

        public KeyboardShareTask(Context context, GifGridAdapter.ItemCallback callback) {

            Log.w("msg", "GifskeyShareTask == ");
            this.callback = callback;
            this.context = context;

        }

        @Override
        public final Object doInBackground(Object[] params) {
            String url = ((String[]) params)[0];
            gifUrl = url;

            File future = null;
            try {
                Log.w("msg", "GifskeyShareTask parse  == " + Uri.parse(gifUrl));

                // Blocks the worker thread until Glide has the file; on failure or interruption,
                // future stays null and nothing is shared.
                future = com.bumptech.glide.Glide.with(context)
                        .download(Uri.parse(gifUrl))
                        .submit().get();
            } catch (InterruptedException | ExecutionException e) {
            }

            return future;
        }

        @Override
        public final void onPostExecute(Object object) {

            File result = (File) object;

            // Runs on the main thread, where share makes its input connection and startActivity
            // calls.
            if (result != null)
            KeyboardGifItemViewHolder.this.share(result);

        }
    }

    private void share(File file) {
        Log.w("msg", "GifskeyShareTask file  == " + file);

        Context context = this.context;
        // The static flag is read at share time, not at tap time, so its value when the download
        // ends decides the path.
        boolean active = LatinIme.imageCommitEnabled;
        if(active) {
            // Commit the GIF straight into the focused editor
            File outputPath = GifskeyUtils.makeDirectoryAndCreateFile(context, ".gif");
            GifskeyUtils.copyFile(file, outputPath);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".externalfiles", outputPath);
            // The commit path relies on the static IME instance being set whenever the flag is on.
            LatinIme ime = LatinIme.imeInstance;
            String[] mimeTypes = {"image/gif"};
            // Both are taken at share time, so the GIF goes to whichever editor has focus when the
            // download ends.
            InputConnection inputConnection = ime.getCurrentInputConnection();
            EditorInfo editorInfo = ime.getCurrentInputEditorInfo();
            // With no connection, or if beginBatchEdit returns false, nothing is committed and the
            // copied file is left behind.
            if (inputConnection != null && inputConnection.beginBatchEdit()) {
                // 1 is InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, which asks
                // the system to grant the editor read access to the URI.
                int flags = 1;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    // Older platforms need an explicit read grant for the target app
                    try {
                        ime.grantUriPermission(editorInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                    }
                    // Below that level, the flag is cleared and the explicit grant above stands in
                    // for it; a failed grant is ignored and the commit still goes ahead.
                    flags = 0;
                }
                // The URI string doubles as the clip label, and the MIME list holds only
                // image/gif.
                InputConnectionCompat.commitContent(inputConnection, editorInfo,
                        new InputContentInfoCompat(uri, new ClipDescription(uri.toString(), mimeTypes), null), flags, null);
                // Closes the batch opened in the condition above.
                inputConnection.endBatchEdit();
            }
        } else {
            try {
                // Same chooser share as in GifItemViewHolder; any failure is printed and the GIF
                // is dropped.
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("image/gif");
                File outputPath = GifskeyUtils.makeDirectoryAndCreateFile(context, ".gif");
                GifskeyUtils.copyFile(file, outputPath);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".externalfiles", outputPath);
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                Intent chooser = Intent.createChooser(sendIntent, "Share via");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }



    }

}
