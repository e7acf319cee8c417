/*
 * Sizeable base holding two offsets; its final size getters always return zero.
 */
package app.geometry;

public abstract class AbstractSizeable implements Sizeable {
  public int offsetX;

  public int offsetY;

  @Override
  public final int getWidth() {
    return 0;
  }

  @Override
  public final int getHeight() {
    return 0;
  }
}
