// The host's part for android-gif-drawable: its GIF decoder is a native library built for Android only, which
// Robolectric's JVM can't load. Here the decoder loads nothing and opening any source fails as it does for data
// that is no GIF, so the app takes its own path for plain images.
package run;

import android.content.res.AssetFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private static IOException noDecoder() {
        return new IOException("no GIF decoder on this host");
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(FileDescriptor fd) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(byte[] bytes) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(ByteBuffer buffer) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(String path) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(InputStream stream) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw noDecoder();
    }
}
