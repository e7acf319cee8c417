/*
 * Mutable holder for two float values, with no other behaviour.
 */
package app.boost.ui;

public final class FloatPair {
	
	public float first;
	public float second;
	
}
