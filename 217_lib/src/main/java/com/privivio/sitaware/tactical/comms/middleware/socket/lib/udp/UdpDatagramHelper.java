package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import com.privivio.sitaware.framework.utility.io.ByteUtilities;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Package scope helper to a UdpDatagramSocketTransmission class (to encapsulate headers details). Headers mechanism
 * is in use if header type is different from NONE.
 */
final class UdpDatagramHelper {

    /**
     * Types of available headers.
     */
    static enum HeaderType {
        /**
         * No header enabled.
         */
        NONE(-1, 0),
        /**
         * Header holds the type byte only.
         */
        NORMAL(0x00, Byte.BYTES),
        /**
         * Header holds the type byte followed by the receiver and sender IPv4 addresses, allowing unicast (point to
         * point addressing) over a broadcast.
         */
        UNICAST_OVER_BROADCAST(0x01, 4 * Byte.BYTES + 1 + Integer.BYTES);

        /**
         * Id/value of the header byte as written/read on UDP datagrams (0x00 ...).
         */
        public final byte id;
        /**
         * Number of bytes needed by this header type (in addition to payload size).
         */
        public final byte length;

        HeaderType(final int id, final int headerLength) {
            // NONE's -1 is stored as the byte 0xFF. It never reaches the wire, because NONE writes
            // no header.
            this.id = (byte) id;
            // One type byte plus two 4-byte IPv4 addresses, so UNICAST_OVER_BROADCAST is 4 + 1 + 4
            // = 9 bytes.
            this.length = (byte) headerLength;
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(UdpDatagramHelper.class);

    public static final String UNKNOWN_HEADER_TYPE = "Unknown header type ";

    private final String socketId;
    private final HeaderType headerType;
    private final IPAddress localAddress;
    private final IPAddress broadcastAddress;

    /**
     * @param socketId
     *         the socket id, used in log messages
     * @param type
     *         the header type (NONE will make all other parameters act as don't care)
     * @param localAddress
     *         the local address of the socket (used as sender in headers if header type UNICAST_OVER_BROADCAST).
     * @param broadcastAddress
     *         the broadcast address of the socket (used as datagram receiver if header type UNICAST_OVER_BROADCAST,
     *         and accepted as receiver when reading).
     */
    UdpDatagramHelper(final String socketId, final HeaderType type, final IPAddress localAddress,
                      final IPAddress broadcastAddress) {

        this.socketId = socketId;
        // Rejects null up front, so the switches below never see null. Their default branches can
        // only be reached by a constant added without a case.
        this.headerType = assertKnownHeaderType(type);
        this.localAddress = localAddress;
        this.broadcastAddress = broadcastAddress;
    }

    private HeaderType assertKnownHeaderType(final HeaderType type) {
        if (type == null) {
            throw new IllegalArgumentException(UNKNOWN_HEADER_TYPE + type);
        }
        final boolean unknown;
        switch (type) {
        case NONE:
        case NORMAL:
        case UNICAST_OVER_BROADCAST:
            unknown = false;
            break;
        default:
            unknown = true;
            break;
        }

        if (unknown) {
            throw new IllegalArgumentException(UNKNOWN_HEADER_TYPE + type);
        }
        return type;
    }

    /**
     * Allocates a ByteBuffer for the given payload size plus the header length.
     *
     * @param payloadSize
     *         the size of the payload.
     * @return a new buffer that will have headers included if header type isn't NONE.
     */
    ByteBuffer allocateBuffer(final int payloadSize) {
        // For example, a payload of 100 bytes gives 100 with NONE, 101 with NORMAL and 109 with
        // UNICAST_OVER_BROADCAST.
        return ByteBuffer.allocate(headerType.length + payloadSize);
    }

    /**
     * Adds a header to the buffer if header type isn't NONE. Must be called before packet payload is being copied.
     * For UNICAST header type the local (source) address will be used as sender address.
     *
     * @param buffer
     *         the buffer to which the header must be added.
     * @param receiver
     *         the receiver IP of the packet (in use only for UNICAST type).
     */
    void addHeader(final ByteBuffer buffer, final IPAddress receiver) {
        addHeader(buffer, receiver, localAddress);
    }

    /**
     * Adds a header to the buffer if header type isn't NONE. Must be called before packet payload is being copied.
     * For UNICAST header type the given sender address is written instead of the local address.
     *
     * @param buffer
     *         the buffer to which the header must be added.
     * @param receiver
     *         the receiver IP of the packet (in use only for UNICAST type).
     * @param sender
     *         the IP address of the sender required for identification at the receptor end (for UNICAST type only).
     */
    void addHeader(final ByteBuffer buffer, final IPAddress receiver, final IPAddress sender) {
        // Writes at the buffer's current position, so it must run before the payload is put. The
        // buffer must come from allocateBuffer, or have the same room.
        switch (headerType) {
        case NONE:
            return;
        case NORMAL:
            buffer.put(headerType.id);
            break;
        case UNICAST_OVER_BROADCAST:
            if (receiver == null) {
                throw new IllegalArgumentException("receiver cannot be null");
            }
            if (sender == null) {
                throw new IllegalArgumentException("sender cannot be null");
            }
            buffer.put(headerType.id);
            // The header length and readDatagram both assume 4-byte IPv4 addresses for the
            // receiver and the sender.
            buffer.put(receiver.getNetworkAddress().getAddress());
            buffer.put(sender.getNetworkAddress().getAddress());
            break;
        default:
            throw new IllegalArgumentException(UNKNOWN_HEADER_TYPE + headerType);
        }
    }

    /**
     * Helper method to filter datagram based on any header information included in the received payload.
     * Receives datagram in three modes:
     * <ol>
     * <li>NONE = always accept, we have no filters on datagrams to process</li>
     * <li>NORMAL, this indicates all traffic passes through (since it isn't peer 2 peer)</li>
     * <li>UNICAST, indicates traffic is addressed point to point and will only accept payloads addressed to
     * this socket or to the broadcast address.</li>
     * </ol>
     *
     * @param pkt
     *         the received datagram.
     * @return true if the datagram is accepted.
     */
    boolean acceptReceivedDatagram(final Datagram pkt) {
        if (pkt == null) {
            return false;
        }

        switch (headerType) {
        case NONE:
        case NORMAL:
            return true;
        case UNICAST_OVER_BROADCAST:
            // pkt.getReceiver() here is the receiver decoded from the header by readDatagram. In
            // this mode both localAddress and broadcastAddress must be non-null.
            return localAddress.equals(pkt.getReceiver()) || broadcastAddress.equals(pkt.getReceiver());
        default:
            throw new IllegalArgumentException(UNKNOWN_HEADER_TYPE + headerType);
        }
    }

    /**
     * Helper method to extract a datagram from a packet based on any included headers.
     * Will utilize any included headers information accordingly.
     *
     * @param pkt
     *         the packet that might have an applicable header.
     * @return the created datagram or null if header determines datagram shouldn't be passed on.
     * @throws UnknownHostException
     *         if an address in the header cannot be resolved.
     */
    Datagram readDatagram(final DatagramPacket pkt) throws UnknownHostException {
        // The wrapped view starts at the packet's offset and ends at offset+length. Reading the
        // header advances the position, so only the payload remains afterwards.
        final ByteBuffer buf = ByteBuffer.wrap(pkt.getData(), pkt.getOffset(), pkt.getLength());
        IPAddress sender = null;
        IPAddress receiver = null;
        switch (headerType) {
        case NONE:
            break;
        case NORMAL:
            // Check header
            byte id = buf.get();
            if (id != HeaderType.NORMAL.id) {
                // This indicates protocol is wrong, we cannot expect to create a valid datagram, not data integrity.
                logger.error("Socket {} received a packet with an unexpected/unknown header type: {}",
                        socketId, String.format("0x%02X", id));
                // Null tells the caller to drop the packet. Any caller of readDatagram must handle
                // it.
                return null;
            }
            break;
        case UNICAST_OVER_BROADCAST:
            // Check header
            id = buf.get();
            if (id != HeaderType.UNICAST_OVER_BROADCAST.id) {
                // This indicates protocol is wrong, we cannot expect to create a valid datagram, not data integrity.
                logger.error("Socket {} received a packet with an unexpected/unknown header type: {}",
                        socketId, String.format("0x%02X", id));
                return null;
            } else {
                // Receiver and sender addresses are read from the header.
                receiver = new IPAddress(InetAddress.getByAddress(ByteUtilities.readBytes(buf, 4)),
                        socketId, localAddress.getPort());
                // The header carries addresses only, no ports. The receiver takes the local
                // socket's port and the sender takes the UDP source port of the packet.
                sender = new IPAddress(InetAddress.getByAddress(ByteUtilities.readBytes(buf, 4)),
                        socketId, pkt.getPort());
            }
            break;
        default:
            break;
        }

        // With NONE and NORMAL there are no header addresses. The sender comes from the packet's
        // IP source and the receiver defaults to the local address.
        if (sender == null) {
            sender = new IPAddress(pkt.getAddress(), socketId, pkt.getPort());
        }
        if (receiver == null) {
            receiver = localAddress;
        }

        // Here we are free to create datagram with payload.
        return createDatagramFromPayload(buf, receiver, sender);
    }

    /**
     * mark/reset leave the origin's position unchanged, so the caller's payload can still be read.
     * flip makes the result readable from index 0.
     */
    private ByteBuffer allocateAndPopulateBuffer(final ByteBuffer origin, final IPAddress receiver,
                                                 final IPAddress sender) {
        final ByteBuffer buf = allocateBuffer(origin.remaining());
        addHeader(buf, receiver, sender);
        origin.mark();
        buf.put(origin);
        origin.reset();
        buf.flip();
        return buf;
    }

    /**
     * Create a datagram for sending (i.e. creating/applying headers).
     *
     * @param origin
     *         origin of datagram, with payload populated.
     * @return the datagram to send after applying headers as needed.
     */
    public Datagram createDatagram(final Datagram origin) {
        switch (headerType) {
        case NONE:
            return origin;
        case NORMAL:
            // NORMAL writes only the type byte, so the header needs no addresses.
            return new Datagram(localAddress, origin.getReceiver(), allocateAndPopulateBuffer(origin.getPayload(), null, null));
        case UNICAST_OVER_BROADCAST:
            // The datagram is physically sent to the broadcast address, and the intended receiver
            // travels in the header. The origin's receiver must be an IPAddress, or the cast
            // throws ClassCastException.
            return new Datagram(localAddress, broadcastAddress, allocateAndPopulateBuffer(origin.getPayload(), (IPAddress) origin.getReceiver(), localAddress));
        default:
            throw new IllegalArgumentException(UNKNOWN_HEADER_TYPE + headerType);
        }
    }

    static Datagram createDatagramFromPayload(final ByteBuffer source, final Address receiver, final Address sender) {
        // Copies the remaining bytes into a new buffer, so the datagram does not share the
        // source's backing array. Note that Datagram takes the sender first.
        return new Datagram(sender, receiver, putPayload(source, ByteBuffer.allocate(source.remaining())));
    }

    /**
     * The source position is restored after the copy, and the payload is flipped ready for
     * reading.
     */
    private static ByteBuffer putPayload(final ByteBuffer source, final ByteBuffer payload) {
        source.mark();
        payload.put(source);
        source.reset();
        payload.flip();
        return payload;
    }

}
