/*
 * Reads the custom_theme_color_schemes.json asset into a String in one read, returning null if the
 * asset cannot be opened or read in full.
 */
package app.system;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class ThemeLoader {
    public static final class ThemeScheme {

    }

    public static String readThemeJson(Context context, ThemeScheme themeScheme) {
        String ORIGINAL_JSON_FILE = "custom_theme_color_schemes.json";
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open(ORIGINAL_JSON_FILE);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // available() is taken as the asset's full length and sizes the buffer.
            int available = inputStream.available();
            byte[] bytes = new byte[available];
            // A single read that returns fewer bytes than expected gives null rather than partial
            // text.
            if (inputStream.read(bytes) != available) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
            try {
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Decoded with the platform default charset.
            return new String(bytes);
        } catch (IOException e3) {
            e3.printStackTrace();
            return null;
        }
    }
}
