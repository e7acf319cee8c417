/*
 * On a tap on a sticker style, builds a text sticker from the popup's current query in the chosen
 * font and color. The sticker is shown briefly in a StickerPopupWindow over the keyboard view. The
 * same content view is drawn into a 512 by 512 bitmap, which goes to SaveStickerTask with the
 * package name of the editor receiving input. The font is loaded from the text sticker font path,
 * with a bundled asset as fallback. Auto-sizing uses a maximum text size that shrinks as the
 * longest word grows.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;

import app.emoji.EmojiKeyboardService;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class StickerPreviewClickListener implements View.OnClickListener {
    public final FontItem2 fontItem;
    public final StickerSearchPopup.StickerAdapter stickerAdapter;

    public StickerPreviewClickListener(StickerSearchPopup.StickerAdapter stickerAdapter, FontItem2 fontItem) {
        this.stickerAdapter = stickerAdapter;
        this.fontItem = fontItem;
    }

    @Override
    public final void onClick(View view) {
        String keyboardTextContent = this.stickerAdapter.popup.query;
        int screenDensity = 0;
        // A new popup per tap, so its handler and runnables belong to this tap only, and popups
        // from earlier taps keep their own pending dismiss.
        StickerPopupWindow stickerPopup = new StickerPopupWindow(this.stickerAdapter.popup.context);
        stickerPopup.handler = new Handler();
        stickerPopup.dismissTask = new StickerPopupWindow.DismissPopupRunnable(stickerPopup);
        stickerPopup.showTask = new StickerPopupWindow.ShowAtAnchorRunnable(stickerPopup);
        stickerPopup.context = this.stickerAdapter.popup.context;
        stickerPopup.setTouchable(true);
        stickerPopup.setOutsideTouchable(true);
        stickerPopup.setBackgroundDrawable(new ColorDrawable());
        stickerPopup.setAnimationStyle(2132018434);
        stickerPopup.contentView = View.inflate(stickerPopup.context, 2131624369, null);
        MagicTextView kbMTV = stickerPopup.contentView.findViewById(2131428579);
        // colorHex must be in a form Color.parseColor accepts, such as #RRGGBB; any other value
        // throws here.
        kbMTV.setTextColor(Color.parseColor(this.fontItem.colorHex));
        try {
            // createFromFile throws if the font file is missing or unreadable. The catch then
            // falls back to the bundled asset font, and if that also fails, the view keeps its
            // default typeface.
            kbMTV.setTypeface(Typeface.createFromFile(new File(OnlineDataPaths.getTextStickerFontPath(), this.fontItem.fontFileName)));
        } catch (final Exception e) {
            try {
                kbMTV.setTypeface(Typeface.createFromAsset(stickerPopup.context.getAssets(), "TextStickerFonts/font0.ttf"));
            } catch (Exception exception) {
            }
        }
        // Both shadows are black with zero radius and zero offsets.
        kbMTV.addOuterShadow(Color.parseColor("#ff000000"), 0F, 0F, 0F);
        kbMTV.addInnerShadow(Color.parseColor("#ff000000"), 0F, 0F, 0F);
        int strokeColor = Color.parseColor("#ffffffff");
        Paint.Join join = Paint.Join.MITER;
        // White stroke of width 18, set directly on the view's fields.
        kbMTV.strokeWidth = 18.0F;
        kbMTV.strokeColor = strokeColor;
        // Normalizes whitespace: newlines become spaces, the ends are trimmed, and runs of two or
        // more whitespace characters collapse to one space. For example, "hi\n  there " becomes
        // "hi there".
        keyboardTextContent = keyboardTextContent.replace('\n', ' ').trim().replaceAll("\\s{2,}", " ");
        String[] words = keyboardTextContent.split(" ");
        // With several words, the length of the longest word is used; with one, the whole text
        // length is used. For example, "hi there" gives 5. An empty query splits into one empty
        // word and gives 0, which falls to the default case.
        int maxWordLength = (words.length > 1) ? Arrays.stream(words).max(Comparator.comparingInt(String::length)).get().length() : keyboardTextContent.length();
        // The longer the longest word, the smaller the maximum auto-size text size.
        switch (maxWordLength) {
            case 1:
            case 2:
                screenDensity = 300;
                break;
            case 3:
                screenDensity = 218;
                break;
            case 4:
                screenDensity = 170;
                break;
            case 5:
                screenDensity = 134;
                break;
            case 6:
                screenDensity = 118;
                break;
            case 7:
                screenDensity = 102;
                break;
            case 8:
                screenDensity = 92;
                break;
            case 9:
                screenDensity = 84;
                break;
            case 10:
                screenDensity = 76;
                break;
            case 11:
                screenDensity = 68;
                break;
            case 12:
                screenDensity = 64;
                break;
            case 13:
                screenDensity = 60;
                break;
            case 14:
                screenDensity = 56;
                break;
            case 15:
                screenDensity = 52;
                break;
            case 16:
                screenDensity = 48;
                break;
            case 17:
                screenDensity = 44;
                break;
            case 18:
                screenDensity = 40;
                break;
            case 19:
                screenDensity = 36;
                break;
            case 20:
                screenDensity = 34;
                break;
            // Lengths above 20, and a length of 0, share the smallest ceiling of 30.
            default:
                screenDensity = 30;
        }
        // The minimum is 10 and the maximum is the value chosen above, each passed through pxToDp
        // with step 1. For example, a longest word of five letters gives a maximum of 134 before
        // conversion.
        kbMTV.setAutoSizeTextTypeUniformWithConfiguration((int) AppCommonMethods.pxToDp(stickerPopup.context, 10),
                (int) AppCommonMethods.pxToDp(stickerPopup.context, screenDensity), 1, 1);
        kbMTV.setText(keyboardTextContent);
        stickerPopup.setContentView(stickerPopup.contentView);
        stickerPopup.handler.removeCallbacks(stickerPopup.showTask);
        stickerPopup.handler.removeCallbacks(stickerPopup.dismissTask);
        if (stickerPopup.isShowing()) {
            stickerPopup.dismiss();
        }
        UIUtil.dip2px(MyKeyboardApplication.instance, 2.0);

        // The running keyboard service's keyboard view is the anchor. Without it, the preview is
        // not shown, but the bitmap below is still drawn and saved.
        View anchorView = EmojiKeyboardService.instance.viewHolder.getKeyboardView();

        if (anchorView != null) {
            stickerPopup.anchorView = anchorView;
            stickerPopup.handler.removeCallbacks(stickerPopup.dismissTask);
            stickerPopup.handler.removeCallbacks(stickerPopup.showTask);
            // The show runs after this click handler returns, and the dismiss fires five seconds
            // after it is posted.
            stickerPopup.handler.post(stickerPopup.showTask);
            stickerPopup.handler.postDelayed(stickerPopup.dismissTask, 5000L);
        }

        Bitmap bitmap;
        View view2 = stickerPopup.contentView;
        // A view with no measured height is measured and laid out at exactly 512 by 512 so it can
        // be drawn offscreen. Otherwise its current bounds are kept and drawn into the 512 by 512
        // bitmap.
        if (view2.getMeasuredHeight() <= 0) {
            view2.measure(View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY));
            bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view2.layout(0, 0, view2.getMeasuredWidth(), view2.getMeasuredHeight());
            view2.draw(canvas);
        } else {
            bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view2.layout(view2.getLeft(), view2.getTop(), view2.getRight(), view2.getBottom());
            view2.draw(canvas);
        }
        // The sticker is saved for the package of the editor currently receiving input.
        // SaveStickerTask is an inner class of the popup, so it is created through the popup
        // instance.
        stickerAdapter.popup.new SaveStickerTask(this.stickerAdapter.popup.keyboardService.getCurrentInputEditorInfo().packageName, bitmap).execute();
    }
}
