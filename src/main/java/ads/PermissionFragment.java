/*
 * Intro slide that asks for image-storage access before the intro can advance. canMoveFurther
 * reports whether the permissions for the running API level are granted. While it is false, the
 * slide's button requests them through the permissions library; once they are granted, a toast
 * says so. onRequestPermissionsResult constructs OnlineDataPaths with the application context for
 * request code 23 when the first result is a grant, and for any other request code whatever the
 * result.
 */
package ads;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nabinbhandari.android.permissions.Permissions;

import androidx.core.content.ContextCompat;

public class PermissionFragment extends io.github.dreierf.materialintroscreen.SlideFragment {
    
    @Override
    public final int backgroundColor() {
        // backgroundColor and buttonsColor return the same color resource id, so the slide and its
        // buttons share one color.
        return 2131099940;
    }
    
    @Override
    public final int buttonsColor() {
        return 2131099940;
    }
    
    @Override
    public final String cantMoveFurtherErrorMessage() {
        // The intro shows this text when the user tries to move past the slide while
        // canMoveFurther is false.
        return "Grant permission to move further";
    }
    
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The button looked up in the inflated view carries the permission request; the slide has
        // no other action.
        View rootView = inflater.inflate(2131624046, container, false);
        ((Button) rootView.findViewById(2131427573)).setOnClickListener(new PermissionClickListener());
        return rootView;
    }
    
    /**
     * This is the request code that the case 23 branch below matches.
     */
    public final int requestCode = 23;
    
    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case 23:
                // Only grantResults[0] is checked, and an empty array counts as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths(getActivity().getApplicationContext());
                }
                return;
            default:
                // Any request code other than 23 constructs OnlineDataPaths without looking at
                // grantResults.
                new jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths(getActivity().getApplicationContext());
                return;
        }
    }
    
    public final class PermissionClickListener implements View.OnClickListener {
        
        @Override
        public final void onClick(View v) {
            PermissionFragment fragment = PermissionFragment.this;
            // A request is made only while something is missing; after everything is granted, a
            // tap just shows the toast.
            if (fragment.canMoveFurther() == false) {
                String[] perms;
                // The permission set must match canMoveFurther: READ_MEDIA_IMAGES alone on
                // API 33+, both write and read external storage below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perms = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES};
                } else {
                    perms = new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                }
                // Permissions.check gets the hosting activity, the list chosen above, no
                // rationale, no options, and a NoOpWorker handler.
                Permissions.check(fragment.getActivity(), perms, null, null, new NoOpWorker());
            } else {
                Toast.makeText(fragment.getContext(), "Already granted...!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public final boolean canMoveFurther() {
        // On API 33 (TIRAMISU) and above, only READ_MEDIA_IMAGES must be granted; below that, both
        // write and read external storage must be.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
