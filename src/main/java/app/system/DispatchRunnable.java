/*
 * Packs several unrelated UI and ad actions into one Runnable so they can be posted or run later.
 * The type chosen at construction selects the action, and target is cast to the class that action
 * needs. A mismatched pair fails with ClassCastException when run, not when constructed.
 */
package app.system;

import android.content.Intent;

import app.diy.background.FontPickerFragment;
import app.keyboard.theme.SharedPrefs;

import ads.AdManager;
import ads.NativeAdObserver;

import androidx.appcompat.app.AppCompatActivity;

import ui.customtheme.CustomThemeAdapter;

import jack.martin.mykeyboard.myphotokeyboard.main.animationapp.AppAnimationListActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSimpleSetupActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.apputils.MyAppTCountryUtils$Method;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.TextStkFontsActivity;

import java.util.Locale;
import android.view.View;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the action in run(). The values 0, 1, 2, 5, 6, 7 and 8 have their own cases, and
     * every other value, including 3 and 4, falls to the input method picker.
     */
    public final int type;

    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            // Reports the default locale's country with the LOCALE method, which onCountryDetected
            // never uses to pick Fahrenheit.
            case 0:
                ((CoolTemperatureDetector) target).onCountryDetected(Locale.getDefault().getCountry(), MyAppTCountryUtils$Method.LOCALE);
                return;
            case 1:
                ((AppAnimationListActivity) target).recyclerView.scrollToPosition(0);
                return;
            case 2:
                ((FontPickerFragment) target).recyclerView.scrollToPosition(0);
                return;
            case 5:
                AdManager.admobFullAd.show((AppCompatActivity) target);
                return;
            case 6:
                NativeAdObserver nativeAdObserver = (NativeAdObserver) target;
                nativeAdObserver.adManager.loadNativeAdmob(nativeAdObserver.context);
                return;
            case 7:
                // Swaps the progress container for the list.
                TextStkFontsActivity textStkFontsActivity = (TextStkFontsActivity) target;
                textStkFontsActivity.progressContainer.setVisibility(View.GONE);
                textStkFontsActivity.recyclerView.setVisibility(View.VISIBLE);
                return;
            case 8:
                CustomThemeAdapter customThemeAdapter = (CustomThemeAdapter) target;
                // The three external-source flags are cleared before AppCustomActivity starts with
                // request code 91 and isFromKbd false, so its result returns to the host's
                // onActivityResult.
                SharedPrefs.putBoolean2(customThemeAdapter.host, "isFontExternal", false);
                SharedPrefs.putBoolean2(customThemeAdapter.host, "isSoundExternal", false);
                SharedPrefs.putBoolean2(customThemeAdapter.host, "isSwipeColorExternal", false);
                customThemeAdapter.host.startActivityForResult(new Intent(customThemeAdapter.host.getBaseContext(), AppCustomActivity.class).putExtra("isFromKbd", false), 91);
                return;
            default:
                ((AppSimpleSetupActivity) target).inputMethodManager.showInputMethodPicker();
                return;
        }
    }
}
