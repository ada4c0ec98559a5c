/*
 * Holds the reply for a command that was not applied: the id and timestamp of the object it
 * concerns, plus custom attributes and extra bytes. Unlike CommandAccepted it has no version
 * field. All fields are plain state filled through setters after the no-argument constructor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands;

import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * The result of a command that the party responsible for its object did not apply.
 */
public class CommandRejected implements Command, Serializable {

    protected Id id;
    protected long lastModified;
    protected ArrayOfCustomAttributes customAttributes;
    /**
     * The array is kept and handed out by reference, not copied.
     */
    protected byte[] extraData;

    /**
     * The only constructor. Every field starts as null or 0 and must be filled through the
     * setters.
     */
    public CommandRejected() {
    }

    @Override
    public Id getObjectId() {
        return id;
    }

    @Override
    public void setObjectId(Id id) {
        this.id = id;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
