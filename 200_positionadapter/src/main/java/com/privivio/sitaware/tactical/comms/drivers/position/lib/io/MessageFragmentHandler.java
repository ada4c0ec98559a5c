package com.privivio.sitaware.tactical.comms.drivers.position.lib.io;

import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;

import java.util.List;

/**
 * Joins the fragments of a byte stream into messages. A fragment may span several calls.
 */
public interface MessageFragmentHandler {

    /**
     * @param data the bytes read
     * @param source where the bytes came from
     * @return the messages completed by these bytes
     */
    List<Message> getMessages(byte[] data, String source);

    /**
     * Drops the message being joined.
     */
    void reset();
}
