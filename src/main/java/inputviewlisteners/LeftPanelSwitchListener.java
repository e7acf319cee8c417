/*
 * Hides the side panel and lays the keyboard out one-handed on the left.
 */
package inputviewlisteners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/** The left side panel's switch button: moves the one-handed keyboard to the left (mode 1). */
public final class LeftPanelSwitchListener implements View.OnClickListener {
    public final MyAppInputView inputView;
    public final View panel;
    public final int fullWidth;
    public final int height;
    public final int width;
    /**
     * All sizes are fixed when the listener is made, so a later change in keyboard size is not
     * reflected here.
     */
    public final int sideWidth;

    public LeftPanelSwitchListener(MyAppInputView inputView, View panel, int fullWidth, int height, int width, int sideWidth) {
        this.inputView = inputView;
        this.panel = panel;
        this.fullWidth = fullWidth;
        this.height = height;
        this.width = width;
        this.sideWidth = sideWidth;
    }

    @Override
    public void onClick(View view) {
        // The panel is hidden before the new layout is applied.
        panel.setVisibility(View.GONE);
        // Mode 1 selects the left-hand layout; the other arguments are the sizes captured at
        // construction.
        inputView.applyOneHandedLayout(fullWidth, height, width, 1, sideWidth);
    }
}
