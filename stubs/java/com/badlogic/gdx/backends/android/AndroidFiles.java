// Small replacement for libGDX's Android backend (AndroidFiles), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of an Android libGDX application: internal files are the app's assets, local files live
 * under the given folder, external files under the external storage root.
 */
public class AndroidFiles implements Files {
    private final AssetManager assets;
    private final String localPath;

    public AndroidFiles(AssetManager assets, String localPath) {
        this.assets = assets;
        this.localPath = localPath.endsWith("/") ? localPath : localPath + "/";
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(assets, path, type);
    }

    @Override
    public FileHandle classpath(String path) {
        return getFileHandle(path, FileType.Classpath);
    }

    @Override
    public FileHandle internal(String path) {
        return getFileHandle(path, FileType.Internal);
    }

    @Override
    public FileHandle external(String path) {
        return getFileHandle(path, FileType.External);
    }

    @Override
    public FileHandle absolute(String path) {
        return getFileHandle(path, FileType.Absolute);
    }

    @Override
    public FileHandle local(String path) {
        return getFileHandle(path, FileType.Local);
    }

    @Override
    public String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    @Override
    public boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public String getLocalStoragePath() {
        return localPath;
    }

    @Override
    public boolean isLocalStorageAvailable() {
        return true;
    }

    /** A file handle that reads internal files from the assets; the others as libGDX core does. */
    private static final class AndroidFileHandle extends FileHandle {
        private final AssetManager assets;

        AndroidFileHandle(AssetManager assets, String path, FileType type) {
            super(path.replace('\\', '/'), type);
            this.assets = assets;
        }

        @Override
        public InputStream read() {
            if (type() != FileType.Internal) {
                return super.read();
            }
            try {
                return assets.open(path());
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + path() + " (Internal)", e);
            }
        }

        /**
         * An internal path that names an asset folder gives false here, since only assets.open is
         * tried; libGDX also asks assets.list and counts a non-empty asset folder as existing.
         */
        @Override
        public boolean exists() {
            if (type() != FileType.Internal) {
                return super.exists();
            }
            try {
                assets.open(path()).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public FileHandle child(String name) {
            return new AndroidFileHandle(assets, path().isEmpty() ? name : new File(path(), name).getPath(), type());
        }

        /**
         * An empty path gives a handle to the bare name here, where libGDX throws
         * GdxRuntimeException for the sibling of the root.
         */
        @Override
        public FileHandle sibling(String name) {
            File parent = new File(path()).getParentFile();
            return new AndroidFileHandle(assets, parent == null ? name : new File(parent, name).getPath(), type());
        }

        /**
         * With no parent, an Absolute handle gets an empty path here, where libGDX gives "/".
         */
        @Override
        public FileHandle parent() {
            File parent = new File(path()).getParentFile();
            return new AndroidFileHandle(assets, parent == null ? "" : parent.getPath(), type());
        }
    }
}
