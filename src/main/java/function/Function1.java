/*
 * One-argument callback: invoke takes a P1 and returns R.
 */
package function;

public interface Function1<P1, R> extends kotlin.Function<R> {
    R invoke(P1 p1);
}
