/*
 * Shows a popup list that previews one text in several fonts and colours, built from public fields
 * the creator fills before running the tasks. ShowPopupTask attaches a StickerAdapter, which reads
 * query and items from the popup, and places the window at the top of the anchor's window.
 * DismissPopupTask closes it. SaveStickerTask saves a bitmap in the background, sends it from the
 * main thread and then closes the popup.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.KeyboardService;

import app.sticker.StickerShare;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

/**
 * Text-sticker popup: lists the typed text in each font and colour of {@link #items}. The creator
 * sets the fields, the view and both tasks; {@link ShowPopupTask} fills the list and shows it.
 */
public final class StickerSearchPopup extends PopupWindow {
    /**
     * The window appears at x = xOffset + margin and y = yOffset, with Gravity.TOP, in the
     * anchor's window.
     */
    public int xOffset;
    public int yOffset;
    public Handler handler;
    public DismissPopupTask dismissTask;
    public ShowPopupTask showTask;
    public String query;
    /**
     * The rows follow this list's order and size, and it must be set before ShowPopupTask runs.
     */
    public ArrayList<FontItem2> items;
    public Context context;
    public View popupView;
    public RecyclerView recyclerView;
    public KeyboardService keyboardService;
    public int margin;
    public View anchorView;

    public StickerSearchPopup(Context context) {
        super(context);
    }

    /** Closes the popup if it is still open. */
    public static final class DismissPopupTask implements Runnable {
        public final StickerSearchPopup popup;

        public DismissPopupTask(StickerSearchPopup popup) {
            this.popup = popup;
        }

        @Override
        public final void run() {
            // Checking isShowing first makes a late or repeated run do nothing.
            if (this.popup.isShowing()) {
                this.popup.dismiss();
            }
        }
    }

    /** Fills the list and shows the popup over the anchor, while the anchor's window is alive. */
    public static final class ShowPopupTask implements Runnable {
        public final StickerSearchPopup popup;

        public ShowPopupTask(StickerSearchPopup popup) {
            this.popup = popup;
        }

        @Override
        public final void run() {
            // Showing the window needs a live token from the anchor. If the anchor is detached or
            // its window is gone, the task leaves the popup hidden.
            if (this.popup.anchorView.getWindowToken() != null && this.popup.anchorView.getWindowToken().isBinderAlive()) {
                // A new adapter is built on each show, so the rows pick up the current query and
                // items.
                this.popup.recyclerView.setAdapter(new StickerAdapter(this.popup));
                this.popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                this.popup.showAtLocation(this.popup.anchorView, Gravity.TOP, this.popup.xOffset + this.popup.margin, this.popup.yOffset);
            }
        }
    }

    /** One row per item: the query drawn in the item's font and colour; a tap makes the sticker. */
    public static final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
        public final StickerSearchPopup popup;

        public StickerAdapter(StickerSearchPopup popup) {
            this.popup = popup;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Padding is 8 dp converted to pixels by the display density, for example 16 px at
            // density 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            FontItem2 item = this.popup.items.get(position);
            holder.textView.setText(this.popup.query);
            // colorHex must be in a form Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
            holder.textView.setTextColor(Color.parseColor(item.colorHex));
            try {
                // A missing or unreadable font file falls back to the default typeface instead of
                // failing the row.
                holder.textView.setTypeface(Typeface.createFromFile(new File(OnlineDataPaths.getTextStickerFontPath(), item.fontFileName)));
            } catch (Exception e) {
                holder.textView.setTypeface(Typeface.DEFAULT);
            }
            // A fresh listener with this row's item is set on each bind because row views are
            // reused across positions.
            holder.textView.setOnClickListener(new StickerPreviewClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return this.popup.items.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final TextView textView;

            public Holder(TextView textView) {
                super(textView);
                this.textView = textView;
            }
        }
    }

    /** Saves the sticker bitmap for the editor's app, then sends it and closes the popup. */
    public final class SaveStickerTask extends AsyncTask<Void, Void, String> {
        public final String packageName;
        public final android.graphics.Bitmap bitmap;

        public SaveStickerTask(String packageName, android.graphics.Bitmap bitmap) {
            this.packageName = packageName;
            this.bitmap = bitmap;
        }

        @Override
        public final String doInBackground(Void... params) {
            // Runs off the main thread; the returned path is passed to onPostExecute.
            return StickerShare.saveStickerFile(this.bitmap, this.packageName);
        }

        @Override
        public final void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            // As a non-static inner class, it uses the popup's context and closes the popup itself
            // after sending.
            StickerShare.sendSticker(StickerSearchPopup.this.context, filePath, null);
            if (StickerSearchPopup.this.isShowing()) {
                StickerSearchPopup.this.dismiss();
            }
        }
    }
}
