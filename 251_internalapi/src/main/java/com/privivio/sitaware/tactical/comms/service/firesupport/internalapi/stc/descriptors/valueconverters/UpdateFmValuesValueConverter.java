/*
 * Encodes and decodes an UpdateFmValues command as a null flag, a bit-length prefix and a run of
 * fire mission fields, each followed by its param value and then its assumption value.
 * serializeValue writes every field that has a descriptor into a separate serializer so the total
 * size can be prefixed. Each field's descriptor picks one of three encodings: a list of class
 * descriptors chosen by index, a ValueConverter, or an AttributeType. deSerializeValue mirrors
 * that choice in the same order. Bits the reader cannot decode are kept as extra data, and
 * serializeValue writes such data back after the fields.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SerializerUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireMissionField;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.UpdateFmValues;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateFmValuesValueConverter implements ValueConverter {
    private static final Logger logger = LoggerFactory.getLogger(UpdateFmValuesValueConverter.class);
    @Override
    public void serializeValue(Serializer serializer, Object value) {
        UpdateFmValues updateFmValuesObject = (UpdateFmValues) value;

        // If the updateFmValuesObject is null then do not send it.
        if (updateFmValuesObject == null) {
            // The flag is true for a null value, the reverse of a presence bit, and
            // deSerializeValue returns null as soon as it reads true.
            serializer.appendBoolean(true);
            return;
        } else {
            serializer.appendBoolean(false);
        }
        List<FireMissionField> fields = updateFmValuesObject.getFields();

        FireMissionFieldsValueConverter fireMissionFieldsValueConverter = new FireMissionFieldsValueConverter();
        // Fields are written to a separate serializer first because the outer stream needs their
        // total bit count ahead of them, and the reader uses that count to know where the packet
        // ends.
        Serializer accumulativeSerializer = new Serializer(false, false);

        for (FireMissionField field : fields) {
            Object descriptor = field.getDescriptor();
            // Fields without a descriptor are left out entirely, so the field list rebuilt on the
            // reading side can be shorter than the one held here.
            if (descriptor == null) {
                continue;
            }

            // Both values are fetched for every field, and each encoding below writes the param
            // before the assumption; deSerializeValue reads them in that order into paramsFm and
            // assumptionsFm.
            Object paramValue = CommandUtil.getValueFromFM(field, updateFmValuesObject.getParam());
            Object assumptionValue = CommandUtil.getValueFromFM(field, updateFmValuesObject.getAssumption());

            if (descriptor instanceof List) {
                serializeFieldAndDescriptorIndex(fireMissionFieldsValueConverter, accumulativeSerializer, field, descriptor, paramValue, assumptionValue);
            } else if (descriptor instanceof ValueConverter) {
                serializeFieldAndValue(fireMissionFieldsValueConverter, accumulativeSerializer, field, (ValueConverter) descriptor, paramValue, assumptionValue);
            } else if (descriptor instanceof AttributeType) {
                serializeFieldAndAttribute(fireMissionFieldsValueConverter, accumulativeSerializer, field, (AttributeType) descriptor, paramValue, assumptionValue);
            } else {
                throw new IllegalArgumentException("No descriptor for field while serializing");
            }
        }
        // Extra data is the undecodable tail kept by deSerializeValue, and appending it after the
        // known fields with its exact bit size, rather than whole bytes, puts it back where it was
        // read.
        if (updateFmValuesObject.getExtraData() != null) {
            BitSet bitSet = SerializerUtil.convertBytesToBitSet(updateFmValuesObject.getExtraData());
            accumulativeSerializer.appendXBits(bitSet, updateFmValuesObject.getExtraBytesBitSize());
        }

        // For example, if the fields and extra bits take 75 bits, the value 75 is written as a
        // variable size unsigned int and those 75 bits follow it.
        serializer.appendVariableSizeUnsignedInt((long) accumulativeSerializer.sizeInBits());
        serializer.appendSerializer(accumulativeSerializer);
    }

    /**
     * Writes the field id, then the list indices for the param and the assumption, then each
     * value's payload using the class descriptor that matches its runtime class; a null value gets
     * index 0 and no payload.
     */
    @SuppressWarnings("unchecked")
    public void serializeFieldAndDescriptorIndex(FireMissionFieldsValueConverter fireMissionFieldsValueConverter, Serializer accumulativeSerializer, FireMissionField field, Object descriptor, Object paramValue, Object assumptionValue) {
        ClassDescriptor classDescriptorParam = getSpecificDescriptor(paramValue, descriptor);
        ClassDescriptor classDescriptorAssumption = getSpecificDescriptor(assumptionValue, descriptor);

        fireMissionFieldsValueConverter.serializeValue(accumulativeSerializer, field);
        appendIndexOfClassDesc(accumulativeSerializer, (List) descriptor, paramValue);
        appendIndexOfClassDesc(accumulativeSerializer, (List) descriptor, assumptionValue);
        serializeValues(accumulativeSerializer, classDescriptorParam, classDescriptorAssumption, paramValue, assumptionValue);
    }

    private Serializer appendIndexOfClassDesc(Serializer accumulativeSerializer, List descriptor, Object paramValue) {
        long indexOfClassDescriptor = getIndexInList(descriptor, paramValue);
        return accumulativeSerializer.appendVariableSizeUnsignedInt(indexOfClassDescriptor);
    }

    /**
     * Index 0 stands for null, so the search starts at 1, and the match is on the exact runtime
     * class, not on subclasses. For example, a value whose class is the key of entry 2 gets index
     * 2, and a class found in no entry yields -1.
     */
    private long getIndexInList(List<Map.Entry> descriptor, Object obj) {
        if (obj == null) {
            return 0;
        }
        for (int i = 1; i < descriptor.size(); i++) {
            if (obj.getClass().equals(descriptor.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    private void serializeValues(Serializer accumulativeSerializer, ClassDescriptor classDescriptorParam,
                                 ClassDescriptor classDescriptorAssumption, Object paramValue, Object assumptionValue) {

        // A null descriptor, from a null value or an unmatched class, writes no payload bits for
        // that value.
        if (classDescriptorParam != null) {
            classDescriptorParam.serializePart(accumulativeSerializer, paramValue, ClassDescriptor.DcsObjectFieldType.CorePayload);
        }
        if (classDescriptorAssumption != null) {
            classDescriptorAssumption.serializePart(accumulativeSerializer, assumptionValue, ClassDescriptor.DcsObjectFieldType.CorePayload);
        }
    }

    /**
     * The descriptor converter is called once for the param and once for the assumption with no
     * null check here, so any null handling is up to that converter.
     */
    private void serializeFieldAndValue(FireMissionFieldsValueConverter fireMissionFieldsValueConverter, Serializer accumulativeSerializer, FireMissionField field, ValueConverter descriptor, Object paramValue, Object assumptionValue) {
        fireMissionFieldsValueConverter.serializeValue(accumulativeSerializer, field);
        descriptor.serializeValue(accumulativeSerializer, paramValue);
        descriptor.serializeValue(accumulativeSerializer, assumptionValue);
    }


    /**
     * The values are written through ClassDescriptor.appendValue in the same param-then-assumption
     * order, and deserializeUsingAttributeType reads them back with ClassDescriptor.readValue.
     */
    private void serializeFieldAndAttribute(FireMissionFieldsValueConverter fireMissionFieldsValueConverter, Serializer accumulativeSerializer, FireMissionField field, AttributeType descriptor, Object paramValue, Object assumptionValue) {
        fireMissionFieldsValueConverter.serializeValue(accumulativeSerializer, field);
        ClassDescriptor.appendValue(accumulativeSerializer, descriptor, paramValue);
        ClassDescriptor.appendValue(accumulativeSerializer, descriptor, assumptionValue);
    }

    /**
     * Returns the class descriptor whose key equals the value's exact runtime class, or null for a
     * null value or when no entry matches.
     */
    private ClassDescriptor getSpecificDescriptor(Object value, Object descriptor) {
        if (value == null) {
            return null;
        }
        for (Map.Entry<Class<?>, ClassDescriptor> entry : (List<Map.Entry<Class<?>, ClassDescriptor>>) descriptor) {
            if (value.getClass().equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Reads the layout written by serializeValue into two new FireMission objects, one for params
     * and one for assumptions, and records each field read in the order it was read.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        FireMissionFieldsValueConverter fireMissionFieldsValueConverter = new FireMissionFieldsValueConverter();
        final FireMission assumptionsFm = new FireMission();
        final FireMission paramsFm = new FireMission();
        DeSerializer.BookMark beforeReadingFieldBookMark;

        List<FireMissionField> fieldsList = new ArrayList<>();

        // If null object, do not deserialize it further
        Boolean isNull = deSerializer.readBoolean();
        if (isNull) {
            return null;
        }

        // Read packet size
        long packetSize = deSerializer.readVariableSizeUnsignedInt();
        // Rejects a size that would push the end position past Integer.MAX_VALUE, since that end
        // position is later cast to int when counting leftover bits.
        if (packetSize < 0 || packetSize > (long) Integer.MAX_VALUE - deSerializer.getBitsRead()) {
            throw new UnknownValueException(0);
        }

        // Determine position in bits where the last bit of the wrapped packet is expected
        long lastBitToRead = deSerializer.getBitsRead() + packetSize;

        beforeReadingFieldBookMark = null;

        byte[] extraBytes = null;
        int extraBytesBitSize = 0;
        try {
            while (deSerializer.getBitsRead() < lastBitToRead) {
                // The bookmark marks the start of each field, so a field that fails can be read
                // again as raw bits.
                beforeReadingFieldBookMark = deSerializer.setBookMark();
                FireMissionField field = (FireMissionField) fireMissionFieldsValueConverter.deSerializeValue(deSerializer);
                // A field id that cannot be mapped ends field decoding the same way an unknown
                // value does.
                if (field == null) {
                    throw new UnknownValueException(0);
                }
                Object descriptor = field.getDescriptor();
                fieldsList.add(field);

                if (descriptor instanceof List) {
                    deSerializeUsingDescriptor(deSerializer, assumptionsFm, paramsFm, field, (List) descriptor);
                } else if (descriptor instanceof ValueConverter) {
                    deserializeUsingValueConverter(deSerializer, assumptionsFm, paramsFm, field);
                } else if (descriptor instanceof AttributeType) {
                    deserializeUsingAttributeType(deSerializer, assumptionsFm, paramsFm, field);
                } else {
                    throw new IllegalArgumentException("No descriptor for field while deserializing");
                }
            }
        } catch (UnknownValueException e) {
            // On an UnknownValueException the reader returns to the start of the field that failed
            // and keeps everything from there to the packet end as extra bytes. For example, with
            // the end at 105 and the failing field starting at 90, 15 bits are kept, so a later
            // serializeValue can write them back unchanged.
            deSerializer.goToBookMark(beforeReadingFieldBookMark);

            extraBytesBitSize = getNumberOfRemainingBits(deSerializer, (int) lastBitToRead);
            extraBytes = getRemainingBytes(deSerializer, extraBytesBitSize);
        }
        return new UpdateFmValues(assumptionsFm, paramsFm,
                fieldsList,
                false, extraBytes, extraBytesBitSize);
    }

    /**
     * Packs the given number of bits into a byte array; a count of zero or less yields null, which
     * serializeValue treats as no extra data.
     */
    public byte[] getRemainingBytes(DeSerializer deSerializer, int remainingBits) {
        if (remainingBits > 0) {
            BitSet bitSet = deSerializer.readXBits(remainingBits);
            return SerializerUtil.convertBitSetToByteArray(bitSet, 0);
        }
        return null;
    }

    /**
     * Counts the bits between the current position and the packet end.
     */
    public int getNumberOfRemainingBits(DeSerializer deSerializer, int lastBitToRead) {
        return lastBitToRead - deSerializer.getBitsRead();
    }

    /**
     * Reads the param value and then the assumption value, the order serializeFieldAndAttribute
     * wrote them, and stores each one in its own FireMission.
     */
    public void deserializeUsingAttributeType(DeSerializer deSerializer, FireMission assumptionsFm, FireMission paramsFm, FireMissionField field) {
        AttributeType attributeType = (AttributeType) field.getDescriptor();
        CommandUtil.setValueInFM(paramsFm, field, ClassDescriptor.readValue(attributeType, deSerializer));
        CommandUtil.setValueInFM(assumptionsFm, field, ClassDescriptor.readValue(attributeType, deSerializer));
    }

    /**
     * Calls the field's converter twice, first for the param and then for the assumption, matching
     * serializeFieldAndValue.
     */
    public void deserializeUsingValueConverter(DeSerializer deSerializer, FireMission assumptionsFm, FireMission paramsFm, FireMissionField field) {
        ValueConverter valueConverter = (ValueConverter) field.getDescriptor();
        CommandUtil.setValueInFM(paramsFm, field, valueConverter.deSerializeValue(deSerializer));
        CommandUtil.setValueInFM(assumptionsFm, field, valueConverter.deSerializeValue(deSerializer));
    }

    public void deSerializeUsingDescriptor(DeSerializer deSerializer, FireMission assumptionsFm, FireMission paramsFm,
                                           FireMissionField field, List descriptor) {
        // Both indices come before either payload, matching serializeFieldAndDescriptorIndex, so
        // they are read together first.
        long indexParam = deSerializer.readVariableSizeUnsignedInt();
        long indexAssumption = deSerializer.readVariableSizeUnsignedInt();
        // An index outside the list throws UnknownValueException, which deSerializeValue turns
        // into extra data.
        if (!isIndexInList(descriptor, indexParam) || !isIndexInList(descriptor, indexAssumption)) {
            throw new UnknownValueException(0);
        }
        try {
            Map.Entry entryParam = (Map.Entry) descriptor.get((int) indexParam);
            Map.Entry entryAssumption = (Map.Entry) descriptor.get((int) indexAssumption);

            ClassDescriptor classDescriptor = (ClassDescriptor) entryParam.getValue();
            // The entry's class is instantiated through its no-arg constructor and filled by the
            // class descriptor; an entry with no descriptor yields a null value and reads no bits.
            Object valueParam = classDescriptor == null ? null : classDescriptor.deserializePart(deSerializer, ((Class) entryParam.getKey()).newInstance(), ClassDescriptor.DcsObjectFieldType.CorePayload);
            CommandUtil.setValueInFM(paramsFm, field, valueParam);

            classDescriptor = (ClassDescriptor) ((Map.Entry) descriptor.get((int) indexAssumption)).getValue();
            Object valueAssumption = classDescriptor == null ? null : classDescriptor.deserializePart(deSerializer, ((Class) entryAssumption.getKey()).newInstance(), ClassDescriptor.DcsObjectFieldType.CorePayload);
            CommandUtil.setValueInFM(assumptionsFm, field, valueAssumption);
        } catch (InstantiationException | IllegalAccessException e) {
            logger.error("Error deserializing UpdateFmValuesValueConverter", e);
        }
    }

    /**
     * Accepts 0 to size minus 1, where index 0 is the entry used for a null value.
     */
    private static boolean isIndexInList(List descriptor, long index) {
        return index >= 0 && index < descriptor.size();
    }
}
