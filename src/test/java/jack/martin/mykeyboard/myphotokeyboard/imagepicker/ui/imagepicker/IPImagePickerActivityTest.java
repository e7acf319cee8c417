/*
 * Drives the custom theme editor's gallery button through the real picker screen under
 * Robolectric. A PNG is first inserted into the media store, and the editor's click yields the
 * intent that builds the picker. Two taps choose the album and then the picture, and the picker's
 * result is handed back to the editor by hand. The editor must then start its next screen with the
 * picture's file path as "image_uri". Activities pass data only through the intents that the
 * shadows record, so each getNextStartedActivity call has to follow the click that starts it.
 */
package jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import run.Online;

/** The custom theme editor's gallery button: the picker lists the phone's album and its picture, and the picked one goes back to the editor, on to cropping. */
@RunWith(RobolectricTestRunner.class)
public class IPImagePickerActivityTest {
    @Test
    public void aPickedGalleryPictureReturnsToTheEditor() throws Exception {
        Application app = Online.prepare();
        ((MyKeyboardApplication) app).initDataLibs();
        // A picture in the phone's gallery, saved through the media store as a camera app would.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures");
        // The insert only creates the media row. Writing a 40x30 PNG through the returned URI
        // gives that row real content for the picker to show.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String path;
        // The DATA column holds the file path that the media store gave the picture. The last
        // assertion compares against this path, so the editor is expected to pass on a path, not
        // the content URI.
        try (Cursor row = app.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }

        // The editor of a slot that the keyboard added, on its background page.
        CustomThemeEditor.getInstance().addSlot(() -> { });
        AppCustomActivity editor = Robolectric.buildActivity(AppCustomActivity.class, new Intent().putExtra("isFromKbd", false)).setup().get();
        editor.editorFragment.tabIcon1.performClick();
        // Layout and looper time let the background page build its views before the pick button is
        // looked up.
        Online.layout(editor.getWindow().getDecorView());
        Online.run(500);
        editor.findViewById(R.id.bg_image_pick).performClick();
        // This intent both builds the picker and serves as the request key when the result is
        // handed back.
        Intent asked = shadowOf(editor).getNextStartedActivity();
        IPImagePickerActivity picker = Robolectric.buildActivity(IPImagePickerActivity.class, asked).setup().get();
        Online.run(500);
        Online.layout(picker.getWindow().getDecorView());
        // The list has one album row, which shows its name and a count of 1 for the single
        // inserted picture.
        assertEquals("the album", "Pictures\n1\n", Online.texts(picker.state.recyclerView));
        // The first tap opens the album. The relayout is needed because the same list is then
        // refilled with pictures, and the second tap on child 0 picks the only one.
        picker.state.recyclerView.getChildAt(0).performClick();
        Online.layout(picker.getWindow().getDecorView());
        picker.state.recyclerView.getChildAt(0).performClick();
        Online.run(500);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not route results between activities, so the picker's result is
        // delivered to the editor under the original request intent.
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Online.run(500);
        assertEquals(path, shadowOf(editor).getNextStartedActivity().getStringExtra("image_uri"));
    }
}
