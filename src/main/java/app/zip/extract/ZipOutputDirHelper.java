/*
 * Before a zip entry is extracted, checks that its target path resolves inside the output
 * directory and creates that path's missing parent directories.
 */
package app.zip.extract;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.util.Zip4jUtil;

public final class ZipOutputDirHelper {
    public ZipModel zipModel;

    /** Creates the parent directory of the entry's target path under the output directory. */
    public static void prepareOutputDir(FileHeader fileHeader, String outputDir) throws ZipException {
        if (Zip4jUtil.isStringNotNullAndNotEmpty(outputDir)) {
            String fileName = fileHeader.getFileName();
            if (!Zip4jUtil.isStringNotNullAndNotEmpty(fileName))
                return;
            try {
                // No separator is inserted, so outputDir must already end with one: "/out/" plus
                // "a/b.txt" gives "/out/a/b.txt".
                File outputFile = new File(new StringBuffer(String.valueOf(outputDir)).append(fileName).toString());
                String basePath = new File(outputDir).getCanonicalPath();
                String targetPath = outputFile.getCanonicalPath();
                // Canonical paths resolve "..": with "/out/" and "../x" the target becomes "/x",
                // which lacks the "/out/" prefix, so the entry is rejected.
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator))
                    throw new ZipException("Entry is outside of the output directory: " + fileName);
                File parentDir = new File(outputFile.getParent());
                if (!parentDir.exists())
                    parentDir.mkdirs();
                return;
            } catch (Exception e) {
                // This also catches the rejection thrown above, so the caller receives it wrapped
                // in a second ZipException.
                throw new ZipException(e);
            }
        }
        throw new ZipException("Cannot check output directory structure...one of the parameters was null");
    }
}
