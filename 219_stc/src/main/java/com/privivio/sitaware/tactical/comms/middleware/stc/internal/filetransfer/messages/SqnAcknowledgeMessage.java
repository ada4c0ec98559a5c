package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

/**
 * Message used to acknowledge a sequence number
 */
public class SqnAcknowledgeMessage implements Message {
    private final FileID fileId;
    /**
     * FileRequestTracker.handleAck compares this value with the sequence stored for the sender. A
     * mismatch is ignored, so the value must echo the number the node was given.
     */
    private final byte sqn;
    private final Address address;

    /**
     * Sequence number acknowledge constructor
     * @param fileId The id of the file the received sequence number is from
     * @param sqn The sequence number to be acknowledged
     * @param address the address the message should be sent to
     */
    public SqnAcknowledgeMessage(FileID fileId, byte sqn, Address address) {
        this.fileId = fileId;
        this.sqn = sqn;
        // When received, this is the sender's address. FileRequestTracker uses it to look up that
        // node's sequence and pacing state.
        this.address = address;
    }

    @Override
    public MessageType getType() {
        return MessageType.SQN_ACKNOWLEDGE;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return ProtocolVersion.REVISION_3;
    }

    /**
     * Gets the fileID the acknowledged sequence number is from
     * @return the fileID
     */
    public FileID getFileId() {
        return fileId;
    }

    /**
     * Gets the acknowledged sequence number
     * @return the acknowledged sequence number
     */
    public byte getSqn() {
        return sqn;
    }

    @Override
    public String toString() {
        return "SqnAcknowledge{" +
                "fileID=" + fileId +
                ", sqn=" + sqn +
                ", srcOrDst=" + address +
                '}';
    }
}
