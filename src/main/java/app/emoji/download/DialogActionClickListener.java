/*
 * Handles a button press on several dialogs. actionType decides both what target must be and what
 * the press does: open the remove-ads screen, show an ad, open an app-details settings page, rate
 * the app, or delete an installed theme. onClick reads the stored pair on every press, so each
 * instance serves one dialog button. Every branch dismisses the dialog, and the two sticker
 * branches also re-enable a static button on their activity.
 */
package app.emoji.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dispatch.KindDispatcher;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.RemoveAdsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickerDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppStickerDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;

// One listener shared by several dialogs; the action type selects what the button does.
public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 6 have their own cases, and any other value,
     * negative ones included, reaches the theme-deletion default.
     */
    public final int actionType;
    /**
     * Cast in onClick to the class that the chosen branch expects, so pairing it with the wrong
     * actionType throws ClassCastException on the press.
     */
    public final Object target;

    public DialogActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 0:
                EmojiPackAdapter owner = (EmojiPackAdapter) this.target;
                owner.activity.startActivity(new Intent(owner.activity, RemoveAdsActivity.class));
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                AppThemeDetailActivity themeActivity = (AppThemeDetailActivity) this.target;
                // The ad manager gets, as its callback, a KindDispatcher with kind 4 built on the
                // same activity. The dialog is dismissed right after the request.
                themeActivity.adManager.showAd(themeActivity, new KindDispatcher(themeActivity, 4));
                dialog.dismiss();
                break;
            case 3:
                AppTranslatorActivity translatorActivity = (AppTranslatorActivity) this.target;
                // Opens the system app-details settings page for the fixed package in the URI, and
                // the new-task flag starts it as its own task.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.google.android.googlequicksearchbox"));
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                translatorActivity.startActivity(intent);
                dialog.dismiss();
                break;
            case 4:
                AppMainActivity mainActivity = (AppMainActivity) this.target;
                // Here the dialog is dismissed before the rating call, while every other branch
                // dismisses last.
                dialog.dismiss();
                AppCommonMethods.rateApp(mainActivity, mainActivity.getPackageName());
                break;
            case 5:
                AppGifStickerDetailActivity gifStickerDetailActivity = (AppGifStickerDetailActivity) this.target;
                Context applicationContext = gifStickerDetailActivity.getApplicationContext();
                gifStickerDetailActivity.startActivity(new Intent(applicationContext, RemoveAdsActivity.class));
                // The static download button is made clickable again as soon as the remove-ads
                // screen is started.
                AppGifStickerDetailActivity.downloadButton.setClickable(true);
                dialog.dismiss();
                break;
            case 6:
                AppStickerDetailActivity stickerDetailActivity = (AppStickerDetailActivity) this.target;
                Context applicationContext2 = stickerDetailActivity.getApplicationContext();
                stickerDetailActivity.startActivity(new Intent(applicationContext2, RemoveAdsActivity.class));
                AppStickerDetailActivity.actionButton.setClickable(true);
                dialog.dismiss();
                break;
            default:
                MyAppInstalledThemeDescription theme = (MyAppInstalledThemeDescription) this.target;
                // Deletes the theme's folder, built from the theme path, a slash and the theme id,
                // so id "t1" gives getThemePath() + "/t1". This happens before the theme leaves
                // ThemeManager, and the notify call comes after the removal.
                AppCommonMethods.clearDirectory(OnlineDataPaths.getThemePath() + "/" + ((AppInstalledThemeDescription) theme).id);
                ThemeManager.getInstance().removeTheme(theme);
                ThemeManager.getInstance().notifyThemesLoaded();
                dialog.dismiss();
                break;
        }
    }
}
