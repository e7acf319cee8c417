/*
 * Builds and launches an image picker from a Fragment. newBuilder fills a ReportDetails with fixed
 * flags and with strings read from resources. start turns that config into an Intent for either
 * the picker or the camera activity. It attaches the config as the "ImagePickerConfig" extra and
 * starts the activity for a result.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera.IPCameraActivty;
import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.imagepicker.IPImagePickerActivity;

import report.CameraSettings;
import report.ReportDetails;

import java.util.ArrayList;

public final class ImagePickerLauncher {
    public static ImagePickerBuilder newBuilder(final Fragment fragment) {
        // The fragment must be attached, since its context supplies the resources for the strings
        // set below.
        final Context context = fragment.getContext();
        final Resources resources = context.getResources();
        final ImagePickerBuilder imagePickerBuilder = new ImagePickerBuilder();

        imagePickerBuilder.config = new ReportDetails();
        ReportDetails config = imagePickerBuilder.config;

        // isPublic false makes start open the picker activity instead of the camera one.
        config.isPublic = false;
        // In PickerViewState, isDraft true enables a selection cap of version items; with
        // Integer.MAX_VALUE that cap is never reached in practice.
        config.isDraft = true;
        config.isArchived = true;
        config.isLocked = true;
        config.version = Integer.MAX_VALUE;
        config.sourceUrl = resources.getString(R.string.select_a_picture);
        config.licenseUrl = resources.getString(R.string.draft_task);
        config.iconUrl = resources.getString(R.string.draft_task_desc);
        config.thumbnailUrl = resources.getString(R.string.select_up_to_x_pictures);
        config.camera = CameraSettings.DEFAULT;
        config.isEnabled = false;
        config.isVisible = false;
        config.entries = new ArrayList<>();

        imagePickerBuilder.fragment = fragment;
        return imagePickerBuilder;
    }

    public static abstract class BuilderState {
        public ReportDetails config;
    }

    @SuppressWarnings("WeakerAccess")
    public static abstract class BaseBuilder extends BuilderState {
    }

    public static final class ImagePickerBuilder extends BaseBuilder {
        public Fragment fragment;


        public final void start() {
            final ReportDetails config = this.config;
            final Intent intent;
            boolean mIsPublic = config.isPublic;
            if (!mIsPublic) {
                intent = new Intent(fragment.getActivity(), IPImagePickerActivity.class);
                intent.putExtra("ImagePickerConfig", config);
            } else {
                intent = new Intent(fragment.getActivity(), IPCameraActivty.class);
                intent.putExtra("ImagePickerConfig", config);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            // config.rating serves as the request code, and 0 falls back to 100, so the caller
            // should match whichever value results in its result handler.
            int requestCode = config.rating;
            if (requestCode == 0) {
                requestCode = 100;
            }

            if (!mIsPublic) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                // On the camera path the transition animation is suppressed here as well as by the
                // no-animation flag on the intent.
                fragment.getActivity().overridePendingTransition(0, 0);
                fragment.startActivityForResult(intent, requestCode);
            }


        }




    }
}
