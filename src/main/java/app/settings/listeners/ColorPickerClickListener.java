package app.settings.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.TypedHolder;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import resources.ColorResources;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public final class ColorPickerClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public ColorPickerClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.activity;
        ColorPickerDialog dialog = new ColorPickerDialog();
        // The start colour is a signed ARGB int equal to 0xFF00FF00.
        dialog.withColor(-16711936);
        // With alpha turned off, the user cannot choose a translucent colour.
        dialog.withAlphaEnabled(false);
        // Fifty preset colours are resolved through ColorResources and passed in this order.
        // Adding or removing one changes the preset list the dialog receives.
        dialog.withPresets(new int[]{ColorResources.getColor(activity, 2131099747), ColorResources.getColor(activity, 2131099758), ColorResources.getColor(activity, 2131099769), ColorResources.getColor(activity, 2131099780), ColorResources.getColor(activity, 2131099791), ColorResources.getColor(activity, 2131099793), ColorResources.getColor(activity, 2131099794), ColorResources.getColor(activity, 2131099795), ColorResources.getColor(activity, 2131099796), ColorResources.getColor(activity, 2131099748), ColorResources.getColor(activity, 2131099749), ColorResources.getColor(activity, 2131099750), ColorResources.getColor(activity, 2131099751), ColorResources.getColor(activity, 2131099752), ColorResources.getColor(activity, 2131099753), ColorResources.getColor(activity, 2131099754), ColorResources.getColor(activity, 2131099755), ColorResources.getColor(activity, 2131099756), ColorResources.getColor(activity, 2131099757), ColorResources.getColor(activity, 2131099759), ColorResources.getColor(activity, 2131099760), ColorResources.getColor(activity, 2131099761), ColorResources.getColor(activity, 2131099762), ColorResources.getColor(activity, 2131099763), ColorResources.getColor(activity, 2131099764), ColorResources.getColor(activity, 2131099765), ColorResources.getColor(activity, 2131099766), ColorResources.getColor(activity, 2131099767), ColorResources.getColor(activity, 2131099768), ColorResources.getColor(activity, 2131099770), ColorResources.getColor(activity, 2131099771), ColorResources.getColor(activity, 2131099772), ColorResources.getColor(activity, 2131099773), ColorResources.getColor(activity, 2131099774), ColorResources.getColor(activity, 2131099775), ColorResources.getColor(activity, 2131099776), ColorResources.getColor(activity, 2131099777), ColorResources.getColor(activity, 2131099778), ColorResources.getColor(activity, 2131099779), ColorResources.getColor(activity, 2131099781), ColorResources.getColor(activity, 2131099782), ColorResources.getColor(activity, 2131099783), ColorResources.getColor(activity, 2131099784), ColorResources.getColor(activity, 2131099785), ColorResources.getColor(activity, 2131099786), ColorResources.getColor(activity, 2131099787), ColorResources.getColor(activity, 2131099788), ColorResources.getColor(activity, 2131099789), ColorResources.getColor(activity, 2131099790), ColorResources.getColor(activity, 2131099792)});
        // The chosen colour goes to this TypedHolder, built with the activity and 2.
        dialog.withListener(new TypedHolder(activity, 2));
        // The tag names this dialog fragment inside the support fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "Swipe Color");
    }
}
