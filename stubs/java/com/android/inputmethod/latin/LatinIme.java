// A small replacement for the keyboard engine, written from the project's callers: the service as the sharing code sees it.
package com.android.inputmethod.latin;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * The running keyboard service ({@link #instance}, {@link #imeInstance}) and
 * {@link #commitContent}, which hands an image straight to the editor when it accepts the type.
 * {@link #imageCommitEnabled} says whether GIFs should go that way rather than through sharing.
 */
public abstract class LatinIme extends KeyboardServiceBase {
    public static LatinIme instance;
    public static LatinIme imeInstance;
    public static boolean imageCommitEnabled;

    /**
     * Commits the image at uri as mimeType into the editor; false when the editor does not take
     * that type or refuses it. The editor is granted read access to the uri.
     */
    public static boolean commitContent(LatinIme ime, InputConnection inputConnection, EditorInfo editorInfo, String mimeType, Uri uri) {
        if (inputConnection == null || editorInfo == null || !acceptsMimeType(editorInfo, mimeType)) {
            return false;
        }
        InputContentInfoCompat content = new InputContentInfoCompat(uri, new ClipDescription(uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment(), new String[]{mimeType}), null);
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 25) {
            flags |= InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        } else {
            ime.grantUriPermission(editorInfo.packageName, uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return InputConnectionCompat.commitContent(inputConnection, editorInfo, content, flags, null);
    }

    public static boolean acceptsMimeType(EditorInfo editorInfo, String mimeType) {
        for (String accepted : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            if (ClipDescription.compareMimeTypes(mimeType, accepted)) {
                return true;
            }
        }
        return false;
    }
}
