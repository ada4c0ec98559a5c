/*
 * Holds the reply for a command that was applied: the id and timestamp of the object it concerns,
 * the version of that object in which the change was accepted, and custom attributes and extra
 * bytes. Every field is plain protected state, read and written through getters and setters with
 * no checks. Serializable lets it be sent as a Java-serialized object.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands;

import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * The result of a command that was applied, with the version of its object that holds the change.
 */
public class CommandAccepted implements Command, Serializable {

    protected Id id;
    protected long lastModified;
    /**
     * Version of the object in which the change was accepted. It stays 0 when the no-argument
     * constructor is used and setAcceptedInVersion is never called.
     */
    protected long acceptedInVersion;
    protected ArrayOfCustomAttributes customAttributes;
    /**
     * Stored and returned by reference, so callers holding the same array see each other's
     * changes.
     */
    protected byte[] extraData;

    public CommandAccepted() {
    }

    /**
     * Sets only the accepted version. id, lastModified and the other fields keep their defaults
     * until their setters are called.
     */
    public CommandAccepted(long acceptedInVersion) {
        this.acceptedInVersion = acceptedInVersion;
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

    public long getAcceptedInVersion() {
        return acceptedInVersion;
    }

    public void setAcceptedInVersion(long acceptedInVersion) {
        this.acceptedInVersion = acceptedInVersion;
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
