/*
 * Throws an EncodingException naming the object's canonical class for any object given. A null
 * object fails with a NullPointerException first, from getClass.
 */
package app.proto;

import encoders.EncodingException;

import encoders.ObjectEncoder;

public final class UnsupportedEncoder implements ObjectEncoder {
	@Override
	public void encode(Object object, Object hook) {
		throw new EncodingException("Couldn't find encoder for type " +  object.getClass().getCanonicalName());
	}
}
