/*
 * Content provider whose only working operation is insert: it reads "PackageName" and broadcasts
 * it as the "package-name" extra in an explicit intent to MyAppSuperThemeReceiver. query, getType,
 * delete and update all throw UnsupportedOperationException.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/* receives a theme package name through insert() and forwards it to MyAppusThemeReceiver as a broadcast */
public class MyAppusThemeProvider extends ContentProvider {
    public Context context;

    public MyAppusThemeProvider() {
    }

    public final boolean onCreate() {
        // insert relies on this cached context to build and send its intent.
        context = getContext();
        return true;
    }

    public final Uri insert(Uri uri, ContentValues contentvalues) {
        String s = null;
        // Missing values or a missing key throw IllegalArgumentException; a key present with a
        // null value still broadcasts null.
        if (contentvalues != null && contentvalues.containsKey("PackageName"))
            s = contentvalues.getAsString("PackageName");
        else
            throw new IllegalArgumentException();
        Intent intent = new Intent(context, MyAppSuperThemeReceiver.class);
        intent.putExtra("package-name", s);
        context.sendBroadcast(intent);
        // Nothing is stored, so there is no row Uri to return.
        return null;
    }

    public final Cursor query(Uri uri, String[] as, String s, String[] as1, String s1) {
        throw new UnsupportedOperationException();
    }

    public final String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    public final int delete(Uri uri, String s, String[] as) {
        throw new UnsupportedOperationException();
    }

    public final int update(Uri uri, ContentValues contentvalues, String s, String[] as) {
        throw new UnsupportedOperationException();
    }
}
