/*
 * Wraps one AttributeType so that a single field can be written and read through the shared
 * ClassDescriptor helpers. The type is fixed at construction and passed along in both directions,
 * so data written by one instance must be read by an instance with the same type.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * Primitive value converter for single fields.
 */
public class PrimitiveValueConverter implements ValueConverter {

    /**
     * Decides the encoding for every call and never changes after construction.
     */
    private final AttributeType attributeType;

    /**
     * Creates a primitive value converter for the specified attribute type
     * @param attributeType The attribute type
     */
    public PrimitiveValueConverter(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        ClassDescriptor.appendValue(serializer, attributeType, value);
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        return ClassDescriptor.readValue(attributeType, deSerializer);
    }
}
