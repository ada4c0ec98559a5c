package com.privivio.sitaware.tactical.comms.drivers.position.lib.parser;

import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionMessage;

/**
 * Reads the position from a device message.
 */
public interface PositionMessageParser {

    /**
     * @return the position message, or null when the message could not be read
     */
    PositionMessage parseMessage(Message message);
}
