/*
 * Writes a Boolean as a plain JSON value through the value context; any other type fails at the
 * cast.
 */
package app.json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Boolean encoder.
 */
public final class BooleanEncoder implements ValueEncoder {
    @Override
    public final void encode(Object value, Object dataEncoderContext) throws IOException {
        final Boolean b = (Boolean) value;
        ((ValueEncoderContext) dataEncoderContext).add(b);
    }
}
