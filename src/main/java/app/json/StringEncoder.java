package app.json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * String encoder.
 */
public final class StringEncoder implements ValueEncoder {
    /**
     * Casts without checking, so register it only for String values.
     */
    @Override
    public final void encode(Object value, Object dataEncoderContext) throws IOException {
        final String string = (String) value;
        ((ValueEncoderContext) dataEncoderContext).add(string);
    }
}
