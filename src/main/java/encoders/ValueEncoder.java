package encoders;

/**
 * An encoder whose context is a ValueEncoderContext rather than a field context.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {}
