/*
 * Writes Java values as JSON through Android's JsonWriter, choosing a form per value in
 * encodeValue and looking up custom encoders in the tables it is given. Object encoders call back
 * into the named add methods to write fields between the braces that encodeValue opens and closes,
 * and value encoders call the unnamed add methods, so nesting recurses through encodeValue and
 * encodeField. Null fields are either skipped or written as null, depending on ignoreNullValues.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import encoders.EncodingException;

import encoders.Encoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * JSON encoder Context.
 */
public final class JsonDataEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * When true, fields with a null value are left out entirely instead of being written as null.
     */
    public final boolean ignoreNullValues;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final FailingEncoder fallbackEncoder;

    public final JsonWriter writer;
    public final boolean open;

    public JsonDataEncoderContext(
            Writer writer,
            HashMap objectEncoders,
            HashMap valueEncoders,
            FailingEncoder fallbackEncoder,
            boolean ignoreNullValues) {
        this.open = true;

        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public final void ensureOpen() throws IOException {
        if (!open) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        // Goes through encodeField, so null handling and nested encoding apply here, while the
        // primitive overloads below always write the name.
        return encodeField(value, field.name);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        String name = field.name;
        ensureOpen();
        writer.name(name);
        ensureOpen();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        ensureOpen();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        ensureOpen();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        String name = field.name;
        ensureOpen();
        writer.name(name);
        ensureOpen();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        String name = field.name;
        ensureOpen();
        writer.name(name);
        ensureOpen();
        writer.value(value);
        return this;
    }

    /**
     * Tries the cases in a fixed order: null, Number, arrays, Collection, Map, registered object
     * encoder, registered value encoder, Enum, then the fallback. Earlier checks win, so a Number
     * or a List is never looked up in the tables.
     */
    public final JsonDataEncoderContext encodeValue(Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            writer.value((Number) obj);
            return this;
        }

        // Byte arrays become one Base64 string without line breaks, so {1, 2, 3} gives "AQID".
        // Other arrays become JSON arrays.
        if (obj.getClass().isArray()) {
            // Byte arrays are special because we Base64 encode them
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                ensureOpen();
                writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            writer.beginArray();
            if (obj instanceof int[]) {
                for (int i : (int[])obj) {
                    writer.value(i);
                }
            } else if (obj instanceof long[]) {
                for (long l : (long[]) obj) {
                    ensureOpen();
                    writer.value(l);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[])obj) {
                    writer.value(d);
                }
            } else if (obj instanceof boolean[]) {
               for (boolean b : (boolean[])obj) {
                   writer.value(b);
               }
            } else if (obj instanceof float[]) {
                // Each float is boxed and written through the Number branch.
                for (float f : (float[]) obj) {
                    encodeValue(f);
                }
            } else if (obj instanceof short[]) {
                for (short s : (short[]) obj) {
                    writer.value(s);
                }
            } else if (obj instanceof char[]) {
                // Each char becomes a one-character string, so {'a', 'b'} gives ["a","b"].
                for (char c : (char[]) obj) {
                    writer.value(String.valueOf(c));
                }
            } else if (obj instanceof Number[]) {
                for (Number n : (Number[]) obj) {
                    encodeValue(n);
                }
            } else {
                // Elements of other arrays are encoded one by one, so nested arrays and null
                // elements go through the same rules recursively.
                for (Object o : (Object[])obj) {
                    encodeValue(o);
                }
            }
            writer.endArray();
            return this;
        }

        // Collections are written as a JSON array in their iteration order.
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            writer.beginArray();
            for(Object o: collection) {
                encodeValue(o);
            }
            writer.endArray();
            return this;
        }

        // Maps become JSON objects whose entries go through encodeField, so ignoreNullValues also
        // applies to map values.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object entryKey = entry.getKey();

                // A key that is not a String fails the cast, which is reported as an
                // EncodingException naming the key and its class.
                try {
                    String name = (String) entryKey;
                    encodeField(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    entryKey, entryKey.getClass()),
                            e);
                }
            }

            writer.endObject();
            return this;
        }

        Class clazz = obj.getClass();
        // The lookup uses the exact runtime class, so a subclass of a registered class does not
        // match its entry.
        Encoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(clazz);
        if (objectEncoder != null) {
            // The braces are written here, so an object encoder only writes name and value pairs.
            writer.beginObject();
            objectEncoder.encode(obj, this);
            writer.endObject();
            return this;
        }

        Class valueEncoderClass = obj.getClass();
        Encoder valueEncoder = (ValueEncoder) valueEncoders.get(valueEncoderClass);
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }

        // Enums without an encoder are written by constant name, so a constant RED gives "RED".
        if (obj instanceof Enum) {
            String name = ((Enum) obj).name();
            ensureOpen();
            writer.value(name);
            return this;
        } else {
            // The fallback, a FailingEncoder, throws EncodingException for the unsupported class.
            writer.beginObject();
            fallbackEncoder.encode(obj, this);
            return this;
        }
    }

    /**
     * With ignoreNullValues set, a null val writes nothing, not even the name: a null field a is
     * omitted. Otherwise it is written as "a":null.
     */
    public final JsonDataEncoderContext encodeField(Object val, String name) throws IOException {
        if (this.ignoreNullValues) {
            if (val!=null){
                ensureOpen();
                writer.name(name);
                encodeValue(val);
            }
        } else {
            ensureOpen();
            writer.name(name);
            if (val == null) {
                writer.nullValue();
            } else {
                encodeValue(val);
            }
        }

        return this;
    }
}
