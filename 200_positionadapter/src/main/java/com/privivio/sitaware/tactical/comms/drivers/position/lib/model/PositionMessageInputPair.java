/*
 * Binds one message provider to one parser, both final and set only in the constructor, so the
 * pairing cannot change after creation.
 */
package com.privivio.sitaware.tactical.comms.drivers.position.lib.model;

import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.MessageProvider;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.parser.PositionMessageParser;

/**
 * A source of device messages and the parser that reads positions from them.
 */
public class PositionMessageInputPair {

    private final MessageProvider messageProvider;
    private final PositionMessageParser messageParser;

    /**
     * Neither argument is checked, so a null provider or parser is stored as given and comes back
     * from its getter.
     */
    public PositionMessageInputPair(MessageProvider messageProvider, PositionMessageParser messageParser) {
        this.messageProvider = messageProvider;
        this.messageParser = messageParser;
    }

    public MessageProvider getMessageProvider() {
        return messageProvider;
    }

    public PositionMessageParser getMessageParser() {
        return messageParser;
    }
}
