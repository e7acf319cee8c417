/*
 * Click listener for a theme row that resolves the theme's thumbnail Uri to a path with
 * ImageUriResolver and starts an AppCommonMethods.ShareImageTask on that path.
 */
package app.keyboard.theme;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.media.ImageUriResolver;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

public final class ThemeTaskClickListener implements View.OnClickListener{

    public final ThemeAdapter adapter;
    public final MyAppInstalledThemeDescription theme;

    public ThemeTaskClickListener(ThemeAdapter themeAdapter, MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        this.adapter = themeAdapter;
        this.theme = myAppInstalledThemeDescription;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity context = adapter.context;
        // The task gets the adapter's activity, the resolved path, that activity's package name
        // and false; execute receives an empty Void array.
        new AppCommonMethods.ShareImageTask(context, ImageUriResolver.resolve(context, theme.getThumbnailUri()), adapter.context.getPackageName(), false).execute(new Void[0]);
    }
}
