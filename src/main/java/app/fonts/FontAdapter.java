/*
 * Shows a grid of downloadable fonts, marks the cell whose font is active and lets a tap apply or
 * fetch a font. onBindViewHolder decides the mark from the "fontfrom" preference and FontManager's
 * current file name, then gives each cell a FontItemClickListener. That listener resets to the
 * default font or starts a FontDownloadTask, which writes the file into the font folder, applies
 * it, refreshes every cell and may show a full-screen ad. The public fields activity, ads and
 * fonts are read without null checks, so they must be set before the adapter is used.
 */
package app.fonts;

import model.FontItem;
import app.font2.FontManager;
import app.font2.FontName;
import app.keyboard.theme.SharedPrefs;

import ads.AdManager;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import jack.martin.mykeyboard.myphotokeyboard.main.fontsapp.AppFontsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import callbacks.ActionCallback;

public final class FontAdapter extends RecyclerView.Adapter {
    public AppFontsActivity activity;
    public AdManager ads;
    /**
     * Position 0 is treated as the default-font cell by the bind code and the click listener,
     * whatever entry it holds.
     */
    public ArrayList<FontItem> fonts;

    @Override
    public final int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position itself, so it follows the slot and not the font in it.
        return (long) i;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        AppFontsActivity context = this.activity;
        ArrayList<FontItem> items = this.fonts;
        String name = items.get(i).name;
        try {
            // A source of "assets" hides the mark on every cell, the default cell included.
            if (SharedPrefs.getString2(context, "fontfrom").equals("assets")) {
                fontViewHolder.selectedMark.setVisibility(View.GONE);
            }else if (name.equals("Default") && SharedPrefs.getString2(context, "fontfrom").equals("Default")) {
                fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else if (FontManager.getInstance().currentFont == null || FontManager.getInstance().currentFont.fileName == null) {
                fontViewHolder.selectedMark.setVisibility(View.GONE);
            } else {
                String currentFileName = FontManager.getInstance().currentFont.fileName;
                // The current file name is compared with the URL's last path segment, e.g.
                // ".../fonts/Roboto.ttf" gives "Roboto.ttf"; a URL without a slash never matches.
                if (items.get(i).url.contains("/")) {
                    if (currentFileName.equals(items.get(i).url.substring(items.get(i).url.lastIndexOf("/") + 1))) {
                        fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
                    } else {
                        fontViewHolder.selectedMark.setVisibility(View.GONE);
                    }
                } else {
                    fontViewHolder.selectedMark.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while choosing the mark falls back to the default font and redraws
            // every cell.
            SharedPrefs.putString2(context, "fontfrom", "Default");
            FontManager.getInstance().applyFont(FontName.EMPTY, -1);
            notifyDataSetChanged();
        }
        // Cell 0 shows a fixed drawable resource instead of the item's thumbnail.
        if (i == 0) {
            Glide.with(context).load(2131231279).into(fontViewHolder.thumbnail);
        } else {
            Glide.with(context).load(items.get(i).thumbnail).into(fontViewHolder.thumbnail);
        }
        OnlineDataPaths.getMainPath();
        OnlineDataPaths.getFontFilePath();
        String itemName = items.get(i).name;
        // A fresh listener is attached on each bind, so it always holds this bind's position and
        // holder.
        fontViewHolder.itemLayout.setOnClickListener(new FontItemClickListener(this, i, fontViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131624151, viewGroup, false);
        FontViewHolder fontViewHolder = new FontViewHolder(view);
        fontViewHolder.thumbnail = (ImageView) view.findViewById(2131427987);
        fontViewHolder.selectedMark = (ImageView) view.findViewById(2131428167);
        fontViewHolder.downloadProgress = (CircleProgressBar) view.findViewById(2131428723);
        fontViewHolder.itemLayout = (RelativeLayout) view.findViewById(2131428389);
        // Cells are square at a third of the stored screen width; with the 720 default that is 240
        // by 240.
        int width = SharedPrefs.getInt2(this.activity,720, "screenWidth") / 3;
        fontViewHolder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        return fontViewHolder;
    }

    /**
     * Downloads the font at the given position on a background thread and shows its progress in
     * that cell's ring. The result is Boolean.TRUE on success and null on failure, and
     * onPostExecute branches on it.
     */
    public final class FontDownloadTask extends AsyncTask {

        public final CircleProgressBar progressBar;
        public final int position;


        public FontDownloadTask(CircleProgressBar circleProgressBar, int i) {
            this.progressBar = circleProgressBar;
            this.position = i;
        }

        @Override
        public final Object doInBackground( Object[] params) {
            File file = new File(OnlineDataPaths.getFontFilePath());
            if (!file.exists()) {
                // mkdir creates only the last folder, so the parent path must already exist.
                file.mkdir();
            }
            int i = this.position;
            // The name keeps its leading slash, e.g. "/Roboto.ttf", so it can be appended straight
            // to the folder path.
            String fileName = FontAdapter.this.fonts.get(i).url.substring(FontAdapter.this.fonts.get(i).url.lastIndexOf("/"));
            BufferedInputStream input = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(FontAdapter.this.fonts.get(i).url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // This connection is used only for the length; the bytes are read from the second
                // stream that url.openStream() opens.
                int contentLength = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(OnlineDataPaths.getFontFilePath()+fileName );
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        output.flush();
                        output.close();
                        input.close();
                        return Boolean.TRUE;
                    }
                    total += (long) read;
                    // Progress is a whole percentage of the reported length, e.g. 512 of 2048
                    // bytes gives 25.
                    publishProgress(new Integer[]{Integer.valueOf((int) ((100 * total) / ((long) contentLength)))});
                    output.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // A partial file is deleted so that a later tap does not find it and apply it as a
                // finished font.
                if (output != null) {
                    try { output.close(); } catch (IOException ignored) { }
                    new File(OnlineDataPaths.getFontFilePath() + fileName).delete();
                }
                return null;
            } finally {
                // The finally block runs after both returns, and closing an already closed
                // FileOutputStream has no effect.
                try { if (output != null) output.close(); } catch (IOException ignored) { }
                try { if (input != null) input.close(); } catch (IOException ignored) { }
            }
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onPostExecute(Object result) {

            // The ring is hidden whether or not the download worked.
            this.progressBar.setVisibility(View.GONE);
            if (result == null) {
                Toast.makeText(FontAdapter.this.activity, "Font download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            int i = this.position;
            // The file name must be built exactly as in doInBackground, or the applied file will
            // not be the one written.
            String fileName = FontAdapter.this.fonts.get(i).url.substring(FontAdapter.this.fonts.get(i).url.lastIndexOf("/"));
            FontManager.getInstance().applyFontFile(new File(OnlineDataPaths.getFontFilePath() + fileName), 0);
            // Every cell is redrawn so the mark moves to the new font before the ad is offered.
            FontAdapter.this.notifyDataSetChanged();

            FontAdapter fontAdapter = FontAdapter.this;

            fontAdapter.ads.maybeShowFull(fontAdapter.activity, "FontFull", new ActionCallback(19));
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onPreExecute() {
            super.onPreExecute();
            this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onProgressUpdate( Object[] values) {
            // The first element is the percentage passed to publishProgress.
            this.progressBar.setProgress(((Integer[]) values)[0].intValue());
        }
    }

   /**
    * The fields stay null until onCreateViewHolder looks up the views and fills them in.
    */
   public final class FontViewHolder extends RecyclerView.ViewHolder {

        public CircleProgressBar downloadProgress;
        public ImageView thumbnail;
        public ImageView selectedMark;
        public RelativeLayout itemLayout;


        public FontViewHolder(View view) {
            super(view);
        }
    }
}
