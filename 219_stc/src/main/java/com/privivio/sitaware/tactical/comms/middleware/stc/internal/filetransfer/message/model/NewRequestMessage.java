package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

/**
 * This message defines the full request for one segment including the size of each packet and an ACK bitmap.
 */
public class NewRequestMessage implements Message {

    /**
     * The segment id representing the segment being requested.
     */
    private final SegmentId segment;

    /**
     * The size of one packet requested.
     */
    private final int packetBytes;

    /**
     * The bitmap indicating which packets are missing.
     */
    private final BitArray bitmap;

    /**
     * Indicator of last request message
     */
    private final boolean last;

    /**
     * The address of the sender.
     */
    private final Address address;

    /**
     * The size of the transmitted window at the receiver
     */
    private final int windowSize;

    /**
     * Create a new request message with the given contents.
     *
     * @param segment      of the requested data.
     * @param packetBytes      the size of the packets requested.
     * @param bitmap       the deviation map (what packets are missing).
     * @param address      is the address of the sender.
     */
    public NewRequestMessage(final SegmentId segment, final int packetBytes, final BitArray bitmap,
                             final boolean last, final Address address, final int windowSize) {
        // Nothing is validated or copied. The BitArray is kept by reference, so later changes to
        // it show in getBitmap and toString.
        this.segment = segment;
        this.packetBytes = packetBytes;
        this.bitmap = bitmap;
        this.last = last;
        this.address = address;
        this.windowSize = windowSize;
    }

    /**
     * Get the message type of this message.
     *
     * @return the NewRequestMessage message type.
     */
    @Override
    public MessageType getType() {
        return MessageType.NewRequestMessage;
    }

    /**
     * Get the address of the sender of this message.
     *
     * @return the sender address.
     */
    @Override
    public Address getAddress() {
        return address;
    }

    /**
     * Get the segment id of this request.
     *
     * @return the segment id.
     */
    public SegmentId getSegment() {
        return segment;
    }

    /**
     * Get the bit length of the packet sent in a packet message.
     *
     * @return the packet bit length.
     */
    public int getPacketSize() {
        // Converts bytes to bits, e.g. 128 bytes gives 1024 bits. Overflows when packetBytes
        // exceeds 268435455.
        return packetBytes * 8;
    }

    /**
     * Get the byte length of the packet sent in a packet message
     *
     * @return the packet byte length
     */
    public int getPacketBytes() {
        return packetBytes;
    }

    /**
     * Get the bitmap of missing packets.
     *
     * @return the deviation map.
     */
    public BitArray getBitmap() {
        return bitmap;
    }

    /**
     * Get file ID of the file that this request is for.
     *
     * @return the file id.
     */
    public FileID getFileId() {
        // Dereferences segment, so a request built with a null segment throws here rather than at
        // construction.
        return segment.getFileId();
    }

    /**
     * Boolean indicating if this message is the last request (i.e. are all packets in the bitmap requested or not)
     *
     * @return true if last request message is sent from receiver.
     */
    public boolean isLast() {
        // Set by the caller and true when every packet in the bitmap is requested.
        return last;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        // Fixed at REVISION_2, like the other message models.
        return ProtocolVersion.REVISION_2;
    }

    /**
     * Get size of transmitted window at receiver
     *
     * @return size of window
     */
    public int getWindowSize() {
        // Stored as given, not checked against the bitmap or packet count.
        return windowSize;
    }

    /**
     * The semantics of this method is to allow a text representation to be printed in a log later on.
     * The description has to carry enough information to inspect the given outcome of an event.
     * <p>
     * This does construct Strings and have bad performance.
     *
     * @return readable string containing packet size, segment id, file id and the bitmap representation.
     */
    @Override
    public String toString() {
        // PacketSize is reported in bits. last, windowSize and address are left out. Both segment
        // and bitmap are dereferenced, so either being null throws.
        return "NewRequestMessage SegmentIndex='" + segment.getIndex() + "', PacketSize='" + getPacketSize()
                + "', fileId='" + segment.getFileId() + "', bitmap='" + bitmap.toString() + "'";
    }

}
