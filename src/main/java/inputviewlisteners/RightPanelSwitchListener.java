/*
 * Hides the right side panel and lays the keyboard out one-handed in mode 0, passing on the sizes
 * captured when the listener was made.
 */
package inputviewlisteners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/** The right side panel's switch button: moves the one-handed keyboard to the right (mode 0). */
public final class RightPanelSwitchListener implements View.OnClickListener {
    /**
     * All four sizes are fixed at construction and passed unchanged to applyOneHandedLayout on
     * each click.
     */
    public final MyAppInputView inputView;
    public final int fullWidth;
    public final int height;
    public final int width;
    public final int sideWidth;

    public RightPanelSwitchListener(MyAppInputView inputView, int fullWidth, int height, int width, int sideWidth) {
        this.inputView = inputView;
        this.fullWidth = fullWidth;
        this.height = height;
        this.width = width;
        this.sideWidth = sideWidth;
    }

    @Override
    public void onClick(View view) {
        inputView.rightSidePanel.setVisibility(View.GONE);
        inputView.applyOneHandedLayout(fullWidth, height, width, 0, sideWidth);
    }
}
