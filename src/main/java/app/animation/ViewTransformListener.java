/*
 * Callback contract that applies a float-driven transform to a given view.
 */
package app.animation;

import android.view.View;

public interface ViewTransformListener {
    void applyTransform(View view, float value);
}
