package com.privivio.sitaware.tactical.comms.drivers.position.lib.model;

/**
 * A message as a device sent it, with the source it came from (an IP address, a port name).
 */
public class Message {

    private final String messageSource;
    private final byte[] messageContent;

    public Message(String messageSource, byte[] messageContent) {
        this.messageSource = messageSource;
        this.messageContent = messageContent;
    }

    public String getMessageSource() {
        return messageSource;
    }

    public byte[] getMessageContent() {
        return messageContent;
    }
}
