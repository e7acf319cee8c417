/*
 * Names a field for encoding, together with a map of extra properties keyed by class. Equality and
 * hashing both use the name and the properties, so equal descriptors hash alike.
 */
package encoders;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> properties;
  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }
  /**
   * Uses an empty map, so of("id") equals another of("id") but not a descriptor named "id" that
   * has properties.
   */
  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }
  @Override
  public final boolean equals( Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return this.name.equals(that.name) && this.properties.equals(that.properties);
  }
  @Override
  public final int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
  }
  @Override
  public final String toString() {
    // Shows only the property values, not their class keys.
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }
}
