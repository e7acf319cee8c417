package app.zip.extract;

import M8.e_2;
import M8.j_2;
import P8.c_2;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

public final class ZipOutputDirHelper {
    public j_2 zipModel;

    /** Creates the parent directory of the entry's target path under the output directory. */
    public static void prepareOutputDir(e_2 fileHeader, String outputDir) throws ZipException {
        if (c_2.c(outputDir)) {
            String fileName = fileHeader.k;
            if (!c_2.c(fileName))
                return;
            try {
                // No separator is added, so outputDir must end with one: "out/" plus "a.txt" gives
                // "out/a.txt", but "out" gives "outa.txt".
                File outputFile = new File(new StringBuffer(String.valueOf(outputDir)).append(fileName).toString());
                String basePath = new File(outputDir).getCanonicalPath();
                String targetPath = outputFile.getCanonicalPath();
                // Canonical paths resolve ".." and links; appending the separator keeps "/out"
                // from accepting "/outside/x".
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator))
                    throw new ZipException("Entry is outside of the output directory: " + fileName);
                File parentDir = new File(outputFile.getParent());
                if (!parentDir.exists())
                    parentDir.mkdirs();
                return;
            } catch (Exception e) {
                throw new ZipException(e);
            }
        }
        throw new ZipException("Cannot check output directory structure...one of the parameters was null");
    }
}
