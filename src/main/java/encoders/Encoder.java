/*
 * Writes one value into a caller-supplied context, and may throw IOException.
 */
package encoders;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
  void encode(TValue value, TContext ctx) throws IOException;
}
