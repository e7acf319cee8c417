/*
 * Keeps the intro's next button in step with the selected page. If the slide at that position
 * still has permissions to grant, the button is shown (animated in only if it was not visible),
 * relabelled and wired to request them. Otherwise it is animated out and made invisible.
 * nextButton, pager and pageFragments are public fields set from outside and must be non-null
 * before updateButton runs.
 */
package app.intro;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import app.pager.ItemPagerAdapter;
import app.slides.IntroPageFragment;
import io.github.dreierf.materialintroscreen.SlideFragment;

import java.util.ArrayList;
import java.util.Collections;

public final class IntroPageController implements PageSelectionListener {
    public Button nextButton;
    public ItemPagerAdapter pager;
    public SparseArray<IntroPageFragment> pageFragments;

    /**
     * Holds the slide captured when the button was wired, so a later click asks for that slide's
     * permissions even if another page has been selected since.
     */
    public final class PermissionClickListener implements View.OnClickListener {
        public final SlideFragment fragment;

        public PermissionClickListener(SlideFragment loadingDialogBase) {
            this.fragment = loadingDialogBase;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // Null and empty names are skipped, and the result comes back with request code
            // 15621.
            this.fragment.askForPermissions();
        }
    }

    @Override
    public final void updateButton(int i) {
        SlideFragment item = this.pager.getItem(i);
        boolean needsPermissions = item.hasAnyPermissionsToGrant();
        Button button = this.nextButton;
        if (needsPermissions) {
            // 0 is View.VISIBLE, so the entry animation plays only when the button was hidden
            // before; the text and listener are refreshed on every call.
            if (button.getVisibility() != 0) {
                button.setVisibility(View.VISIBLE);
                // loadAnimation needs a Context, so a slide that is not attached to an activity
                // shows the button without the animation.
                if (item.getActivity() != null) {
                    button.startAnimation(AnimationUtils.loadAnimation(item.getActivity(), 2130772009));
                }
            }
            button.setText(button.getContext().getString(2131951810));
            button.setOnClickListener(new PermissionClickListener(item));
            return;
        }
        if (this.pageFragments.get(i) != null) {
            this.pageFragments.get(i).getClass();
        }
        // 4 is View.INVISIBLE, so the exit animation plays once and further calls on
        // permission-free pages leave the button alone.
        if (button.getVisibility() != 4) {
            button.startAnimation(AnimationUtils.loadAnimation(item.getContext(), 2130772010));
            button.setVisibility(View.INVISIBLE);
        }
    }
}
