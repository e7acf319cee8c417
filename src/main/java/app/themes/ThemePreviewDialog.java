package app.themes;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;

import java.io.File;

import app.emoji.download.DialogActionClickListener;
import app.keyboard.listeners.DialogButtonClickListener;

/**
 * Holds an inflated preview layout and shows it in a CFAlertDialog. The caller sets message and
 * the listeners after construction and before showing it.
 */
public final class ThemePreviewDialog {
    public static boolean showingDialog = false;
    public final Activity activity;
    public final View contentView;
    public String message;
    public ApplyListener onApply;
    public RemoveListener onCancel;
    public CancelListener tag;

    /**
     * When imagePath is null, neither image view is loaded. isDefault ignores the path's contents
     * and shows a drawable resource instead. isGif also loads gifPath into the second image view.
     */
    public ThemePreviewDialog(Activity keyboardService, String imagePath, String gifPath, boolean isDefault, boolean isGif) {
        this.activity = keyboardService;
        this.contentView = View.inflate(keyboardService.getApplicationContext(), 2131624025, null);
        ImageView imageView = (ImageView) this.contentView.findViewById(2131428149);
        ImageView imageView2 = (ImageView) this.contentView.findViewById(2131428150);
        if (imagePath != null) {
            if (isDefault) {
                // the default preview comes from a drawable resource, not from the file
                ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) com.bumptech.glide.b_2.c(this.activity).b((Activity) keyboardService).g(2131231754).F(new DefaultPreviewRequestListener()).j(2131231947)).e(com.bumptech.glide.load.engine.h_2.b)).s(true)).D(imageView);
            } else {
                // Any failure while loading is swallowed, so the dialog still opens with whatever
                // the views already hold.
                try {
                    if (!isGif) {
                        Uri fromFile = Uri.fromFile(new File(imagePath.toString()));
                        ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) com.bumptech.glide.b_2.c(this.activity).b((Activity) keyboardService).e(fromFile).F(new PreviewRequestListener()).j(2131231947)).e(com.bumptech.glide.load.engine.h_2.b)).s(true)).D(imageView);
                    } else {
                        Uri fromFile2 = Uri.fromFile(new File(imagePath.toString()));
                        ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) com.bumptech.glide.b_2.c(this.activity).b((Activity) keyboardService).e(fromFile2).F(new GifPreviewRequestListener()).j(2131231947)).e(com.bumptech.glide.load.engine.h_2.b)).s(true)).D(imageView);
                        // gifPath is read only in this branch. If it is null, the exception is
                        // caught below after the first image has already been requested, and the
                        // second view stays empty.
                        String gifUri = String.valueOf(Uri.fromFile(new File(gifPath.toString())));
                        GlideTaskParams glideTaskParams = new GlideTaskParams(imageView2, "" + gifUri);
                        glideTaskParams.setListener(new kotlin.reflect.r_2(10));
                        GifLoader.loadGif(keyboardService, glideTaskParams);
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Buttons appear in the order they are added: Apply unless hideApply, then Edit if showEdit.
     * Cancel is always added last.
     */
    public final void showThemeDialog(boolean hideApply, boolean showEdit) {
        String message = this.message;
        Activity activity = this.activity;
        try {
            CFAlertDialog.a_2 builder = new CFAlertDialog.a_2(activity);
            CFAlertDialog.CFAlertStyle style = CFAlertDialog.CFAlertStyle.ALERT;
            builder.a.f = style;
            builder.c(this.contentView);
            CFAlertDialog.c_2 params = builder.a;
            params.e = activity.getResources().getString(2131951721);
            params.d = message;
            params.k = false;
            if (!hideApply) {
                builder.a("Apply Theme", -16711936, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 0));
            }
            if (showEdit) {
                builder.a("Edit Theme", -65536, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogButtonClickListener(this, 2));
            }
            builder.a("Cancel", -16776961, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(this, 1));
            builder.d();
        } catch (Exception unused) {
            // If building or showing the dialog throws, the theme is applied directly. onApply
            // must therefore be set before this call, or the fallback itself throws.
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
