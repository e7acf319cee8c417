/*
 * Lets a value encoder write exactly one value into the current field of a protobuf context.
 * valueSet blocks a second add of either type. Strings pass straight through, and booleans are
 * written as the integers 1 and 0, each with the current nullable flag.
 */
package app.proto;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/** Writes a single value for one field; a second value is rejected. */
public final class ProtoValueContext implements ValueEncoderContext {
	public final ProtobufDataEncoderContext encoder;
	/**
	 * The field the single value is written to. It must be set before add is called.
	 */
	public FieldDescriptor field;

	/**
	 * Once true, every later add throws, so one instance serves only one value unless reset.
	 */
	public boolean valueSet = false;
	public boolean nullable = false;

	public ProtoValueContext(ProtobufDataEncoderContext encoder) {
		this.encoder = encoder;
	}

	@Override
	public ValueEncoderContext add(String value) throws IOException {
		if (valueSet) {
			throw new EncodingException(
					"Cannot encode a second value in the ValueEncoderContext");
		}

		valueSet = true;
		encoder.add(field, value, nullable);

		return this;
	}

	@Override
	public ValueEncoderContext add(boolean value) throws IOException {
		if (valueSet) {
			throw new EncodingException(
					"Cannot encode a second value in the ValueEncoderContext");
		}

		valueSet = true;
		// true is written as 1 and false as 0.
		encoder.add(field, value ? 1 : 0, nullable);

		return this;
	}
}
