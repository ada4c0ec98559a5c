/*
 * Immutable CcmDatagram that carries a ByteBuffer payload with a priority, a content type and a
 * parent transmission id. The full constructor rejects only a null payload. The shorter
 * constructor builds an outgoing datagram with no source, since CcmDatagram sets the source only
 * on received items.
 */
package com.privivio.sitaware.tactical.comms.middleware.ccm;

import java.nio.ByteBuffer;

/**
 * A CcmDatagram that is capable of sending and receiving a byte array payload.
 *
 */
public class CcmDataDatagram implements CcmDatagram {

    private final long transmissionId;
    private final CcmAddress destination;
    private final CcmAddress source;
    private final ByteBuffer payload;
    private final TransmissionPriority priority;
    private final TransmissionContentType contentType;
    /**
     * Boxed so the full constructor can take null; getParentTransmissionId unboxes it.
     */
    private final Long parentTransmissionId;

    public CcmDataDatagram(long transmissionId, CcmAddress destination, CcmAddress source, ByteBuffer payload, TransmissionPriority priority, TransmissionContentType transmissionContentType, Long parentTransmissionId) {
        this.contentType = transmissionContentType;

        // Only the payload is checked: a null destination means the group, and a null source is
        // normal for outgoing items.
        if (payload == null) {
            throw new IllegalArgumentException("payload may not be null");
        }
        this.transmissionId = transmissionId;
        this.destination = destination;
        this.payload = payload;
        this.source = source;
        this.priority = priority;
        this.parentTransmissionId = parentTransmissionId;
    }

    /**
     * Argument order differs from the full constructor: the parent id comes before the type. The
     * primitive parent id is boxed, so it is never null here.
     */
    public CcmDataDatagram(long transmissionId, CcmAddress destination, ByteBuffer payload, TransmissionPriority priority, long parentTransmissionId, TransmissionContentType type) {
        this(transmissionId, destination, null, payload, priority, type, parentTransmissionId);
    }

    public TransmissionContentType getContentType() {
        return contentType;
    }

    @Override
    public long getTransmissionId() {
        return transmissionId;
    }

    public TransmissionPriority getPriority() {
        return priority;
    }

    /**
     * Get the destination address of the datagram
     *
     * @return destination address. Null if there is no destination i.e. a broadcast message.
     */
    @Override
    public CcmAddress getDestination() {
        return destination;
    }

    @Override
    public CcmAddress getSource() {
        return source;
    }

    /**
     * Returns the stored buffer itself, so relative reads move its position for every later
     * caller.
     */
    public ByteBuffer getPayload() {
        return payload;
    }


    /**
     * Call only when a parent id was supplied, since unboxing a null stored value throws
     * NullPointerException.
     */
    public long getParentTransmissionId() {
        return parentTransmissionId;
    }
}
