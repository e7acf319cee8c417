/*
 * Collects the encoder tables a JSON encoder context uses: objectEncoders for types written as
 * JSON objects, valueEncoders for types written as single values, and a fallback that fails.
 * String, Boolean and Date start as value encoders, and the shown methods keep each class in at
 * most one table.
 */
package app.json;

import app.generic.SelfTyped;

import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the object and value encoders registered per type.
 */
public final class DataEncoderBuilder implements SelfTyped<DataEncoderBuilder> {
    public static final FailingEncoder failingEncoder = new FailingEncoder();
    public static final StringEncoder stringEncoder = new StringEncoder();
    public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
    public static final DateEncoder dateEncoder = new DateEncoder();

    /**
     * Date encoder that encodes datetime using RFC3339 in UTC.
     */
    public static final class DateEncoder implements ValueEncoder {
        /**
         * SimpleDateFormat is not thread-safe, so this shared instance is only used inside the
         * synchronized block below.
         */
        public static final SimpleDateFormat formatter =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            // Without this the local zone would be used while the pattern still appends a literal
            // Z. With it, the epoch encodes as 1970-01-01T00:00:00.000Z.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object value, Object dataEncoderContext) throws IOException {
            final Date date = (Date) value;
            final String formatted;
            synchronized (formatter) {
                formatted = formatter.format(date);
            }
            ((ValueEncoderContext) dataEncoderContext).add(formatted);
        }
    }

    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final FailingEncoder fallbackEncoder;
    public boolean strict;

    public DataEncoderBuilder() {
        this.objectEncoders = new HashMap<>();
        this.valueEncoders = new HashMap<>();
        this.fallbackEncoder = failingEncoder;
        this.strict = false;

        // Built-in types are written as plain values rather than objects.
        valueEncoders.put(String.class, stringEncoder);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    /**
     * Removing the class from the value table makes this object encoder the one used for it.
     * Returns this so calls can be chained.
     */
    public final SelfTyped registerEncoder(
            Class clazz, ObjectEncoder objectEncoder) {
        objectEncoders.put(clazz, objectEncoder);
        valueEncoders.remove(clazz);
        return this;
    }
}
