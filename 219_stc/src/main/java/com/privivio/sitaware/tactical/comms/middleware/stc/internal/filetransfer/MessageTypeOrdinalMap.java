/*
 * Gives each listed MessageType a fixed number from 1 to 9, stored at the index of the constant's
 * ordinal, so branching code can use these case indices whatever order the enum declares its
 * constants in.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;

/**
 * Maps message types to switch case indices.
 */
class MessageTypeOrdinalMap {

    /**
     * Sized from the enum at class load, so any constant not assigned below keeps the default 0.
     */
    static final int[] messageTypeOrdinals = new int[MessageType.values().length];

    static {
        // Each assignment is guarded on its own: if a constant is absent from the enum at run
        // time, its NoSuchFieldError is swallowed, only that slot stays 0, and the remaining slots
        // are still filled.
        try {
            messageTypeOrdinals[MessageType.NewRequestMessage.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            messageTypeOrdinals[MessageType.HeartbeatMessage.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            messageTypeOrdinals[MessageType.RouteFailedMessage.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            messageTypeOrdinals[MessageType.RequestAcknowledgeMessage.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            messageTypeOrdinals[MessageType.NewDataPacket.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            messageTypeOrdinals[MessageType.PAUSE_MESSAGE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            messageTypeOrdinals[MessageType.FLUENT_DATA.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            messageTypeOrdinals[MessageType.FILE_REQUEST.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            messageTypeOrdinals[MessageType.SQN_ACKNOWLEDGE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
