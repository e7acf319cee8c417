package jack.martin.mykeyboard.myphotokeyboard.cropview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import jack.martin.mykeyboard.myphotokeyboard.R;

import java.io.File;

/**
 * The crop screen's body: the crop view over the image named by AppCropActivity.imageUri (a file
 * path or a Uri) and a Done button. Done crops and saves through CropSaveRunnable; a successful
 * save ends the activity with RESULT_OK.
 */
public class CropFragment extends Fragment {
    public AppCropImageView cropView;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public final AppCropImageView.SaveListener saveCallback = new AppCropImageView.SaveListener() {
        @Override
        public void onSuccess(Uri uri) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        @Override
        public void onError(Throwable e) {
            showError();
        }
    };

    /**
     * The callback of the crop step; its outer fragment picks the output and starts the save.
     */
    public final class SaveCallback implements AppCropImageView.CropCallback {
        public final CropFragment outer = CropFragment.this;

        @Override
        public void onError(Throwable e) {
            showError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        cropView = view.findViewById(R.id.crop_image_view);
        String source = AppCropActivity.imageUri;
        if (source != null) {
            cropView.setSourceUri(source.contains("://") ? Uri.parse(source) : Uri.fromFile(new File(source)));
        }
        view.findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cropView.sourceUri != null && !cropView.isCropping.get()) {
                    cropView.executor.submit(new CropSaveRunnable(cropView, null, new SaveCallback()));
                }
            }
        });
        return view;
    }

    public void showError() {
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.crop_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
