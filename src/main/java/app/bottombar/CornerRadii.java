/*
 * Holds four public float corner values on top of EdgeTreatment, with no logic of its own.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public final class CornerRadii extends EdgeTreatment implements Cloneable {
	public float topLeft, topRight, bottomRight, bottomLeft;
}
