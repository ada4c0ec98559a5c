package org.jmisb.api.klv.st0601;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.jmisb.api.common.InvalidDataHandler;
import org.jmisb.api.common.KlvParseException;
import org.jmisb.api.klv.BerDecoder;
import org.jmisb.api.klv.BerField;
import org.jmisb.api.klv.st0603.ST0603TimeStamp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for jMISB's ST 0601 message (jMISB is not served by any registry): a UAS Datalink Local
 * Set, that is the 16-byte universal key, a BER length and tag-length-value items whose tags are
 * BER-OID. The tags of {@link UasDatalinkTag} are decoded; other tags are skipped. A checksum
 * item that does not match goes to the {@link InvalidDataHandler}.
 */
public class UasDatalinkMessage {

    private static final Logger logger = LoggerFactory.getLogger(UasDatalinkMessage.class);

    private static final byte[] UAS_LOCAL_SET_KEY = {0x06, 0x0E, 0x2B, 0x34, 0x02, 0x0B, 0x01, 0x01,
        0x0E, 0x01, 0x03, 0x01, 0x01, 0x00, 0x00, 0x00};

    private final Map<UasDatalinkTag, IUasDatalinkValue> fields = new EnumMap<>(UasDatalinkTag.class);

    public UasDatalinkMessage(byte[] bytes) throws KlvParseException {
        int keyLength = UAS_LOCAL_SET_KEY.length;
        if (bytes.length <= keyLength || !Arrays.equals(Arrays.copyOf(bytes, keyLength), UAS_LOCAL_SET_KEY)) {
            throw new KlvParseException("Not a UAS Datalink Local Set");
        }
        try {
            BerField length = BerDecoder.decode(bytes, keyLength, false);
            int offset = keyLength + length.getLength();
            int end = offset + length.getValue();
            if (end > bytes.length) {
                throw new KlvParseException("UAS Datalink Local Set is shorter than its length: " + bytes.length);
            }
            while (offset < end) {
                BerField tag = BerDecoder.decode(bytes, offset, true);
                BerField valueLength = BerDecoder.decode(bytes, offset + tag.getLength(), false);
                int valueStart = offset + tag.getLength() + valueLength.getLength();
                if (valueStart + valueLength.getValue() > end) {
                    throw new KlvParseException("Item with tag " + tag.getValue() + " runs past the end of the message");
                }
                byte[] value = Arrays.copyOfRange(bytes, valueStart, valueStart + valueLength.getValue());
                UasDatalinkTag datalinkTag = UasDatalinkTag.getTag(tag.getValue());
                if (datalinkTag == UasDatalinkTag.Checksum) {
                    if (!Arrays.equals(Checksum.compute(Arrays.copyOf(bytes, valueStart + value.length), false), value)) {
                        InvalidDataHandler.getInstance().handleInvalidChecksum(logger, "Bad checksum");
                    }
                } else if (datalinkTag != null) {
                    fields.put(datalinkTag, createValue(datalinkTag, value));
                }
                offset = valueStart + value.length;
            }
        } catch (IllegalArgumentException | java.nio.BufferUnderflowException e) {
            throw new KlvParseException("Invalid UAS Datalink Local Set: " + e.getMessage());
        }
    }

    private static IUasDatalinkValue createValue(UasDatalinkTag tag, byte[] value) {
        switch (tag) {
            case PrecisionTimeStamp:
                return new ST0603TimeStamp(value);
            case SensorLatitude:
                return new SensorLatitude(value);
            case SensorLongitude:
                return new SensorLongitude(value);
            default:
                return new UasDatalinkString(value);
        }
    }

    /**
     * @return the value of the tag, or null if the message does not hold it
     */
    public IUasDatalinkValue getField(UasDatalinkTag tag) {
        return fields.get(tag);
    }
}
