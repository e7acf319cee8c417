package encoders;

/**
 * An encoder whose context is an ApplyErrorRunnable rather than a field context.
 */
public interface ValueEncoder<T> extends Encoder<T, ApplyErrorRunnable> {}
