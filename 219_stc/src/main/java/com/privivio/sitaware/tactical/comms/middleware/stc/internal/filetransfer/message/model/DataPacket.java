package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * This class represents a data packet that is received over a socket. It contains the data of the packet
 * and some meta data about it.
 * <p>
 * It implements the Message interface for ease of use with the file transfer subsystem.
 */
public class DataPacket implements Message {

    /**
     * The address of the sender.
     */
    private final Address address;

    /**
     * The packet id contains the information of segment id, packet index.
     */
    private final DataPacketId packetId;

    /**
     * The data of this packet.
     */
    private final ByteBuffer data;

    /**
     * Set by the caller and not derived from data or packetId. It can differ from packetId's byte
     * length and from data.limit().
     */
    private final int packetSize;


    /**
     * Creates a new data packet with the following contents.
     *
     * @param address  is the address of the original sender.
     * @param packetId is the id of this data packet.
     * @param data     is the data of this packet.
     */
    public DataPacket(final Address address, final DataPacketId packetId, final ByteBuffer data, int packetSize) {
        // Fields are stored as given. The ByteBuffer is kept by reference, so later changes to its
        // contents or position show through getData and toString.
        this.address = address;
        this.packetId = packetId;
        this.data = data;
        this.packetSize = packetSize;

    }

    /**
     * Get the packet id of this packet.
     *
     * @return packet id.
     */
    public DataPacketId getPacketId() {
        return packetId;
    }

    /**
     * Get the data of this message.
     *
     * @return the data as a byte buffer.
     */
    public ByteBuffer getData() {
        return data;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        // Always REVISION_2, although the type reported is NewDataPacket.
        return ProtocolVersion.REVISION_2;
    }

    /**
     * Get the size of this packet.
     *
     * @return packet size.
     */
    public int getPacketSize() {
        return packetSize;
    }

    /**
     * A DataPacket is equal to another DataPacket if all the fields in their packet_id is equal.
     *
     * @param object we are evaluating equality with
     *
     * @return true if this equal the other data packet.
     */
    public boolean equals(final Object object) {
        // If we are the same instance, we return true.
        if (this == object) return true;
        // If the given object is null or is not a DataPacket, we return false.
        if (object == null || getClass() != object.getClass()) return false;

        // Since the packet id also identifies the segment and the file, only the packet id is needed to compare.
        // No need to compare the packet data as well.
        final DataPacket that = (DataPacket) object;
        // Equality ignores address, data and packetSize. DataPacketId compares only segment and
        // packet index, so two packets at the same index with different lengths are equal, and a
        // set keeps only the first.
        return Objects.equals(packetId, that.packetId); // Compare the packet ids of the packet.
    }

    /**
     * The hashcode is just the hashcode of the packet id, since this is the only thing we compare.
     *
     * @return hashcode.
     */
    @Override
    public int hashCode() {
        // Matches equals by hashing only packetId. A null packetId hashes to 0.
        return packetId != null ? packetId.hashCode() : 0;
    }

    /**
     * Get the message type of this message.
     *
     * @return the NewDataPacket message type.
     */
    @Override
    public MessageType getType() {
        return MessageType.NewDataPacket;
    }

    /**
     * Get sender address.
     *
     * @return sender address.
     */
    @Override
    public Address getAddress() {
        return address;
    }

    /**
     * The semantics of this method is to allow a text representation to be printed in a log later on.
     * The description has to carry enough information to inspect the given outcome of an event.
     * <p>
     * This does construct Strings and have bad performance.
     *
     * @return a descriptive string containing the index of the segment, the index of the packet and the amount of
     * bytes received.
     */
    @Override
    public String toString() {
        // Dereferences packetId, its segment and data, so any of them being null throws here.
        // "#bytes" is data.limit(), not the remaining bytes. The PacketSize label shows packetId's
        // bit length, not the packetSize field.
        return "NewDataPacket SegmentIndex='" + packetId.getSegmentId().getIndex() + "', PacketIndex='" + packetId.getPacketIndex()
                + ", PacketSize='" + packetId.getBitLength()
                + "', FileId='" + packetId.getSegmentId().getFileId() + "', #bytes='" + data.limit() + "'";
    }

}
