/*
 * Zero-argument callback returning R, typed as a kotlin.Function for interop.
 */
package function;

public interface Function0<R> extends kotlin.Function<R> {
    R invoke();
}
