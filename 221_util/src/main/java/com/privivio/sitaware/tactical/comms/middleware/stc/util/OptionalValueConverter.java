/*
 * Writes and reads an Optional property as a presence bit followed by its content, encoded by
 * whichever of three encoders the chosen constructor set: a value converter, an attribute type or
 * a class descriptor. Both methods test them in that order, so the writer and the reader must be
 * built the same way.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * Writes an {@link Optional} property: a flag telling whether it holds a value, then the value by the given
 * attribute type, value converter or class descriptor.
 */
public class OptionalValueConverter implements ValueConverter {

    private final AttributeType attributeType;
    private final ValueConverter converter;
    private final ClassDescriptor<?> descriptor;

    /**
     * Each public constructor sets one of the three and leaves the other two null.
     */
    private OptionalValueConverter(AttributeType attributeType, ValueConverter converter, ClassDescriptor<?> descriptor) {
        this.attributeType = attributeType;
        this.converter = converter;
        this.descriptor = descriptor;
    }

    public OptionalValueConverter(AttributeType attributeType) {
        this(attributeType, null, null);
    }

    public OptionalValueConverter(ValueConverter converter) {
        this(null, converter, null);
    }

    public OptionalValueConverter(ClassDescriptor<?> descriptor) {
        this(null, null, descriptor);
    }

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        // A null Optional writes only a false flag and nothing after it.
        Object object = value == null ? null : ((Optional) value).getObject();
        if (converter != null) {
            serializer.appendBoolean(value != null);
            if (value != null) {
                converter.serializeValue(serializer, object);
            }
        } else if (attributeType != null) {
            serializer.appendBoolean(value != null);
            if (value != null) {
                ClassDescriptor.appendValue(serializer, attributeType, object);
            }
        } else {
            // Here the flag tests the content, not the Optional, so an Optional holding null
            // writes false and reads back as null.
            serializer.appendBoolean(object != null);
            if (object != null) {
                descriptor.serializePart(serializer, object, null);
            }
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        // A false flag returns null, not an empty Optional.
        if (!deSerializer.readBoolean()) {
            return null;
        }
        if (converter != null) {
            return new Optional(converter.deSerializeValue(deSerializer));
        } else if (attributeType != null) {
            return new Optional(ClassDescriptor.readValue(attributeType, deSerializer));
        }
        Object object;
        try {
            // The target class needs a no-argument constructor; a reflective failure becomes an
            // IllegalStateException.
            object = descriptor.getTargetClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + descriptor.getTargetClass().getName(), e);
        }
        // Fills the new object with the same null part type the write side passes to
        // serializePart.
        return new Optional(descriptor.deserializePart(deSerializer, object, null));
    }
}
