/*
 * Maps each MessageType constant, by its ordinal, to a fixed number from 1 to 10, built once when
 * the class is first loaded.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.impl;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;

class MessageTypeOrdinalMap {

    /**
     * Indexed by MessageType ordinal and sized to the enum's constant count; a slot stays 0 when
     * its constant is not assigned below. Example:
     * ordinalIndex[MessageType.HeartbeatMessage.ordinal()] yields 2.
     */
    static final int[] ordinalIndex = new int[MessageType.values().length];

    static {
        // Each assignment has its own try so that a constant missing from the loaded MessageType
        // (NoSuchFieldError) leaves only its slot at 0 and the remaining entries are still filled.
        try {
            ordinalIndex[MessageType.Unknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.HeartbeatMessage.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.RouteFailedMessage.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.RequestAcknowledgeMessage.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.NewRequestMessage.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.NewDataPacket.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.FLUENT_DATA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.FILE_REQUEST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.PAUSE_MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalIndex[MessageType.SQN_ACKNOWLEDGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
