package app.proto;

import com.google.firebase.encoders.proto.AtProtobuf;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

/** Encodes a map entry as its key field followed by its value field. */
public final class MapEntryEncoder implements ObjectEncoder {
	/**
	 * The key is always added before the value, under descriptors key (tag 1) and value (tag 2).
	 */
	@Override
	public void encode(Object origin, Object hook) throws IOException {
		Map.Entry<?, ?> origin2 = (Map.Entry<?, ?>) origin;
		ObjectEncoderContext hook2 = (ObjectEncoderContext) hook;
		hook2.add(FieldDescriptor.builder("key").withProperty(AtProtobuf.builder().tag(1).build()).build(), origin2.getKey());
		hook2.add(FieldDescriptor.builder("value").withProperty(AtProtobuf.builder().tag(2).build()).build(), origin2.getValue());
	}
}
