/*
 * Wraps either a byte array or a file as a Glide resource, recording which one in type, 0 for
 * bytes and 1 for a file. Each accessor switches on type: bytes report their length as size and
 * byte[] as class, while a file reports size 1 and its own runtime class.
 */
package app.glide.buffer;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.Serializable;

import com.bumptech.glide.util.Preconditions;

public final class DataResource implements Resource {
    public final int type;

    public final Serializable data;

    public DataResource(byte[] bytes) {
        this.type = 0;
        // A null argument throws here, before data is assigned, so data always holds the value
        // passed in.
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.data = bytes;
    }

    public DataResource(File file) {
        this.type = 1;
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.data = file;
    }

    @Override
    public final void recycle() {
        int type = this.type;
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            default:
                return ((File) this.data).getClass();
            case 0:
                break;
        }
        return byte[].class;
    }

    @Override
    public final int getSize() {
        switch (this.type) {
            default:
                return 1;
            case 0:
                break;
        }
        // A 2048-byte array reports a size of 2048.
        return ((byte[]) this.data).length;
    }


    @Override
    public final Object get() {
        switch (this.type) {
            default:
                return (File) this.data;
            case 0:
                break;
        }
        return (byte[]) this.data;
    }

    private final void release() {

    }

    private final void reset() {
    }
}
