/*
 * Intro-screen slide that inflates ad_dialog_5 and returns one constant for both its background
 * and button colors. Of the five slides, only the layout differs.
 */
package ads;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.github.dreierf.materialintroscreen.SlideFragment;

@SuppressLint("NewApi")
public class PleaseWaitDialogE extends SlideFragment {
    @Override
    public final int backgroundColor() {
        return 2131099940;
    }

    @Override
    public final int buttonsColor() {
        return 2131099940;
    }

    @Override
    public final boolean canMoveFurther() {
        // Always true, so this slide never blocks moving forward in the intro.
        return true;
    }

    @Override
    public final String cantMoveFurtherErrorMessage() {
        return "Please Wait...";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_dialog_5, container, false);
    }
}
