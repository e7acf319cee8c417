/*
 * Exposes the platform file separator, read once from system properties when the interface is
 * initialized.
 */
package app.zip;

public interface PathSeparators {

    String separator = readSeparator();
    static String readSeparator() {
        String filesEncoding = System.getProperty("file.encoding");
        String separator = System.getProperty("file.separator");
        return separator;
    }
}
