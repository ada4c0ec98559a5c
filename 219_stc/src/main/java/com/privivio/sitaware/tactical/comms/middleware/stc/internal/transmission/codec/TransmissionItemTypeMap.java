package com.privivio.sitaware.tactical.comms.middleware.stc.internal.transmission.codec;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.TransmissionItem;

/**
 * Maps each TransmissionItemType to a switch index.
 */
class TransmissionItemTypeMap {

    /**
     * Map from enum TransmissionItemType ordinal to a switch index.
     */
    static final int[] ordinalMap;

    static {
        // Create map
        ordinalMap = new int[TransmissionItem.TransmissionItemType.values().length];

        // Assign values
        try {
            ordinalMap[TransmissionItem.TransmissionItemType.Acknowledge.ordinal()] = TransmissionItemCodec.ACKNOWLEDGE_TYPE;
        } catch (NoSuchFieldError e) { }
        try {
            ordinalMap[TransmissionItem.TransmissionItemType.Data.ordinal()] = TransmissionItemCodec.DATA_TYPE;
        } catch (NoSuchFieldError e) { }
        try {
            ordinalMap[TransmissionItem.TransmissionItemType.DataWithAcknowledge.ordinal()] = 3;
        } catch (NoSuchFieldError e) { }
    }

}
