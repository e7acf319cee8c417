/*
 * Builds a theme preview header from local image files and shows it in a non-cancelable
 * CFAlertDialog with up to three buttons. The constructor inflates the header and starts the image
 * loads. Callers then set message and onApply before calling showThemeDialog. The button listeners
 * receive this dialog and an action code, and onApply also runs as a fallback when the dialog
 * cannot be shown.
 */
package app.themes;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;

import java.io.File;

import app.emoji.download.DialogActionClickListener;
import app.keyboard.listeners.DialogButtonClickListener;

public final class ThemePreviewDialog {
    public static boolean showingDialog = false;
    public final Activity activity;
    public final View contentView;
    public String message;
    /**
     * Invoked with this dialog if building or showing the alert throws, so it must be set before
     * showThemeDialog.
     */
    public ApplyListener onApply;
    public RemoveListener onCancel;
    public CancelListener tag;

    /**
     * A null imagePath skips all loading. Otherwise isDefault loads a bundled drawable and a still
     * image loads imagePath from disk. With isGif, the still goes into the first view and
     * gifPath's animation into the second.
     */
    public ThemePreviewDialog(Activity keyboardService, String imagePath, String gifPath, boolean isDefault, boolean isGif) {
        this.activity = keyboardService;
        this.contentView = View.inflate(keyboardService.getApplicationContext(), 2131624025, null);
        ImageView imageView = (ImageView) this.contentView.findViewById(2131428149);
        ImageView imageView2 = (ImageView) this.contentView.findViewById(2131428150);
        if (imagePath != null) {
            if (isDefault) {
                // the default preview comes from a drawable resource, not from the file
                Glide.with(keyboardService).load(2131231754).listener(new ThemeBannerListener()).placeholder(2131231947).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            } else {
                try {
                    if (!isGif) {
                        Uri fromFile = Uri.fromFile(new File(imagePath.toString()));
                        // Both caches are skipped, so a theme file rewritten at the same path
                        // shows its new content.
                        Glide.with(keyboardService).load(fromFile).listener(new ThemeIconListener()).placeholder(2131231947).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                    } else {
                        Uri fromFile2 = Uri.fromFile(new File(imagePath.toString()));
                        Glide.with(keyboardService).load(fromFile2).listener(new ThemePreviewListener()).placeholder(2131231947).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                        // A null gifPath throws here, and the empty catch then keeps the still
                        // preview already requested.
                        String gifUri = String.valueOf(Uri.fromFile(new File(gifPath.toString())));
                        GlideTaskParams glideTaskParams = new GlideTaskParams(imageView2, "" + gifUri);
                        glideTaskParams.setListener(null);
                        GifLoader.loadGif(keyboardService, glideTaskParams);
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * hideApply drops the Apply button, showEdit adds Edit, and Cancel is always added. Each
     * listener gets this dialog and a code: 0 for apply, 1 for cancel, 2 for edit.
     */
    public final void showThemeDialog(boolean hideApply, boolean showEdit) {
        String message = this.message;
        Activity activity = this.activity;
        try {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(activity);
            CFAlertDialog.CFAlertStyle style = CFAlertDialog.CFAlertStyle.ALERT;
            builder.setDialogStyle(style);
            builder.setHeaderView(this.contentView);
            builder.setTitle(activity.getResources().getString(2131951721));
            builder.setMessage(message);
            // Not cancelable, so back presses and outside taps leave it open.
            builder.setCancelable(false);
            if (!hideApply) {
                builder.addButton("Apply Theme", -1, -16711936, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 0));
            }
            if (showEdit) {
                builder.addButton("Edit Theme", -1, -65536, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogButtonClickListener(this, 2));
            }
            builder.addButton("Cancel", -1, -16776961, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(this, 1));
            builder.show();
        } catch (Exception unused) {
            // If anything above throws, the caller's onApply runs in place of the dialog.
            this.onApply.onApply(this);
        }
    }

    public interface ApplyListener {
        void onApply(ThemePreviewDialog themePreviewDialog);
    }

    public interface CancelListener {
    }

    public interface RemoveListener {
        void perform();
    }
}
