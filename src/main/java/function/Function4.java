/*
 * Four-argument callback whose invoke maps P1 through P4 to R.
 */
package function;

public interface Function4<P1, P2, P3, P4, R> extends kotlin.Function<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}
