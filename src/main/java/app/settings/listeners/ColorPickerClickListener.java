/*
 * Opens a colour picker dialog on each click, set to a fixed starting colour, with alpha disabled
 * and a preset palette, and hands the chosen colour to a TypedHolder. The dialog is built fresh
 * every time and shown through the activity's support fragment manager.
 */
package app.settings.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.TypedHolder;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import androidx.core.content.ContextCompat;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public final class ColorPickerClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public ColorPickerClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The field is upcast to FragmentActivity, which compiles because AppSettingsActivity
        // extends it. FragmentActivity supplies both the Context for ContextCompat and
        // getSupportFragmentManager for show.
        FragmentActivity activity = this.activity;
        // Because each click builds a new dialog, no colour or listener state carries over from an
        // earlier opening.
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.withColor(-16711936);
        dialog.withAlphaEnabled(false);
        // Fifty preset colours are resolved through ContextCompat and passed in this order.
        // Adding or removing one changes the preset list the dialog receives.
        dialog.withPresets(new int[]{ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758), ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780), ContextCompat.getColor(activity, 2131099791), ContextCompat.getColor(activity, 2131099793), ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795), ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748), ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750), ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752), ContextCompat.getColor(activity, 2131099753), ContextCompat.getColor(activity, 2131099754), ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756), ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759), ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761), ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763), ContextCompat.getColor(activity, 2131099764), ContextCompat.getColor(activity, 2131099765), ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767), ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770), ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772), ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774), ContextCompat.getColor(activity, 2131099775), ContextCompat.getColor(activity, 2131099776), ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778), ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781), ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783), ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785), ContextCompat.getColor(activity, 2131099786), ContextCompat.getColor(activity, 2131099787), ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789), ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)});
        // The listener is attached before show, so it is in place by the time the user confirms a
        // colour.
        dialog.withListener(new TypedHolder(activity, 2));
        // "Swipe Color" is the fragment tag. Nothing checks for an existing dialog under that tag,
        // so quick repeated clicks can stack several dialogs.
        dialog.show(activity.getSupportFragmentManager(), "Swipe Color");
    }
}
