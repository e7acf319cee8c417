/*
 * Declares overloads that add a field value as an Object, int, long or boolean. Each returns a
 * context, so calls can be chained.
 */
package encoders;

import java.io.IOException;

/** Associates field names with encoded objects. */
public interface ObjectEncoderContext {

  ObjectEncoderContext add( FieldDescriptor field,  Object value) throws IOException;

  ObjectEncoderContext add( FieldDescriptor field, int value) throws IOException;

  ObjectEncoderContext add( FieldDescriptor field, long value) throws IOException;

  ObjectEncoderContext add( FieldDescriptor field, boolean value) throws IOException;
}
