package com.privivio.sitaware.tactical.comms.middleware.stc.internal.transmission.codec;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.AcknowledgeItem;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.DataItem;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.TransmissionItem;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.TransmissionItem.TransmissionItemType;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Encodes and decodes transmission items as TLV byte buffers.
 */
public class TransmissionItemCodec {

    // Indicators for the different sizes
    public static final int ACKNOWLEDGE_TYPE = 1;
    public static final int DATA_TYPE = 2;

    public static final int UUID_BYTES = 16;
    public static final int INT_BYTES = 4;

    public static final int DATA_HEADER_SIZE = 1 + 2 + UUID_BYTES + 2 * INT_BYTES;
    public static final int ACKNOWLEDGE_SIZE = 1 + 2 + UUID_BYTES + INT_BYTES;

    /**
     * Flag checked while splitting; flipped by assemble.
     */
    public static boolean toggle;

    /**
     * Encode a "message" to bytes.
     *
     * @param item the TransmissionItem to be encoded into bytes.
     * @return the resulting array containing the "message" as TLV.
     */
    public static ByteBuffer encode(TransmissionItem item) {

        try {
            ArgumentValidation.assertNotNull("itemToEncode", item);
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        switch (item.getItemType()) {
            case Acknowledge:
                return encodeAcknowledge((AcknowledgeItem) item);
            case DataWithAcknowledge:
            case Data:
                return encodeData((DataItem) item);
            default:
                throw new IllegalArgumentException("Not able to encode messages of type: " + item.getItemType());
        }
    }

    /**
     * Used to encode an AcknowledgeMessage.
     *
     * @param acknowledge the message to be encoded.
     * @return the resulting array containing the encoded acknowledge.
     */
    private static ByteBuffer encodeAcknowledge(AcknowledgeItem acknowledge) {

        ByteBuffer headerBytes = ByteBuffer.allocate(ACKNOWLEDGE_SIZE);

        // Write the fields *in order* into headerBytes.
        headerBytes.put(encodeType(acknowledge.getItemType()));
        headerBytes.put(encodeShort(INT_BYTES + UUID_BYTES));
        headerBytes.put(encodeUuid(acknowledge.getTransmissionId()));
        headerBytes.put(encodeInt(acknowledge.getSegmentIndex()));

        headerBytes.rewind();
        return headerBytes;
    }

    /**
     * Encodes an int as four bytes.
     *
     * @param number the int to be encoded.
     * @return the resulting array containing the encoded int.
     */
    private static ByteBuffer encodeInt(int number) {

        ByteBuffer segmentIndex = ByteBuffer.allocate(INT_BYTES);

        segmentIndex.putInt(number);

        segmentIndex.rewind();
        return segmentIndex;
    }

    /**
     * Encodes a UUID, least significant bits first.
     *
     * @param transmissionId the uuid to be encoded.
     * @return the resulting array containing the encoded uuid.
     */
    private static ByteBuffer encodeUuid(UUID transmissionId) {

        ByteBuffer transmissionIdBytes = ByteBuffer.allocate(TransmissionItemCodec.UUID_BYTES);

        transmissionIdBytes.putLong(transmissionId.getLeastSignificantBits());
        transmissionIdBytes.putLong(transmissionId.getMostSignificantBits());

        transmissionIdBytes.rewind();
        return transmissionIdBytes;
    }

    /**
     * Encodes an int as a two byte short.
     *
     * @param valueToWrite the short to be encoded.
     * @return the resulting array containing the encoded short.
     */
    private static ByteBuffer encodeShort(int valueToWrite) {

        ByteBuffer shortBytes = ByteBuffer.allocate(2);
        shortBytes.putShort((short) valueToWrite);

        shortBytes.rewind();
        return shortBytes;
    }

    /**
     * Encodes the type of a TLV.
     *
     * @param itemType the type of the TLV to be encoded.
     * @return the resulting array containing the encoded type.
     */
    private static byte encodeType(TransmissionItemType itemType) {
        return (byte) itemType.getTypeKey();
    }

    /**
     * Used to encode a DataMessage.
     *
     * @param dataItem the dataTransmissionItem to be encoded.
     * @return an array with the encoded dataItem.
     */
    private static ByteBuffer encodeData(DataItem dataItem) {

        // Make sure that the data segment is ready for writing
        dataItem.getPayload().rewind();

        ByteBuffer dataTypeBytes = ByteBuffer.allocate(TransmissionItemCodec.DATA_HEADER_SIZE
            + dataItem.getPayload().limit());

        // Write the fields *in order* into dataTypeBytes.
        dataTypeBytes.put(encodeType(dataItem.getItemType()));
        dataTypeBytes.put(encodeShort(dataItem.getPayload().limit() + (2 * TransmissionItemCodec.INT_BYTES)
            + TransmissionItemCodec.UUID_BYTES));
        dataTypeBytes.put(encodeUuid(dataItem.getTransmissionId()));
        dataTypeBytes.put(encodeInt(dataItem.getSegmentIndex()));
        dataTypeBytes.put(encodeInt(dataItem.getSegmentCount()));

        dataTypeBytes.put(dataItem.getPayload());

        dataTypeBytes.rewind();
        dataItem.getPayload().rewind();

        return dataTypeBytes;
    }

    /**
     * Calculates the size of the resulting TLV for the provided TransmissionItem.
     *
     * @param item the TransmissionItem to be measured.
     * @return the total size when encoded.
     */
    public static int sizeOf(TransmissionItem item) {

        try {
            ArgumentValidation.assertNotNull("item", item);
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        switch (item.getItemType()) {
            case Acknowledge:
                return ACKNOWLEDGE_SIZE;
            case DataWithAcknowledge:
            case Data:
                return DATA_HEADER_SIZE + ((DataItem) item).getPayload().limit();
            default:
                throw new IllegalArgumentException("Not able to calculate size of message type: "
                        + item.getItemType());
        }
    }

    /**
     * Used to decode a buffer into a TransmissionItem.
     *
     * @param cipherArray the buffer to be decoded
     * @return the decoded TransmissionItem, or null if the type is unknown.
     */
    public static TransmissionItem decode(ByteBuffer cipherArray) {

        try {

            if (cipherArray.remaining() < 3) {
                throw new IllegalArgumentException("Too few byte to read Type and Length.");
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        TransmissionItemType itemType = TransmissionItemType.createTransmissionItemType(cipherArray.get());

        try {

            if (itemType == null) {
                return null;
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        int itemLength = cipherArray.getShort() & 0xFFFF;

        try {

            if (cipherArray.remaining() < itemLength) {
                throw new IllegalArgumentException("Insufficient bytes remaining to read value of TLV");
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        TransmissionItem transmissionItem;

        switch (itemType) {
            case Acknowledge:
                transmissionItem = decodeAcknowledge(itemLength, cipherArray);
                break;

            case Data:
            case DataWithAcknowledge:
                transmissionItem = decodeData(itemType, itemLength, cipherArray);
                break;
            default:
                return null;
        }

        return transmissionItem;
    }

    private static DataItem decodeData(TransmissionItemType itemType, int dataLength, ByteBuffer cipherArray) {

        try {
            if (cipherArray.remaining() < DATA_HEADER_SIZE - (1 + 2)) {
                throw new IllegalArgumentException("Invalid length for DataItem.");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        UUID socketTransmission = readUuid(cipherArray);
        int segmentIndex = readInt(cipherArray);
        int segmentCount = readInt(cipherArray);

        try {
            if (segmentCount < 1 || segmentIndex < 0 || segmentIndex >= segmentCount) {
                throw new IllegalArgumentException("Invalid segment index or segment count for DataItem.");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        ByteBuffer payload = readBytes(cipherArray, dataLength - (UUID_BYTES + 2 * INT_BYTES));
        boolean shouldAcknowledge = itemType == TransmissionItemType.DataWithAcknowledge;

        return new DataItem(socketTransmission, segmentCount, segmentIndex, payload, shouldAcknowledge);
    }

    /**
     * Reads the remaining byte buffer for a byte array for the payload of this data item
     * @param cipherArray the byte array to be read from
     * @param payloadLength the size of the payload
     * @return the byte buffer containing the payload
     */
    private static ByteBuffer readBytes(ByteBuffer cipherArray, int payloadLength) {
        try {
            if (cipherArray.remaining() < payloadLength) {
                throw new IllegalArgumentException("Too few remaining bytes to read payload.");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        byte[] dataValue = new byte[payloadLength];

        cipherArray.get(dataValue);
        return ByteBuffer.wrap(dataValue);
    }

    /**
     * Used to decode a buffer into a AcknowledgeMessage.
     *
     * @param itemLength the length of the value
     * @param cipherArray the buffer to be decoded
     * @return the decoded AcknowledgeItem.
     */
    private static AcknowledgeItem decodeAcknowledge(int itemLength, ByteBuffer cipherArray) {

        try {
            if (itemLength != ACKNOWLEDGE_SIZE - (1 + 2)) {
                throw new IllegalArgumentException("Invalid length for Acknowledge.");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        try {
            if (cipherArray.remaining() < ACKNOWLEDGE_SIZE - 3) {
                throw new IllegalArgumentException("Too few bytes to read Acknowledge.");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        UUID transmissionId = readUuid(cipherArray);
        int segmentIndex = readInt(cipherArray);

        return new AcknowledgeItem(segmentIndex, transmissionId);
    }

    /**
     * Used to extract the segmentNumber from the byte array.
     *
     * @param cipherArray the array containing the segmentNumber.
     * @return the resulting segmentNumber as an int.
     */
    private static int readInt(ByteBuffer cipherArray) {

        try {
            if (cipherArray.remaining() < INT_BYTES) {
                throw new IllegalArgumentException("Insufficient amount of bytes to read segment number");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        return cipherArray.getInt();
    }

    /**
     * Used to extract the uuid from the byte array.
     *
     * @param cipherArray the array containing the uuid.
     * @return the resulting uuid as a UUID.
     */
    private static UUID readUuid(ByteBuffer cipherArray){

        try {
            if (cipherArray.remaining() < UUID_BYTES) {
                throw new IllegalArgumentException("Insufficient amount of bytes to read transmission id.");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        long lsb = cipherArray.getLong();
        long msb = cipherArray.getLong();
        return new UUID(msb, lsb);
    }

}
