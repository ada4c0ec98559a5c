package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.IOException;

/**
 * Interface for sending and receiving data.
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface Socket3 {

    /**
     * Get the unique socket ID string
     *
     * @return The unique socket ID string for this socket
     */
    String getSocketId();

    /**
     * Get an Address object representing the local broadcast address for this socket.
     *
     * @return the local broadcast address of this socket
     */
    Address getLocalBroadcastAddress();

    /**
     * Get the MTU size in bytes for this socket.
     *
     * @return the MTU size in bytes for this socket.
     */
    int getMtuSize();

    /**
     * Send the ByteBuffer payload to each of the targets.
     *
     * Since the runtime type of Datagrams to send may be of any type, favoring different behaviour depending on whether
     * it came from a raw Socket2 or a SocketDecorator3, all objects passed will be of type SocketDecorator3SendData.
     *
     * Notice that the Datagram may be partially filled in with respect to which of the underlying Socket2 objects to
     * send to, for instance if a Datagram is received on a local interface and continues through the broker to several
     * Socket2 objects. A decorator implementation may then either say no targets found and thus decline to send on that
     * partially filled-in Datagram, or send it and assume the underlying Socket2 will pick up the possibly filled-in
     * target port, and use this to derive the ephemeral source port for the underlying socket to send from.
     *
     * @param payload the Datagram to send
     */
    void send(Datagram payload) throws IOException;

    /**
     * Receives a single Datagram from any of the connections. The received Datagram will be associated with the
     * connection we received it from.
     *
     * @return the received Datagram, or null if a spurious event occurred (for instance if the underlying socket was
     * closed after the call was started). In case of null returns, the Socket3 should be considered no longer valid.
     * @throws IOException if an I/O error occurred.
     */
    Datagram receive() throws IOException;

    /**
     * Blocks until a send Future signals that it has bandwidth available, which is useful when attempting to avoid
     * overflowing the bandwidth capacity of the transport media.
     *
     * @param shouldEstimateTargets Whether the successful wait should try to calculate which targets for a next
     *                              Datagram to send should be targeted.
     * @throws IOException if an I/O error occurred.
     */
    void waitForAvailableBandwidth(boolean shouldEstimateTargets) throws IOException;

    /**
     * Closes this socket. Will close and discard any open TCP connections. Any receive() or send() operations targeting
     * this socket will stop working afterwards.
     */
    void close();

    /**
     * Returns whether this socket has been closed.
     *
     * @return whether this socket has been closed
     */
    boolean isClosed();

    /**
     * Get a flag indicating whether this socket's link state database is deemed coherent.
     *
     * @return coherence flag
     */
    boolean isCoherent();

    /**
     * Get a flag indicating whether this socket's link state database can be calculated for coherence. Most sockets will
     * be able to but UDP multicast sockets are likely to need more work done.
     *
     * @return calculatability of coherence for this Socket3
     */
    boolean canCalculateCoherent();

    /**
     * Given the stated accuracy of the connection (if any) to calculate a rough expected round-trip time for Datagrams
     * on this connection. A polling interface may use this value when sending a request to estimate when to expect a
     * reply. A failover provider connection may use this when configuring the number of outbound heartbeats to send in
     * order to keep the connection alive.
     *
     * @return expected round-trip time in <b>milliseconds</b>
     */
    int getExpectedRoundTripTime();

    /**
     * Gets an estimate of the bandwidth available for transferring payloads from initiating node to receiving node.
     *
     * This is expressed as a strict integer to keep comparison between different Socket3 implementations easy.
     *
     * @return effective bandwidth.
     */
    int getEstimatedEffectiveBandwidth();

    /**
     * Gets the transmission strategy of this socket
     *
     * @return the transmission strategy of this socket
     */
    TransmissionStrategy getTransmissionStrategy();
}
