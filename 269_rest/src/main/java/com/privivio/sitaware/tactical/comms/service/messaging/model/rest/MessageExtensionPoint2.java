/*
 * Second link in Message's extension chain, reached through MessageExtensionPoint.getExtension. It
 * carries opaque extra bytes, a classification number and the next link, MessageExtensionPoint3,
 * with unknown JSON properties ignored.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class for extending MessageExtensionPoint to get classification
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageExtensionPoint2 {

    private byte[] extraData;
    /**
     * Boxed Integer, so a message without a classification keeps null instead of 0; unbox only
     * after a null check, because auto-unboxing null throws NullPointerException.
     */
    private Integer classification;
    /**
     * May be null; its contents are defined by MessageExtensionPoint3.
     */
    private MessageExtensionPoint3 extension;

    public MessageExtensionPoint2(byte[] extraData, Integer classification, MessageExtensionPoint3 extension) {
        this.extraData = extraData;
        this.classification = classification;
        this.extension = extension;
    }

    public MessageExtensionPoint2() {
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer value) {
        this.classification = value;
    }

    public MessageExtensionPoint3 getExtension() {
        return extension;
    }

    public void setExtension(MessageExtensionPoint3 value) {
        this.extension = value;
    }
}
