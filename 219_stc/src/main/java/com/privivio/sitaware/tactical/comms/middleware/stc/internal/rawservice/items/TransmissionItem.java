package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items;

import java.util.UUID;

/**
 * This interface is the common interface for all items which are managed by the Transmission Queue.
 */
public interface TransmissionItem {

    /**
     * Get transmission id
     */
    UUID getTransmissionId();

    /**
     * Get the item type. Data, DataWithAcknowledge or Acknowledge
     */
    TransmissionItemType getItemType();

    /**
     * Kind of a transmission item, identified by a type key
     */
    enum TransmissionItemType {

        /**
         * Acknowledge item
         */
        Acknowledge(0),
        /**
         * Data item
         */
        Data(1),
        /**
         * Data item where an acknowledge is required
         */
        DataWithAcknowledge(2);

        private final int typeKey;

        TransmissionItemType(int typeKey) {

            this.typeKey = typeKey;
        }

        /**
         * Get type key
         */
        public int getTypeKey() {
            return typeKey;
        }

        public static TransmissionItemType createTransmissionItemType(int typeKey) {

            for (TransmissionItemType type : values()) {
                if (type.getTypeKey() == typeKey) {
                    return type;
                }
            }

            return null;
        }
    }
}
