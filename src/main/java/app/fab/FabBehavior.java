/*
 * Extends the material floating action button implementation without adding any members.
 */
package app.fab;

public final class FabBehavior extends com.google.android.material.floatingactionbutton.FloatingActionButtonImpl {
}
