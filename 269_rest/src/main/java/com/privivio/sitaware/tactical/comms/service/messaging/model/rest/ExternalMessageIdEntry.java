/*
 * Holds an external message id, its type, extra data and an extension, all set through the
 * constructor since there are no setters. When reading JSON, unknown properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An id that an external system gives a message, with the type of that id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalMessageIdEntry {

    private byte[] extraData;
    private String type;
    private byte[] id;
    private ExtensionPoint extension;

    public ExternalMessageIdEntry() {
    }

    /**
     * Both arrays are stored as given with no copy, so the getters return the caller's own arrays.
     */
    public ExternalMessageIdEntry(byte[] extraData, String type, byte[] id, ExtensionPoint extension) {
        this.extraData = extraData;
        this.type = type;
        this.id = id;
        this.extension = extension;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public String getType() {
        return type;
    }

    public byte[] getId() {
        return id;
    }

    public ExtensionPoint getExtension() {
        return extension;
    }
}
