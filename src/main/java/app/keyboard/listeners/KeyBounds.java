/*
 * Immutable rectangle of four float edges; the constructor takes them as left, right, top, bottom.
 */
package app.keyboard.listeners;

public final class KeyBounds
{
	public final float left;
	public final float right;
	public final float top;
	public final float bottom;

	public KeyBounds(float left, float right, float top, float bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
}
