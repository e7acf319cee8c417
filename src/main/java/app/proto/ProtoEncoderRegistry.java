/*
 * Encodes an object to protobuf bytes. It looks up the ObjectEncoder registered for the object's
 * exact class and runs it against a ProtobufDataEncoderContext writing to the given stream. The
 * context receives both encoder maps and the fallback, so nested fields are resolved through the
 * same registry.
 */
package app.proto;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import com.google.firebase.encoders.ObjectEncoder;

import app.generic.SelfTyped;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ProtoEncoderRegistry {
	public final HashMap objectEncoders;
	public final HashMap valueEncoders;
	public final UnsupportedEncoder fallbackEncoder;

	public ProtoEncoderRegistry(HashMap objectEncoders, HashMap valueEncoders, UnsupportedEncoder fallbackEncoder) {
		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.fallbackEncoder = fallbackEncoder;
	}

	public void encode(Object object, ByteArrayOutputStream body) throws IOException {
		// The context is created even for a null object, but then nothing is written.
		ProtobufDataEncoderContext encoderContext = new ProtobufDataEncoderContext(body, objectEncoders, valueEncoders, fallbackEncoder);
		if (object != null) {
			// The lookup uses the exact runtime class, so a subclass without its own entry throws
			// even when its parent is registered.
			ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(object.getClass());
			if (encoder == null) {
				throw new EncodingException("No encoder for " + String.valueOf(object.getClass()));
			}

			encoder.encode(object, encoderContext);
		}
	}

	public static final class ProtoBuilder implements SelfTyped<ProtoBuilder> {
		/**
		 * One shared fallback instance, which throws for any type that reaches it.
		 */
		public static final UnsupportedEncoder defaultEncoder = new UnsupportedEncoder();
	}
}
