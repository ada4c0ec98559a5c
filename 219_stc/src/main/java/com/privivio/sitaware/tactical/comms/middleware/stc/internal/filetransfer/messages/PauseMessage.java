package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

/**
 * A message used to request others to stop sending data.
 */
public class PauseMessage implements Message {
    /**
     * Unlike FluentDataMessage, the ack sequence here is a primitive and always present.
     * FileRequestTracker.onPauseMessage stores it as the expected acknowledgement for the sender
     * and marks a response on that sender's pacing state.
     */
    private final Address address;
    private final FileID fileId;
    private final byte ackSqn;

    /**
     * Constructor of class
     * @param address is the address we send to, or address we received from.
     * @param fileId the fileId of file to pause
     * @param ackSqn the sequence number used to acknoledge reception of the message
     */
    public PauseMessage(Address address, FileID fileId, byte ackSqn) {
        this.address = address;
        this.fileId = fileId;
        this.ackSqn = ackSqn;
    }

    /**
     * @return sequence number used to acknoledge reception
     */
    public byte getAckSqn() {
        return ackSqn;
    }

    /**
     * @return the file ID used to identify the file to pause.
     */
    public FileID getFileId() {
        return fileId;
    }

    @Override
    public MessageType getType() {
        return MessageType.PAUSE_MESSAGE;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return ProtocolVersion.REVISION_3;
    }

    @Override
    public String toString() {
        return "PauseMessage FileId='" + fileId + "', ackSqn='" + ackSqn + "'";
    }
}
