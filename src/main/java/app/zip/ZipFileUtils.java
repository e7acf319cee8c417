/*
 * Small helpers for zip handling: path existence checks, decoding entry names from bytes, and
 * marking files read-only.
 */
package app.zip;

import java.io.File;
import java.io.UnsupportedEncodingException;

import net.lingala.zip4j.exception.ZipException;

public final class ZipFileUtils {

    public static boolean checkFileExists(String filePath) throws ZipException {
        // A null, empty or whitespace-only path throws rather than being checked.
        if(!isNotBlank(filePath)){
             throw new ZipException("path is null");
        }
        return new File(filePath).exists();
    }

    public static String decodeName(byte[] value, boolean utf8) {
        String newName;
        // The UTF-8 flag picks UTF8, otherwise code page 850; if that charset is unsupported, the
        // platform default is used.
        if (utf8) {
            try {
                newName = new String(value, "UTF8");
            } catch (UnsupportedEncodingException e2) {
                newName = new String(value);
            }
        } else {
            try {
                newName = new String(value, "Cp850");
            } catch (UnsupportedEncodingException e) {
                newName = new String(value);
            }
        }
        return newName;
    }

    public static void makeReadOnly(File fileToReadOnly) throws ZipException {
        if (fileToReadOnly.exists()) {
            // A missing file is skipped silently, and the boolean result of setReadOnly is
            // ignored.
            fileToReadOnly.setReadOnly();
        }
    }
    public static boolean isNotBlank(String stringToCheck) {
        return stringToCheck != null && stringToCheck.trim().length() > 0;
    }
}
