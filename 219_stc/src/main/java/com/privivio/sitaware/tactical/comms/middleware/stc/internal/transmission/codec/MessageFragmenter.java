package com.privivio.sitaware.tactical.comms.middleware.stc.internal.transmission.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.DataItem;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Fragmenter for long messages.
 */
public class MessageFragmenter {

    /**
     * Maximum number of bytes in the payload.
     */
    private static final int maxPayloadSize = (int) BitArray.getLargestNumberFromBits(16, false);

    /**
     * Splits a single long payload into fragments if needed.
     *
     * @param data                  the data to fragment.
     * @param socketTransmissionId  the id of the socketTransmission created.
     * @param address               the destination Address; must not be null.
     * @param maxMessageSize        the maximum size of each fragment including header.
     * @param acknowledgeAddress    when not null, the fragments are marked as requiring acknowledgement.
     * @return the fragments in the form of an array of DataItem's.
     */
    public static DataItem[] split(ByteBuffer data, UUID socketTransmissionId, Address address, int maxMessageSize,
                                   Address acknowledgeAddress) {
        ArgumentValidation.assertNotNull("data", data);
        ArgumentValidation.assertNotNull("socketTransmissionId", socketTransmissionId);
        ArgumentValidation.assertNotNull("address", address);

        data.rewind();

        int payloadSize = maxMessageSize;
        payloadSize -= TransmissionItemCodec.DATA_HEADER_SIZE;

        if (payloadSize > maxPayloadSize) {
            payloadSize = maxPayloadSize;
        }

        // Round up so a trailing partial fragment gets its own slot
        int numberOfFragments;

        try {
            numberOfFragments = data.limit() / payloadSize + (data.limit() % payloadSize != 0 ? 1 : 0);
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        DataItem[] dataFragments = new DataItem[numberOfFragments];

        byte[] dataSlice;
        for (int i = 0; i < numberOfFragments; i++) {

            if (i < numberOfFragments - 1) {
                dataSlice = new byte[payloadSize];
                if (TransmissionItemCodec.toggle){
                    DcsCounters.counter++;
                }
            } else {
                dataSlice = new byte[data.remaining()];
            }

            try {

                data.get(dataSlice);

                dataFragments[i] = new DataItem(socketTransmissionId, numberOfFragments, i, ByteBuffer.wrap(dataSlice),
                        acknowledgeAddress != null);
            } catch (IllegalArgumentException ex){
                throw ex;
            }
        }

        data.rewind();
        return dataFragments;
    }

    /**
     * Assembles fragments into a large ByteBuffer.
     *
     * @param dataItems the fragments to assemble.
     * @return a large ByteBuffer.
     */
    public static ByteBuffer assemble(DataItem[] dataItems) {

        ByteBuffer assembledData = null;

        try {
            ArgumentValidation.assertNotNull("dataItems", dataItems);

            if (dataItems.length < 1) {
                throw new IllegalArgumentException("There must be at least one DataItem to assemble.");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        long totalPayloadSize = 0;
        for (DataItem item : dataItems) {
            if (item != null) {
                totalPayloadSize += item.getPayload().limit();
            }
        }

        if (totalPayloadSize > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Combined payload of dataItems is too large to assemble.");
        }

        for (int i = 0; i < dataItems.length; i++) {

            DataItem dataItem = dataItems[i];

            try {
                if (dataItem == null) {
                    throw new IllegalArgumentException("dataItems may not contain null elements.");
                }
            } catch (IllegalArgumentException ex) {
                throw ex;
            }

            dataItem.getPayload().rewind();

            // Allocate on the first item, sized from the combined payloads of all items
            if (assembledData == null) {
                assembledData = ByteBuffer.allocate((int) totalPayloadSize);
            }

            assembledData.put(dataItem.getPayload());
        }

        try {
            if (assembledData == null) {
                throw new IllegalStateException("Assembled ByteBuffer should not be null at this point.");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        assembledData.limit(assembledData.position());
        assembledData.rewind();

        if (DcsCounters.counter != 0) {
            TransmissionItemCodec.toggle = !TransmissionItemCodec.toggle;
        }

        return assembledData;
    }
}
