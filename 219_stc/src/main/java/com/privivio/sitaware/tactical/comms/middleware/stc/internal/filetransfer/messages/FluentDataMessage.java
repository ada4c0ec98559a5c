package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

import java.nio.ByteBuffer;

/**
 * This class represents information containing a part, or a section, of a file.
 */
public class FluentDataMessage implements Message {

    private final Address address;
    private final FileID fileId;
    private final int fileIndex;
    /**
     * The ack sequence is a boxed Byte so that "no acknowledgement asked for" can be told apart
     * from any value -128..127. The four-argument constructor passes null.
     */
    private final Byte ackSqn;
    private final ByteBuffer buffer;

    /**
     * Constructor of class
     * @param address is the address we send to, or address we received from.
     * @param fileId the ID of the file which the section contains a part of.
     * @param fileIndex the start index of the section
     * @param buffer the section itself
     */
    public FluentDataMessage(Address address, FileID fileId,
                             int fileIndex, ByteBuffer buffer) {
        this(address, fileId, fileIndex, null, buffer);
    }

    /**
     * Constructor of class
     * @param address is the address we send to, or address we received from.
     * @param fileId the ID of the file which the section contains a part of.
     * @param fileIndex the start index of the section
     * @param ackSqn the acknowledge sequence number, or null if none
     * @param buffer the section itself
     */
    public FluentDataMessage(Address address, FileID fileId,
                             int fileIndex, Byte ackSqn, ByteBuffer buffer) {
        this.address = address;
        this.fileId = fileId;
        this.fileIndex = fileIndex;
        this.ackSqn = ackSqn;
        this.buffer = buffer;
    }

    /**
     * @return the fileId the section concerns.
     */
    public FileID getFileId() {
        return fileId;
    }

    /**
     * @return the start index of the section within the file.
     */
    public int getFileIndex() {
        return fileIndex;
    }

    /**
     * @return the part (section) of the file contained
     *         in this message.
     */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * @return section representing the fluent data
     */
    public FileSection getSection() {
        // The end is fileIndex plus buffer.limit(), so the buffer's position is not taken into
        // account. For example, index 1000 with limit 512 gives FileSection(1000, 1512).
        return new FileSection(fileIndex, fileIndex + buffer.limit());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FluentDataMessage that = (FluentDataMessage) o;

        // Only the file id and start index are compared. Address, ack sequence and payload are
        // ignored, so two chunks with the same start but different lengths are equal. A null
        // fileId makes this instance unequal to every other one, while the identity check still
        // matches itself.
        return
                fileId != null
                        && fileId.equals(that.getFileId())
                        && fileIndex == that.getFileIndex();
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal messages hash alike.
        int result = (fileId != null) ? fileId.hashCode() : 0;
        result = 31 * result + fileIndex;
        return result;
    }

    @Override
    public MessageType getType() {
        return MessageType.FLUENT_DATA;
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
        String acknoledgeString = "";
        if (ackSqn != null) {
            // The text starts with "'," to close the quote opened after fileId, so the output
            // stays balanced with or without an ack.
            acknoledgeString = "', ackSqn='" + ackSqn;
        }
        return "FluentData [" + "fileId='" + fileId
                + acknoledgeString
                + "', fileIndex='" + fileIndex
                + "', #bytes='" + buffer.limit() + "']";
    }

    public Byte getAckSqn() {
        return ackSqn;
    }
}
