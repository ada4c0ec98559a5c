/*
 * Classifies control messages, by runtime class or by control message type, so callers can choose
 * relay, token or extra-info handling.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessage;

public class TokenRingUtil {
    /**
     * True for any RelayMessage instance, including subclasses, whatever its control message type.
     */
    public static boolean isRelayMessage(ControlMessage message) {
        return message instanceof RelayMessage;
    }

    /**
     * Matches only the two token types, with or without extra information.
     */
    public static boolean isTokenMessage(ControlMessage message) {
        return (message.getControlMessageType() == ControlMessageType.TOKEN
                || message.getControlMessageType() == ControlMessageType.TOKEN_WITH_EXTRA_INFORMATION);
    }

    /**
     * Decided by type code, not class; a null message throws NullPointerException.
     */
    public static boolean hasTokenExtraInfo(ControlMessage message) {
        return (message.getControlMessageType() == ControlMessageType.RELAY_TOKEN_WITH_EXTRA_INFORMATION
                || message.getControlMessageType() == ControlMessageType.TOKEN_WITH_EXTRA_INFORMATION
                || message.getControlMessageType() == ControlMessageType.RELAY_WITH_RELAY_WITH_EXTRA_INFORMATION);
    }
}
