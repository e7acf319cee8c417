package app.geometry;

/** A object with a width and height. */
public interface Sizeable {
  /** The width of the object. */
  public abstract int getWidth();

  /** The height of the object. */
  public abstract int getHeight();
}
