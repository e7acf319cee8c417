/*
 * Lets the user set an image background for the keyboard theme and switch it on or off. The image
 * can come from a gallery pick, a cropped still image, or an entry from the GIF or simple
 * background screens. A still image goes from the picker result (request 100) to the crop activity
 * (request 92), a GIF path from the picker is applied directly, and the two background screens
 * return with request 101, leaving their choice in the simple_gif_bg preference. Every successful
 * path turns the image on in the CustomThemeEditor singleton, shows the options panel and preview,
 * applies the background, and asks the callback to redraw. The static optionsPanel's visibility
 * doubles as the on/off state, and BackgroundColorFragment also hides it when a color is chosen.
 */
package app.keyboard.themecolor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callbacks.ImagePickerLauncher;

import report.EntryItem;
import report.ReportDetails;

import jack.martin.mykeyboard.myphotokeyboard.cropview.AppCropActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.AppGifBackgroundsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.AppSimpleBackgroundsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;

import ui.keyboardsettings.KeyboardThemeFragment;

import java.io.File;
import java.util.ArrayList;
import android.app.Activity;

public final class BackgroundImageFragment extends Fragment {
    public Context context;
    public KeyboardThemeFragment callback;

    public ImageView pickImageButton;

    /**
     * Static so that the color fragment can hide it. Its visibility is read as whether the image
     * background is on; 0 is View.VISIBLE.
     */
    public static View optionsPanel;
    public ImageView disableButton;

    public SharedPreferences prefs;

    public View rootView;

    public ImageView previewImage;

    /**
     * When the editor returns no drawable, the previous preview image stays in place.
     */
    public final void updatePreview() {
        Drawable image = CustomThemeEditor.getInstance().loadBackgroundDrawable();
        if (image != null) {
            previewImage.setImageDrawable(image);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131624339, container, false);

        pickImageButton = rootView.findViewById(2131428079);

        optionsPanel = rootView.findViewById(2131428945);

        disableButton = rootView.findViewById(2131428086);

        previewImage = rootView.findViewById(2131428094);
        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchImagePicker();
            }
        });

        // Without a background file there is nothing to preview or enable, so only the disable
        // button stays visible. With a file, the panel shows only when the editor reports a custom
        // image.
        if (!CustomThemeEditor.getInstance().hasBackgroundFile()) {
            optionsPanel.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            disableButton.setVisibility(View.VISIBLE);
        } else {
            previewImage.setVisibility(View.VISIBLE);
            updatePreview();
            if (CustomThemeEditor.getInstance().hasCustomImage()) {
                optionsPanel.setVisibility(View.VISIBLE);
            } else {
                optionsPanel.setVisibility(View.GONE);
            }
        }
        previewImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Acts only while the panel is hidden, so tapping an already enabled preview does
                // nothing. Otherwise it turns the image on and reapplies it before redrawing.
                if (optionsPanel.getVisibility() != 0) {
                    optionsPanel.setVisibility(View.VISIBLE);
                    CustomThemeEditor.getInstance().setHasImage(true);
                    CustomThemeEditor.getInstance().applyBackground();
                    callback.applyKeyboardTheme();
                    callback.applyKeyboardTheme();
                }
            }
        });
        disableButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Mirrors the preview tap: it runs only while the image is on, switching it off
                // and clearing the appearance loaded flag as the color fragment does.
                if (optionsPanel.getVisibility() == 0) {
                    optionsPanel.setVisibility(View.GONE);
                    CustomThemeEditor.getInstance().setHasImage(false);
                    CustomThemeEditor.getInstance().workingState.appearanceSettings.loaded = false;
                    callback.applyKeyboardTheme();
                    callback.applyKeyboardTheme();
                }
            }
        });
        rootView.findViewById(2131428080).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both background screens share request code 101. onActivityResult reads their
                // choice from the simple_gif_bg preference, not from the result intent.
                final Intent intent = new Intent(BackgroundImageFragment.this.getActivity(), AppGifBackgroundsActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        rootView.findViewById(2131428089).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(BackgroundImageFragment.this.getActivity(), AppSimpleBackgroundsActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        return this.rootView;
    }

    /**
     * Fills the builder's ReportDetails options and then starts it. debugMode is a static field,
     * so setting it here changes it for every ReportDetails user.
     */
    public final void launchImagePicker() {
        ImagePickerLauncher.ImagePickerBuilder builder = ImagePickerLauncher.newBuilder(this);
        ReportDetails config = builder.config;
        config.isArchived = true;
        config.isLocked = false;
        config.licenseUrl = "Album";
        config.isDraft = false;
        config.version = 10;
        config.notes = "#060420";
        config.isEnabled = true;
        config.rating = 100;
        config.isVisible = true;
        ReportDetails.debugMode = true;
        builder.start();
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled pick or crop changes nothing.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 92:
                    //ok from crop activity
                    //auto enable the bg image
                    CustomThemeEditor.getInstance().setHasImage(true);
                    optionsPanel.setVisibility(View.VISIBLE);
                    previewImage.setVisibility(View.VISIBLE);
                    updatePreview();
                    CustomThemeEditor.getInstance().applyBackground();
                    callback.applyKeyboardTheme();
                    return;

                case 100:
                    // Only the first entry is used; a missing extra or an empty list throws here.
                    ArrayList<EntryItem> images = data.getParcelableArrayListExtra("ImagePickerImages");
                    EntryItem item = images.get(0);
                    final String path = item.value;
                    // A GIF path is applied as it is, without cropping, and the flow ends here.
                    if (path.endsWith(".gif") ) {
                        //enable bgImage from gif
                        CustomThemeEditor.getInstance().setHasImage(true);
                        CustomThemeEditor.getInstance().setGifBgPath(path);
                        //reset pref value so it doesnt be used again
                        prefs.edit().putString("simple_gif_bg","").commit();
                        optionsPanel.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.VISIBLE);
                        updatePreview();
                        CustomThemeEditor.getInstance().applyBackground();
                        callback.applyKeyboardTheme();
                        return;
                    }
                    //crop the picked image into the custom image file
                    CustomThemeEditor.getInstance().setGifBgPath(prefs.getString("simple_gif_bg",""));
                    // The destination is the app's files directory and the manager's custom image
                    // path joined by plain string concatenation, with no separator added.
                    final String outputPath = CustomThemeEditor.getInstance().context.getFilesDir() + CustomThemeManager.getInstance().getCustomImagePath();
                    File f = new File(outputPath);
                    // Creates any missing parent folders so the crop activity has a place to write
                    // the file.
                    f.getParentFile().mkdirs();
                    final Intent intent = new Intent(context, AppCropActivity.class);
                    intent.putExtra("image_uri", path);
                    intent.putExtra("fromFile", f.getAbsolutePath());
                    // The crop result comes back under request code 92, and that branch enables
                    // the image.
                    startActivityForResult(intent, 92);
                    break;

                case 101:
                    //ok from the gif or simple backgrounds activity
                    //auto enable the bg image
                    CustomThemeEditor.getInstance().setHasImage(true);
                    // The background screens leave their choice in simple_gif_bg. It is copied
                    // into the editor here and then blanked.
                    CustomThemeEditor.getInstance().setGifBgPath(prefs.getString("simple_gif_bg",""));
                    //reset pref value so it doesnt be used again
                    prefs.edit().putString("simple_gif_bg","").commit();
                    optionsPanel.setVisibility(View.VISIBLE);
                    previewImage.setVisibility(View.VISIBLE);
                    updatePreview();
                    CustomThemeEditor.getInstance().applyBackground();
                    callback.applyKeyboardTheme();
                    break;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 2. A first result of 0 (PERMISSION_GRANTED) reopens the
        // picker, an empty or denied result shows a toast, and any other code goes to the
        // superclass.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                launchImagePicker();
            } else {
                Toast.makeText(getActivity(), this.getString(2131951991), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
