/*
 * First link in Message's extension chain, carrying opaque extra bytes, the messageOverride flag
 * and the next link, MessageExtensionPoint2. The constructor or the setters set the fields without
 * checks, and unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class for extending Message
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageExtensionPoint {

    private byte[] extraData;
    /**
     * Primitive, so it reads as false when absent from the JSON.
     */
    private boolean messageOverride;
    /**
     * Next link in the chain, holding the classification; it may be null, so check it before
     * reading through it.
     */
    private MessageExtensionPoint2 extension;

    public MessageExtensionPoint(byte[] extraData, boolean messageOverride, MessageExtensionPoint2 extension) {
        this.extraData = extraData;
        this.messageOverride = messageOverride;
        this.extension = extension;
    }

    public MessageExtensionPoint() {
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public boolean isMessageOverride() {
        return messageOverride;
    }

    public void setMessageOverride(boolean value) {
        this.messageOverride = value;
    }

    public MessageExtensionPoint2 getExtension() {
        return extension;
    }

    public void setExtension(MessageExtensionPoint2 value) {
        this.extension = value;
    }
}
