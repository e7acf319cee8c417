/*
 * Click handler for one installed theme in ThemeAdapter's list. It builds a ThemePreviewDialog
 * from the theme's DiyBg.jpg background, an optional DiyPreview.gif next to its thumbnail, and an
 * isRgbEditable flag read from resources.json, then shows it. The dialog's apply callback clears
 * three external-resource preferences, has ThemeManager apply the theme, and moves the adapter's
 * check icon to this holder. Its onCancel callback opens AppDiyActivity to edit the theme. The
 * static ThemePreviewDialog.showingDialog flag carries the "already current" state from the click
 * to the apply callback.
 */
package app.keyboard.theme;

import app.system.ViewUtils;
import app.themes.ThemePreviewDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.media.ImageUriResolver;
import text.PathJoiner;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public final class ApplyThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final ThemeAdapter.ThemeViewHolder viewHolder;
    public final MyAppInstalledThemeDescription theme;

    public ApplyThemeClickListener(ThemeAdapter themeAdapter, ThemeAdapter.ThemeViewHolder themeViewHolder, MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        this.adapter = themeAdapter;
        this.viewHolder = themeViewHolder;
        this.theme = myAppInstalledThemeDescription;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder builder = new StringBuilder();
        // The background path comes from the holder's theme folder, joined by PathJoiner with
        // "/DiyBg.jpg"; the cast assumes the holder's theme is an AppInstalledThemeDescription.
        String backgroundPath = PathJoiner.join(builder, ((AppInstalledThemeDescription) viewHolder.theme).path, "/DiyBg.jpg");
        AppCompatActivity context = adapter.context;
        String thumbnailPath = ImageUriResolver.resolve(context, theme.getThumbnailUri());
        boolean rgbEditable = true;
        // The preview GIF is looked for in the thumbnail's directory: "/a/b/thumb.png" keeps
        // "/a/b/" and becomes "/a/b/DiyPreview.gif". With no '/', lastIndexOf gives -1, so only
        // the bare name "DiyPreview.gif" remains.
        File previewFile = new File(thumbnailPath.substring(0, thumbnailPath.lastIndexOf("/") + 1) + "DiyPreview.gif");
        String previewPath;
        boolean hasPreview;
        // A missing GIF gives an empty path and hasPreview false, so the dialog is told there is
        // no preview to show.
        if (previewFile.exists()) {
            previewPath = previewFile.getPath();
            hasPreview = true;
        } else {
            previewPath = "";
            hasPreview = false;
        }
        ThemePreviewDialog dialog = new ThemePreviewDialog(adapter.context, backgroundPath, previewPath, false, hasPreview);
        MyAppInstalledThemeDescription holderTheme = viewHolder.theme;
        dialog.message = holderTheme.name;
        // This static flag is written at click time and read later in onApply, so it reflects the
        // current theme as it was when the dialog opened.
        ThemePreviewDialog.showingDialog = ThemeAdapter.isCurrentTheme(holderTheme);
        dialog.onApply = new ThemePreviewDialog.ApplyListener() {
            @Override
            public final void onApply(ThemePreviewDialog previewDialog) {
                // If the flag says the theme was current, only a toast appears and no preferences
                // or theme state change.
                boolean applied = ThemePreviewDialog.showingDialog;
                ThemeAdapter themeAdapter = ApplyThemeClickListener.this.adapter;
                if (applied) {
                    Toast.makeText(themeAdapter.context, "Already Applied...!", Toast.LENGTH_SHORT).show();
                } else {
                    // Each flag is written in its own edit and committed synchronously before the
                    // theme is applied.
                    themeAdapter.prefs.edit().putBoolean("isFontExternal", false).commit();
                    themeAdapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
                    themeAdapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
                    ThemeAdapter.ThemeViewHolder holder = ApplyThemeClickListener.this.viewHolder;
                    // The current theme is checked again against live state, so a theme that
                    // became current after the click shows a message and is not re-applied.
                    if (ThemeAdapter.isCurrentTheme(holder.theme)) {
                        AppCompatActivity hostActivity = themeAdapter.context;
                        ViewUtils.showMessage(hostActivity, hostActivity.getString(2131952135));
                    } else {
                        // Themes are reloaded so applyTheme works on a fresh list.
                        ThemeManager.getInstance().loadThemes();
                        // The check icon moves only if applyTheme reports success.
                        if (ThemeManager.getInstance().applyTheme(holder.theme)) {
                            // pendingHolder is the row whose check icon is visible; the old one is
                            // hidden first so only one row shows it.
                            ThemeAdapter.ThemeViewHolder selected = themeAdapter.pendingHolder;
                            if (selected != null) {
                                selected.selectedIcon.setVisibility(View.INVISIBLE);
                            }
                            themeAdapter.pendingHolder = holder;
                            ImageView appliedIcon = holder.selectedIcon;
                            appliedIcon.setVisibility(View.VISIBLE);
                            // The reveal centres on the icon's middle: a 48x48 icon starts from
                            // (24, 24).
                            ViewUtils.revealView(appliedIcon, null, true, appliedIcon.getWidth() / 2, appliedIcon.getHeight() / 2, -1L);
                            appliedIcon.setVisibility(View.VISIBLE);
                        }
                        // The list refreshes whether or not applyTheme succeeded.
                        themeAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // The edit intent's extra keys, including the spelling "thmeEdit", must match what
        // AppDiyActivity reads.
        dialog.onCancel = new ThemePreviewDialog.RemoveListener() {
            @Override
            public final void perform() {
                ThemeAdapter themeAdapter = ApplyThemeClickListener.this.adapter;
                Intent intent = new Intent(themeAdapter.context, AppDiyActivity.class);
                intent.putExtra("thmeEdit", true);
                intent.putExtra("fromTheme", "sdcard");
                intent.putExtra("theme_desc", ApplyThemeClickListener.this.viewHolder.theme);
                themeAdapter.context.startActivity(intent);
            }
        };
        dialog.tag = new NoOpEditCallback();
        boolean isCurrent = ThemeAdapter.isCurrentTheme(viewHolder.theme);
        InstalledThemeProvider.getInstance();
        // This reads the constructor's theme, not viewHolder.theme, to locate resources.json.
        String themePath = ((AppInstalledThemeDescription) theme).path;
        try {
            JSONObject object = null;
            String json;
            try {
                // The file is read into a UTF-8 string; any exception here leaves json null.
                InputStream stream = new FileInputStream(new File(themePath, "resources.json"));
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                json = new String(bytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                json = null;
            }
            // When json is null, getBoolean is called on null and throws; a missing key throws
            // too. Both go to the outer catch and leave rgbEditable true.
            rgbEditable = (json != null ? new JSONObject(json) : object).getBoolean("isRgbEditable");
        } catch (Exception e) {
            // keep the default when the flag can't be read
        }
        // The dialog opens with the freshly checked current state and the editable flag.
        dialog.showThemeDialog(isCurrent, rgbEditable);
    }
}
