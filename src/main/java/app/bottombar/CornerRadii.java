package app.bottombar;

import shape.EdgeShape;

public final class CornerRadii extends EdgeShape implements Cloneable {
	/**
	 * Four corner radii, listed clockwise starting at the top left.
	 */
	public float topLeft, topRight, bottomRight, bottomLeft;
}
