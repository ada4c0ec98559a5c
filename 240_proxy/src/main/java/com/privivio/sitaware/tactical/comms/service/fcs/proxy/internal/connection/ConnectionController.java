/*
 * Callbacks that receive decoded FCS messages and decoding problems: handshakes, other messages,
 * reported errors, and content or JSON that could not be accepted.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsHandshakeMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;

/**
 * Handle incoming FCS messages.
 */
public interface ConnectionController {

    /**
     * Handshake messages arrive here, apart from all other message types.
     */
    void receiveHandshakeMessage(FcsHandshakeMessage receivedMessage);

    void receiveNonHandshakeMessage(FcsMessage fcsMessage);

    /**
     * Gets the whole raw message together with a text describing the problem.
     */
    void reportIllegalContent(byte[] fullMessage, String errorMessage) ;

    /**
     * Gets only the JSON portion that failed, not the whole message.
     */
    void reportIllegalJson(byte[] jsonPart, String errorMessage);

    void reportErrorReceived(FcsErrorMessage errorMessage);
}
