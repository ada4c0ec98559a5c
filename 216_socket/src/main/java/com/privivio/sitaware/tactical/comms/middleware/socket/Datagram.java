package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.nio.ByteBuffer;

/**
 * A Datagram is the central object type that is delivered by {@link Socket3}
 * objects. It represents a stream of data that should be delivered from a
 * sender to a receiver.
 */
@JapiAnnotations.SDKUsersImplement
public final class Datagram {

    /**
     * Null means the sender is unknown; for outgoing data it may be only partly filled in.
     */
    private final Address sender;
    private final Address receiver;
    private final ByteBuffer payload;

    /**
     * Constructor for convenience in case this Datagram instance is meant to
     * represent incoming traffic and no sender is known.
     *
     * @param receiver
     *            the Address of the receiver for the payload. For incoming
     *            data, this will be the local receiver.
     * @param payload
     *            the payload to deliver.
     */
    public Datagram(Address receiver, ByteBuffer payload) throws IllegalArgumentException {
        // Delegates with a null sender so the receiver and payload checks run in one place.
        this(null, receiver, payload);
    }

    /**
     * Constructor for when both sender and receiver are known, for instance
     * when reading information from a CoT message. For incoming data, the
     * receiver parameter will identify the local address, and the sender
     * parameter will identify the remote sender. For outgoing data the sender
     * parameter will pick which local address to use to deliver the data on, if
     * that is possible. The receiver parameter will indicate which remote
     * recipients to target.
     *
     * @param sender
     *            the Address of the sender of the payload. For outgoing
     *            traffic, this may be partially filled in - for instance if the
     *            user has selected one of many available adapters but no port
     *            is set.
     * @param receiver
     *            the Address of the receiver for the payload. For incoming
     *            data, this will be the local receiver.
     * @param payload
     *            the payload to deliver.
     */
    public Datagram(Address sender, Address receiver, ByteBuffer payload)
            throws IllegalArgumentException {
        // Both checks run before any field is set, so no instance ever holds a null receiver or
        // payload.
        if (receiver == null) {
            throw new IllegalArgumentException("receiver parameter may not be null");
        }
        if (payload == null) {
            throw new IllegalArgumentException("payload parameter may not be null");
        }

        // Sender may be null

        this.sender = sender;
        this.receiver = receiver;
        // The buffer is kept as given, not copied, so its position and limit are shared with the
        // caller.
        this.payload = payload;
    }

    /**
     * Gets the Address of the originator of this Datagram, or null in case that
     * is not known.
     *
     * @return the originator. May be a partially filled-in Address object for
     * outgoing data.
     */
    public Address getSender() {
        return sender;
    }

    /**
     * Gets the Address of the intended recipient of this Datagram.
     *
     * @return the recipient.
     */
    public Address getReceiver() {
        return receiver;
    }

    /**
     * Gets the payload for this Datagram.
     *
     * @return the transmitted payload.
     */
    public ByteBuffer getPayload() {
        // Returns the stored buffer itself; relative reads advance its position for every other
        // holder of this Datagram.
        return payload;
    }

}
