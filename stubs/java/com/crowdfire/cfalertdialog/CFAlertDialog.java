// Small replacement for CFAlertDialog, written from the project's callers: a dialog showing its header view, title, message and buttons, calling the given click listeners.
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class CFAlertDialog extends Dialog {

    /** Where the dialog sits: centred, at the bottom, or at the top of the screen. */
    public enum CFAlertStyle {
        ALERT,
        BOTTOM_SHEET,
        NOTIFICATION
    }

    public enum CFAlertActionStyle {
        POSITIVE,
        NEGATIVE
    }

    /**
     * Only JUSTIFIED exists here; the library also offers START, END and CENTER.
     */
    public enum CFAlertActionAlignment {
        JUSTIFIED
    }

    private final Builder builder;

    CFAlertDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(buildContent());
        // No enter or exit animation is set on the window, unlike the library, which animates the
        // dialog in and out.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int gravity = Gravity.CENTER;
            if (builder.style == CFAlertStyle.BOTTOM_SHEET) {
                gravity = Gravity.BOTTOM;
            } else if (builder.style == CFAlertStyle.NOTIFICATION) {
                gravity = Gravity.TOP;
            }
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View buildContent() {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(builder.style == CFAlertStyle.ALERT ? 8 * density : 0);
        panel.setBackground(background);

        if (builder.headerView != null) {
            if (builder.headerView.getParent() instanceof ViewGroup) {
                // A builder shown again reuses its header in the new dialog.
                ((ViewGroup) builder.headerView.getParent()).removeView(builder.headerView);
            }
            panel.addView(builder.headerView);
        }
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(Color.BLACK);
            title.setTextSize(20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, pad / 2, 0, pad / 2);
            panel.addView(title);
        }
        if (builder.message != null) {
            TextView message = new TextView(context);
            message.setText(builder.message);
            message.setTextColor(Color.DKGRAY);
            message.setTextSize(16);
            message.setPadding(0, 0, 0, pad);
            panel.addView(message);
        }
        for (int i = 0; i < builder.buttons.size(); i++) {
            panel.addView(buildButton(builder.buttons.get(i), i, density));
        }

        ScrollView scroll = new ScrollView(context);
        scroll.addView(panel);
        if (builder.style == CFAlertStyle.ALERT) {
            scroll.setPadding(pad, pad, pad, pad);
        }
        return scroll;
    }

    /**
     * The button's alignment is never read here: every button fills the panel's width on a row of
     * its own.
     */
    private Button buildButton(final ActionButton action, final int index, float density) {
        Button button = new Button(builder.context);
        button.setText(action.text);
        button.setAllCaps(false);
        // -1 asks for the style's own colours.
        int backgroundColor = action.backgroundColor != -1 ? action.backgroundColor
                : (action.style == CFAlertActionStyle.POSITIVE ? 0xFF3F51B5 : 0xFFE0E0E0);
        int textColor = action.textColor != -1 ? action.textColor
                : (action.backgroundColor == -1 && action.style != CFAlertActionStyle.POSITIVE ? Color.DKGRAY : Color.WHITE);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(24 * density);
        button.setBackground(shape);
        button.setTextColor(textColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * density);
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.listener != null) {
                    action.listener.onClick(CFAlertDialog.this, index);
                }
            }
        });
        return button;
    }

    static final class ActionButton {
        final CharSequence text;
        final int textColor;
        final int backgroundColor;
        final CFAlertActionStyle style;
        final CFAlertActionAlignment alignment;
        final DialogInterface.OnClickListener listener;

        ActionButton(CharSequence text, int textColor, int backgroundColor, CFAlertActionStyle style,
                     CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.style = style;
            this.alignment = alignment;
            this.listener = listener;
        }
    }

    public static class Builder {
        final Context context;
        CFAlertStyle style = CFAlertStyle.ALERT;
        CharSequence title;
        CharSequence message;
        View headerView;
        boolean cancelable = true;
        final ArrayList<ActionButton> buttons = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogStyle(CFAlertStyle style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setHeaderView(View headerView) {
            this.headerView = headerView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** textColor and backgroundColor of -1 take the style's default colours. */
        public Builder addButton(CharSequence text, int textColor, int backgroundColor, CFAlertActionStyle style,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            buttons.add(new ActionButton(text, textColor, backgroundColor, style, alignment, listener));
            return this;
        }

        public CFAlertDialog create() {
            return new CFAlertDialog(this);
        }

        public CFAlertDialog show() {
            CFAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
