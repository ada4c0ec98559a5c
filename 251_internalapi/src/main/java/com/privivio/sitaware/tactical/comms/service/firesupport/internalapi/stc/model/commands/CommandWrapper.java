/*
 * Pairs a command with an opaque byte array while itself acting as a Command, so it can be passed
 * wherever the wrapped command could go; the byte array is stored as given, not copied.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands;

import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * Represents a command with extra binary data added to it.
 * Id and last modified are delegated to the wrapped command.
 */
public class CommandWrapper implements Command, Serializable{
    protected Command command;
    protected byte[] extraData;

    public CommandWrapper() {
    }

    public CommandWrapper(Command command, byte[] extraData) {
        this.command = command;
        this.extraData = extraData;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    @Override
    public Id getObjectId() {
        if (command == null) {
            return null;
        }
        return command.getObjectId();
    }

    @Override
    public void setObjectId(Id id) {
        // Without a wrapped command the new id is discarded, so a later getObjectId still returns
        // null.
        if (command != null) {
            command.setObjectId(id);
        }
    }

    @Override
    public long getLastModified() {
        if (command == null) {
            // Long.MIN_VALUE is returned when nothing is wrapped, and it is lower than any other
            // long last-modified value.
            return Long.MIN_VALUE;
        }
        return command.getLastModified();
    }

    @Override
    public void setLastModified(long lastModified) {
        // As with the id, the timestamp is dropped when nothing is wrapped.
        if (command != null) {
            command.setLastModified(lastModified);
        }
    }
}
