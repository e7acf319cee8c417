package ui.gridpicker;

import android.view.animation.Animation;

public final class DismissAnimationListener implements Animation.AnimationListener {

    //region Fields
    public final GridPickerDialog dialog;
    //endregion

    //region Constructors

    /**
     * Instantiates a new dismiss animation listener.
     *
     * @param dialog the dialog
     */
    public DismissAnimationListener(final GridPickerDialog dialog) {
        this.dialog = dialog;
    }
    //endregion Constructors

    //region Methods

    /**
     * Notifies the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting runs the dismissal after this animation callback has returned, not while the
        // animation is still finishing.
        dialog.contentView.post(new Runnable() {
            @Override
            public final void run() {

                // This must skip the overridden dismiss, which would start the hide animation
                // again and never close.
                dialog.dismissImmediately();
            }
        });
    }//end method

    @Override public final void onAnimationStart(Animation animation) {

    }

    @Override public final void onAnimationRepeat(Animation animation) {

    }
    //endregion Methods

}//end class
