package encoders;

import java.io.IOException;

/** Receives one plain value, written as it is rather than as named fields. */
public interface ValueEncoderContext {

  ValueEncoderContext add(String value) throws IOException;

  ValueEncoderContext add(boolean value) throws IOException;
}
