package colorsettings;

import android.view.View;

import java.util.ArrayList;

import diymodel.DiyOption;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;

/**
 * Option page with one seek bar that sets the falling layer's opacity (0 to 255), saves it under
 * "falling_trans_tmp" and applies it to the preview at once.
 */
public final class FallingTransAdapter extends AnimationTransAdapter {

    public FallingTransAdapter(AppDiyActivity activity, ArrayList<DiyOption> items) {
        super(activity, items);
    }

    @Override
    protected String title() {
        return "Falling opacity";
    }

    @Override
    protected String key() {
        return "falling_trans_tmp";
    }

    @Override
    protected void store(int opacity) {
        KeyboardBackgroundUtils.fallingTransparency = opacity;
    }

    @Override
    protected View layer() {
        return activity.snowLayout;
    }
}
