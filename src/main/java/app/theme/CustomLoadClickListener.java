/*
 * On click, calls addSlot on the CustomThemeEditor singleton, passing it a TaskRunnable made from
 * the theme list layout and the constant 8.
 */
package app.theme;

import app.themes.TaskRunnable;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class CustomLoadClickListener implements View.OnClickListener {
    public final ThemeListLayout layout;

    public CustomLoadClickListener(ThemeListLayout themeListLayout) {
        this.layout = themeListLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomThemeEditor.getInstance().addSlot(new TaskRunnable(this.layout, 8));
    }
}
