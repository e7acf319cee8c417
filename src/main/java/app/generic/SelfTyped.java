/*
 * Marker interface whose type parameter has to be the implementing type itself.
 */
package app.generic;

public interface SelfTyped<T extends SelfTyped<T>> {
}
