/*
 * Settings screen for the keyboard's look and behaviour. onCreate reads each stored float or flag
 * through SharedPrefs, shows it on a seek bar or checkbox and attaches a listener object that
 * receives this activity. The widgets are kept in public fields, and the static instance field
 * points at the live screen. Leaving the screen waits for AdManager's callback, and returns to
 * AppMainActivity when the screen was opened from the keyboard. A colour-picker dialog is prepared
 * for the row_Y row, and a banner ad with a skeleton placeholder is requested at the end of
 * onCreate.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.settingsapp;

import app.settings.listeners.AdsRowClickListener;
import app.settings.listeners.AdsSwitchListener;
import app.settings.listeners.ColorPickerClickListener;
import app.settings.listeners.DialogDismissListener;
import app.settings.listeners.EmojiOpenClickListener;
import app.settings.listeners.ExtraAdsRowClickListener;
import app.settings.listeners.ExtraAdsSwitchListener;
import app.settings.listeners.FifthRowClickListener;
import app.settings.listeners.FifthSwitchListener;
import app.settings.listeners.FourthRowClickListener;
import app.settings.listeners.FourthSwitchListener;
import app.settings.listeners.HeightSeekBarListener;
import app.settings.listeners.OpacitySeekBarListener;
import app.settings.listeners.PreviewRowClickListener;
import app.settings.listeners.PreviewSwitchListener;
import app.settings.listeners.RRowClickListener;
import app.settings.listeners.RSwitchChangeListener;
import app.settings.listeners.RadiusSeekBarListener;
import app.settings.listeners.SRowClickListener;
import app.settings.listeners.SSwitchChangeListener;
import app.settings.listeners.SecondAdsRowClickListener;
import app.settings.listeners.SecondAdsSwitchListener;
import app.settings.listeners.SettingsDialogOpenListener;
import app.settings.listeners.SizeSeekBarListener;
import app.settings.listeners.SpacingSeekBarListener;
import app.settings.listeners.TRowClickListener;
import app.settings.listeners.TSwitchChangeListener;
import app.settings.listeners.ThirdRowClickListener;
import app.settings.listeners.ThirdSwitchListener;
import app.settings.listeners.URowClickListener;
import app.settings.listeners.USwitchChangeListener;
import app.settings.listeners.VRowClickListener;
import app.settings.listeners.VSwitchChangeListener;
import app.settings.listeners.WRowClickListener;
import app.settings.listeners.WSwitchChangeListener;
import app.settings.listeners.XRowClickListener;
import app.settings.listeners.XSwitchChangeListener;
import app.settings.listeners.YRowClickListener;
import app.settings.listeners.YSwitchChangeListener;
import app.settings.listeners.ZRowClickListener;
import app.settings.listeners.ZSwitchChangeListener;

import app.keyboard.theme.SharedPrefs;

import app.wallpaper.DeviceUtils;

import ads.AdCallback;
import ads.AdManager;

import ui.gridpicker.GridPickerDialog;

import density.DensityUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.PreferenceManager;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import callbacks.ActionCallback;

public class AppSettingsActivity extends AppCompatActivity {

    /**
     * Created in onCreate from the application context; serves the full-screen ad on back,
     * showSettingsAd and the banner, so none of those may run before onCreate.
     */
    public AdManager adManager;

    /**
     * Bound to ch2 and the keyboard_key_height_on flag; settingSeek2 in the same row sets the
     * height value itself.
     */
    public CheckBox settingCheck2;

    public CheckBox settingCheck3;

    public CheckBox settingCheck4;

    public CheckBox settingCheck5;

    public CheckBox settingCheck6;

    public CheckBox settingCheck7;

    public CheckBox settingCheck8;

    public CheckBox settingCheck9;

    /**
     * Bound to the chAds box and the keyboard_ads_on flag, paired with settingRow16 (row_X) rather
     * than a same-numbered row.
     */
    public CheckBox settingCheck15;

    /**
     * Bound to the chNew box and the keyboard_preview_on flag, paired with settingRow15 (row_K).
     */
    public CheckBox settingCheck16;

    /**
     * Bound to ch1 and the keyboard_key_swipe flag, in the same row as settingSeek1.
     */
    public CheckBox settingCheck1;

    public CheckBox settingCheck10;

    public CheckBox settingCheck13;

    public CheckBox settingCheck11;

    public CheckBox settingCheck12;

    public CheckBox settingCheck14;

    /** The rows R..Z toggle these: the same boxes as settingCheck6..settingCheck14. */
    public CheckBox firstSwitch;
    public CheckBox secondSwitch;
    public CheckBox thirdSwitch;
    public CheckBox fourthSwitch;
    public CheckBox fifthSwitch;
    public CheckBox sixthSwitch;
    public CheckBox seventhSwitch;
    public CheckBox eighthSwitch;
    public CheckBox ninthSwitch;
    /**
     * Circle swatch for the swipe colour; onCreate sets its GradientDrawable to the stored colour
     * or to 0, which is fully transparent.
     */
    public View swipeColorView;

    public AppCompatImageView colorPreviewImage;

    /**
     * Its background is chosen from AppCommonMethods.iconIds by the stored
     * keyboard_key_background_color index.
     */
    public AppCompatImageView backgroundPreviewImage;

    /**
     * Points at the most recently created settings screen until it is destroyed; each onCreate replaces it.
     */
    public static AppSettingsActivity instance = null;

    /**
     * Set from the 'ifFromKbd' intent extra, false when absent; decides whether leaving the screen
     * relaunches AppMainActivity.
     */
    public boolean fromKeyboard = false;
    /**
     * Built and configured in onCreate before row_Y's listener is attached, so that listener
     * always finds it set.
     */
    public GridPickerDialog colorPickerDialog = null;

    /**
     * The application context's default preferences, assigned in onCreate.
     */
    public SharedPreferences sharedPrefs = null;
    /**
     * The tappable rows, each looked up in onCreate; from settingRow11 on, the layout ids run one
     * ahead of the field numbers, and the last three use lettered ids.
     */
    public RelativeLayout settingRow1 = null;
    public RelativeLayout settingRow2 = null;
    public RelativeLayout settingRow3 = null;
    public RelativeLayout settingRow4 = null;
    public RelativeLayout settingRow5 = null;
    public RelativeLayout settingRow6 = null;
    public RelativeLayout settingRow7 = null;
    public RelativeLayout settingRow8 = null;
    public RelativeLayout settingRow9 = null;
    public RelativeLayout settingRow10 = null;
    public RelativeLayout settingRow11 = null;
    public RelativeLayout settingRow12 = null;
    public RelativeLayout settingRow13 = null;
    public RelativeLayout settingRow14 = null;
    public RelativeLayout settingRow15 = null;
    public RelativeLayout settingRow16 = null;
    public RelativeLayout settingRow17 = null;

    /**
     * Shows the keyboard_spacing float as a percentage, with RadiusSeekBarListener attached.
     */
    public SeekBar settingSeek1;

    /**
     * Shows the keyboard_key_height_real float as a percentage, with HeightSeekBarListener
     * attached.
     */
    public SeekBar settingSeek2;

    /**
     * Bound to skY and the keyboard_key_height float; its listener is OpacitySeekBarListener.
     */
    public SeekBar keyHeightSeekBar;

    /**
     * Bound to skX and the keyboard_key_width float; its listener is SizeSeekBarListener.
     */
    public SeekBar keyWidthSeekBar;

    /**
     * Bound to skZ and the keyboard_key_margin float; its listener is SpacingSeekBarListener.
     */
    public SeekBar keyMarginSeekBar;

    /**
     * Static helper that passes the activity, the 'SettingFull' string and an ActionCallback to
     * AdManager.maybeShowFull; it needs adManager already set by onCreate.
     */
    public static void showSettingsAd(AppSettingsActivity appSettingsActivity) {
        appSettingsActivity.adManager.maybeShowFull(appSettingsActivity, "SettingFull", new ActionCallback(9));
    }

    @Override
    public final void onBackPressed() {
        // The screen is left only inside onAdComplete, so navigation always happens after the ad manager
        // calls back.
        this.adManager.maybeShowBackFull(this, "SettingFull", new AdCallback() {
            @Override
            public final void onAdComplete() {
                // From the keyboard, the main screen is started with NEW_TASK and CLEAR_TOP, so a
                // running AppMainActivity has the activities above it cleared instead of a second
                // copy being stacked. This screen then finishes. Otherwise it only finishes.
                if (AppSettingsActivity.this.fromKeyboard) {
                    Intent intent = new Intent(AppSettingsActivity.this, AppMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppSettingsActivity.this.startActivity(intent);
                    AppSettingsActivity.this.finish();
                    return;
                }
                AppSettingsActivity.this.finish();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Requests portrait (1 is SCREEN_ORIENTATION_PORTRAIT); any exception is ignored so
            // the screen still opens.
            setRequestedOrientation(1);
        } catch (Exception er) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_app_settings);
        this.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.sharedPrefs.edit();
        this.adManager = new AdManager(getApplicationContext());
        // Set after adManager and sharedPrefs, so code that reaches the screen through instance
        // finds both assigned; onDestroy clears it only if it still points here.
        instance = this;
        ImageView backBtn1 = (ImageView) findViewById(R.id.iv_back);
        backBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The toolbar back icon takes the same ad-gated path as the system back key.
                AppSettingsActivity.this.onBackPressed();
            }
        });
        this.fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        this.keyHeightSeekBar = (SeekBar) findViewById(R.id.skY);
        this.keyWidthSeekBar = (SeekBar) findViewById(R.id.skX);
        this.keyMarginSeekBar = (SeekBar) findViewById(R.id.skZ);
        // Stored floats are fractions shown as percentages: the 0.2 default gives progress 20, and
        // the cast truncates, so a stored 0.257 gives 25.
        this.keyHeightSeekBar.setProgress((int) (SharedPrefs.getFloat2(this, getResources().getString(R.string.keyboard_key_height), 0.2f) * 100.0f));
        this.keyHeightSeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
        this.keyWidthSeekBar.setProgress((int) (SharedPrefs.getFloat2(this, getResources().getString(R.string.keyboard_key_width), 0.3f) * 100.0f));
        this.keyWidthSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
        this.keyMarginSeekBar.setProgress((int) (SharedPrefs.getFloat2(this, getResources().getString(R.string.keyboard_key_margin), 0.3f) * 100.0f));
        this.keyMarginSeekBar.setOnSeekBarChangeListener(new SpacingSeekBarListener(this));
        this.settingRow1 = (RelativeLayout) findViewById(R.id.row_1);
        this.settingSeek1 = (SeekBar) findViewById(R.id.sk1);
        this.settingCheck1 = (CheckBox) findViewById(R.id.ch1);
        this.settingSeek1.setProgress((int) (SharedPrefs.getFloat2(this, getResources().getString(R.string.keyboard_spacing), 0.3f) * 100.0f));
        this.settingSeek1.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
        // Each box is restored from its stored flag, falling back to a boolean resource. The state
        // is set before the change listener is attached, so restoring it does not call the
        // listener. Moving the listener line above this block would make every screen open run all
        // the listeners.
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_key_swipe), getResources().getBoolean(R.bool.keyboard_key_swipe_default))) {
            this.settingCheck1.setChecked(true);
        } else {
            this.settingCheck1.setChecked(false);
        }
        // From here on each setting gets two listeners: one for the box's checked change and one
        // for a click anywhere on its row.
        this.settingCheck1.setOnCheckedChangeListener(new ExtraAdsSwitchListener(this));
        this.settingRow1.setOnClickListener(new ExtraAdsRowClickListener(this));
        this.settingRow2 = (RelativeLayout) findViewById(R.id.row_2);
        this.settingSeek2 = (SeekBar) findViewById(R.id.sk2);
        this.settingCheck2 = (CheckBox) findViewById(R.id.ch2);
        this.settingSeek2.setProgress((int) (SharedPrefs.getFloat2(this, getResources().getString(R.string.keyboard_key_height_real), 0.3f) * 100.0f));
        this.settingSeek2.setOnSeekBarChangeListener(new HeightSeekBarListener(this));
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_key_height_on), getResources().getBoolean(R.bool.keyboard_key_height_on_default))) {
            this.settingCheck2.setChecked(true);
        } else {
            this.settingCheck2.setChecked(false);
        }
        this.settingCheck2.setOnCheckedChangeListener(new SecondAdsSwitchListener(this));
        this.settingRow2.setOnClickListener(new SecondAdsRowClickListener(this));
        this.settingRow3 = (RelativeLayout) findViewById(R.id.row_3);
        this.settingCheck3 = (CheckBox) findViewById(R.id.ch3);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_popup_on), getResources().getBoolean(R.bool.keyboard_popup_on_default))) {
            this.settingCheck3.setChecked(true);
        } else {
            this.settingCheck3.setChecked(false);
        }
        this.settingCheck3.setOnCheckedChangeListener(new ThirdSwitchListener(this));
        this.settingRow3.setOnClickListener(new ThirdRowClickListener(this));
        this.settingRow4 = (RelativeLayout) findViewById(R.id.row_4);
        this.settingCheck4 = (CheckBox) findViewById(R.id.ch4);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_show_border), getResources().getBoolean(R.bool.keyboard_show_border_default))) {
            this.settingCheck4.setChecked(true);
        } else {
            this.settingCheck4.setChecked(false);
        }
        this.settingCheck4.setOnCheckedChangeListener(new FourthSwitchListener(this));
        this.settingRow4.setOnClickListener(new FourthRowClickListener(this));
        this.settingRow5 = (RelativeLayout) findViewById(R.id.row_5);
        this.settingCheck5 = (CheckBox) findViewById(R.id.ch5);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_gbo), getResources().getBoolean(R.bool.keyboard_gbo_default))) {
            this.settingCheck5.setChecked(true);
        } else {
            this.settingCheck5.setChecked(false);
        }
        this.settingCheck5.setOnCheckedChangeListener(new FifthSwitchListener(this));
        this.settingRow5.setOnClickListener(new FifthRowClickListener(this));
        this.settingRow6 = (RelativeLayout) findViewById(R.id.row_6);
        this.settingCheck6 = (CheckBox) findViewById(R.id.ch6);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_vibration_on), getResources().getBoolean(R.bool.keyboard_vibration_on_default))) {
            this.settingCheck6.setChecked(true);
        } else {
            this.settingCheck6.setChecked(false);
        }
        this.settingCheck6.setOnCheckedChangeListener(new RSwitchChangeListener(this));
        this.settingRow6.setOnClickListener(new RRowClickListener(this));
        this.settingRow7 = (RelativeLayout) findViewById(R.id.row_7);
        this.settingCheck7 = (CheckBox) findViewById(R.id.ch7);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_key_preview), getResources().getBoolean(R.bool.keyboard_key_preview_default))) {
            this.settingCheck7.setChecked(true);
        } else {
            this.settingCheck7.setChecked(false);
        }
        this.settingCheck7.setOnCheckedChangeListener(new SSwitchChangeListener(this));
        this.settingRow7.setOnClickListener(new SRowClickListener(this));
        this.settingRow8 = (RelativeLayout) findViewById(R.id.row_8);
        this.settingCheck8 = (CheckBox) findViewById(R.id.ch8);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_key_bobble), getResources().getBoolean(R.bool.keyboard_key_bobble_default))) {
            this.settingCheck8.setChecked(true);
        } else {
            this.settingCheck8.setChecked(false);
        }
        this.settingCheck8.setOnCheckedChangeListener(new TSwitchChangeListener(this));
        this.settingRow8.setOnClickListener(new TRowClickListener(this));
        this.settingRow9 = (RelativeLayout) findViewById(R.id.row_9);
        this.settingCheck9 = (CheckBox) findViewById(R.id.ch9);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_key_bobble_view), getResources().getBoolean(R.bool.keyboard_key_bobble_view_default))) {
            this.settingCheck9.setChecked(true);
        } else {
            this.settingCheck9.setChecked(false);
        }
        this.settingCheck9.setOnCheckedChangeListener(new USwitchChangeListener(this));
        this.settingRow9.setOnClickListener(new URowClickListener(this));
        this.settingRow10 = (RelativeLayout) findViewById(R.id.row_10);
        this.settingCheck10 = (CheckBox) findViewById(R.id.ch10);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_key_bobble_sound), getResources().getBoolean(R.bool.keyboard_key_bobble_sound_default))) {
            this.settingCheck10.setChecked(true);
        } else {
            this.settingCheck10.setChecked(false);
        }
        this.settingCheck10.setOnCheckedChangeListener(new VSwitchChangeListener(this));
        this.settingRow10.setOnClickListener(new VRowClickListener(this));
        // Layout ids skip row_11: settingRow11 is row_12, and so on up to settingRow14, which is
        // row_15.
        this.settingRow11 = (RelativeLayout) findViewById(R.id.row_12);
        this.settingCheck11 = (CheckBox) findViewById(R.id.ch11);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_key_preview_bubble), getResources().getBoolean(R.bool.keyboard_key_preview_bubble_default))) {
            this.settingCheck11.setChecked(true);
        } else {
            this.settingCheck11.setChecked(false);
        }
        this.settingCheck11.setOnCheckedChangeListener(new WSwitchChangeListener(this));
        this.settingRow11.setOnClickListener(new WRowClickListener(this));
        this.settingRow12 = (RelativeLayout) findViewById(R.id.row_13);
        this.settingCheck12 = (CheckBox) findViewById(R.id.ch12);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_shadow_last), getResources().getBoolean(R.bool.keyboard_shadow_last_default))) {
            this.settingCheck12.setChecked(true);
        } else {
            this.settingCheck12.setChecked(false);
        }
        this.settingCheck12.setOnCheckedChangeListener(new XSwitchChangeListener(this));
        this.settingRow12.setOnClickListener(new XRowClickListener(this));
        this.settingRow13 = (RelativeLayout) findViewById(R.id.row_14);
        this.settingCheck13 = (CheckBox) findViewById(R.id.ch13);
        // This flag and the next default to true in code instead of coming from a boolean
        // resource.
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_top_row_line), true)) {
            this.settingCheck13.setChecked(true);
        } else {
            this.settingCheck13.setChecked(false);
        }
        this.settingCheck13.setOnCheckedChangeListener(new YSwitchChangeListener(this));
        this.settingRow13.setOnClickListener(new YRowClickListener(this));
        this.settingRow14 = (RelativeLayout) findViewById(R.id.row_15);
        this.settingCheck14 = (CheckBox) findViewById(R.id.ch14);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_last_line), true)) {
            this.settingCheck14.setChecked(true);
        } else {
            this.settingCheck14.setChecked(false);
        }
        this.settingCheck14.setOnCheckedChangeListener(new ZSwitchChangeListener(this));
        this.settingRow14.setOnClickListener(new ZRowClickListener(this));
        // The last two rows pair crosswise: settingRow15 (row_K) goes with settingCheck16 (chNew)
        // and settingRow16 (row_X) with settingCheck15 (chAds).
        this.settingRow15 = (RelativeLayout) findViewById(R.id.row_K);
        this.settingCheck16 = (CheckBox) findViewById(R.id.chNew);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_preview_on), getResources().getBoolean(R.bool.keyboard_preview_on_default))) {
            this.settingCheck16.setChecked(true);
        } else {
            this.settingCheck16.setChecked(false);
        }
        this.settingCheck16.setOnCheckedChangeListener(new PreviewSwitchListener(this));
        this.settingRow15.setOnClickListener(new PreviewRowClickListener(this));
        this.settingRow16 = (RelativeLayout) findViewById(R.id.row_X);
        this.settingCheck15 = (CheckBox) findViewById(R.id.chAds);
        if (SharedPrefs.getBoolean2(this, getResources().getString(R.string.keyboard_ads_on), getResources().getBoolean(R.bool.keyboard_ads_on_default))) {
            this.settingCheck15.setChecked(true);
        } else {
            this.settingCheck15.setChecked(false);
        }
        this.settingCheck15.setOnCheckedChangeListener(new AdsSwitchListener(this));
        this.settingRow16.setOnClickListener(new AdsRowClickListener(this));
        // Assigned only after settingCheck6 to settingCheck14 have been found, since assigning
        // earlier would copy null references.
        this.firstSwitch = this.settingCheck6;
        this.secondSwitch = this.settingCheck7;
        this.thirdSwitch = this.settingCheck8;
        this.fourthSwitch = this.settingCheck9;
        this.fifthSwitch = this.settingCheck10;
        this.sixthSwitch = this.settingCheck11;
        this.seventhSwitch = this.settingCheck12;
        this.eighthSwitch = this.settingCheck13;
        this.ninthSwitch = this.settingCheck14;
        this.settingRow17 = (RelativeLayout) findViewById(R.id.row_Y);
        this.backgroundPreviewImage = (AppCompatImageView) findViewById(R.id.ic2);
        // The int read for keyboard_key_background_color indexes AppCommonMethods.iconIds; a value
        // outside the array's bounds throws here and stops onCreate.
        this.backgroundPreviewImage.setBackgroundResource(AppCommonMethods.iconIds[SharedPrefs.getInt2(this, 0, getResources().getString(R.string.keyboard_key_background_color))]);
        // The dialog holds a back reference to this activity and the screen size measured from its
        // own context. It can be cancelled by back or an outside touch, and its dismissal is
        // handled by DialogDismissListener.
        this.colorPickerDialog = new GridPickerDialog(this, R.style.GridPickerDialog);
        this.colorPickerDialog.activity = this;
        this.colorPickerDialog.screenWidth = DensityUtils.getScreenWidth(this.colorPickerDialog.getContext());
        this.colorPickerDialog.screenHeight = DensityUtils.getScreenHeight(this.colorPickerDialog.getContext());
        this.colorPickerDialog.setCanceledOnTouchOutside(true);
        this.colorPickerDialog.setCancelable(true);
        this.colorPickerDialog.animated = true;
        this.colorPickerDialog.setOnDismissListener(new DialogDismissListener(this));
        // row_Y's click goes to SettingsDialogOpenListener, which receives this activity and so
        // can reach colorPickerDialog through its public field; it is attached only after the
        // dialog is configured.
        this.settingRow17.setOnClickListener(new SettingsDialogOpenListener(this));
        this.colorPreviewImage = (AppCompatImageView) findViewById(R.id.ic1);
        this.swipeColorView = findViewById(R.id.swipeColorView);
        // A new circle drawable is set first because the casts below assume the background is a
        // GradientDrawable; any other drawable type would throw ClassCastException.
        this.swipeColorView.setBackgroundResource(R.drawable.circle);
        // The stored 'swipeColor' int is shown only when the external-colour flag is set;
        // otherwise the swatch is cleared to transparent.
        if (SharedPrefs.getBoolean2(this, "isSwipeColorExternal", false)) {
            ((GradientDrawable) this.swipeColorView.getBackground()).setColor(SharedPrefs.getIntOrZero(this, "swipeColor"));
        } else {
            ((GradientDrawable) this.swipeColorView.getBackground()).setColor(0);
        }
        this.colorPreviewImage.setOnClickListener(new ColorPickerClickListener(this));
        ((RelativeLayout) findViewById(R.id.rowIc)).setOnClickListener(new EmojiOpenClickListener(this));
        // The skeleton placeholder is shown at once over the native-ad area and handed to
        // loadBanner together with the banner container.
        com.faltenreich.skeletonlayout.Skeleton skeleton = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.shimmerSettingsNative));
        skeleton.showSkeleton();
        // Requested last, after every setting view and listener is bound.
        this.adManager.loadBanner(this, (RelativeLayout) findViewById(R.id.banner_container), "SettingBanner", skeleton);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points here, so destroying an older
        // screen after a newer one was created does not null out the newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
