package app.proto;

import com.google.firebase.encoders.proto.b_2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

/** Encodes a map entry as its key field followed by its value field. */
public final class MapEntryEncoder implements ObjectEncoder {
	/**
	 * The key is always added before the value, under descriptors b_2.g and b_2.h.
	 */
	@Override
	public void encode(Object origin, Object hook) throws IOException {
		Map.Entry<?, ?> origin2 = (Map.Entry<?, ?>) origin;
		ObjectEncoderContext hook2 = (ObjectEncoderContext) hook;
		hook2.add(b_2.g, origin2.getKey());
		hook2.add(b_2.h, origin2.getValue());
	}
}
