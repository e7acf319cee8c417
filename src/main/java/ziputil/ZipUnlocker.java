/*
 * Extracts with settings the caller puts in fields before calling extract: the whole archive at
 * sourcePath goes into destinationPath.
 */
package ziputil;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Extracts a whole (optionally password-protected) zip from sourcePath into destinationPath,
 * keeping the entry paths.
 */
public final class ZipUnlocker {

    public final int mode;
    public String sourcePath;
    public String destinationPath;
    private String password;

    public ZipUnlocker(int mode) {
        this.mode = mode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void extract() throws ZipException {
        ZipFile zipFile = new ZipFile(this.sourcePath);
        // The password is applied only when one was set and the archive reports encryption;
        // otherwise zip4j opens it with no password.
        if (this.password != null && zipFile.isEncrypted()) {
            zipFile.setPassword(this.password.toCharArray());
        }
        zipFile.extractAll(this.destinationPath);
    }
}
