// Small replacement for material-intro-screen's SlideFragment, written from the project's callers: one page of the intro, with its colours and whether the user may move past it.
package io.github.dreierf.materialintroscreen;

import androidx.fragment.app.Fragment;

public abstract class SlideFragment extends Fragment {

    /** Colour resource for the page's background. */
    public abstract int backgroundColor();

    /** Colour resource for the intro's buttons while this page shows. */
    public abstract int buttonsColor();

    public boolean canMoveFurther() {
        return true;
    }

    /** Shown when the user tries to leave the page while canMoveFurther is false. */
    public String cantMoveFurtherErrorMessage() {
        return "";
    }
}
