package zip;

import net.lingala.zip4j.ZipFile;

import java.io.IOException;

/**
 * Extracts a downloaded pack archive. Entry paths are kept, so a pack zip whose entries sit under
 * a top-level folder named after the pack ends up in destDir/<pack>. zip4j refuses entries that
 * would resolve outside destDir.
 */
public final class ZipExtractor {

    /**
     * Failures are printed and swallowed; callers check for the extracted folder afterwards.
     */
    public static void extract(String zipPath, String destDir) {
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            zipFile.extractAll(destDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
