package strip;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView;

/** The strip's menu button, second step: fills the menu's pages with the current settings. */
public class MenuPageListener {
    public final NewMyMenuKeyboardView menuView;

    public MenuPageListener(NewMyMenuKeyboardView menuView) {
        this.menuView = menuView;
    }
}
