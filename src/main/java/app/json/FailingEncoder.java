/*
 * Acts as the last-resort encoder: any value reaching it raises an EncodingException naming the
 * value's class, which stops the encoding.
 */
package app.json;

import encoders.EncodingException;

import encoders.ObjectEncoder;

/** Default fallback encoder, fails with EncodingException. */
public final class FailingEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object value, Object dataEncoderContext) {
        throw new EncodingException(
                "Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
