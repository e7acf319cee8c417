/*
 * Lets Glide read a ByteBuffer again from its start: the factory wraps each buffer, and
 * rewindAndGet sets the position back to zero and returns that same buffer.
 */
package app.glide.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    public static final class ByteBufferRewinderFactory implements DataRewinder.Factory {
        @Override
        public final DataRewinder build(Object object) {
            ByteBuffer byteBuffer = (ByteBuffer) object;
            return new ByteBufferRewinder(byteBuffer);
        }

        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }

    /**
     * Releases nothing, so the buffer can still be used after cleanup.
     */
    @Override
    public final void cleanup() {
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }
}
