/*
 * Tells whether an editor accepts a given MIME type by checking the content types it lists through
 * EditorInfoCompat.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.annotation.TargetApi;
import android.content.ClipDescription;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.view.inputmethod.EditorInfoCompat;

@TargetApi(13)
public abstract class InputMimeSupport {
    public static boolean supportsMimeType(EditorInfo info, String str) {
        if (!(info == null || TextUtils.isEmpty(str))) {
            for (String mimeType : EditorInfoCompat.getContentMimeTypes(info)) {
                if (ClipDescription.compareMimeTypes(mimeType, str)) {
                    return true;
                }
            }
        }
        return false;
    }
}
