package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model;

import java.nio.ByteBuffer;

/**
 * Provides a description of a DCS object that has been encoded according to a field encoding schema.
 * The objects id, version and payload have been encoded as individual elements.
 * The objects id and version have a maximum size.
 */
public class FieldEncodedDcsObject {

    private ByteBuffer encodedId;
    private ByteBuffer encodedVersion;
    private ByteBuffer encodedPayload;

    public static final int MAX_BYTES_ID = 16;
    public static final int MAX_BYTES_LARGE_ID = 43;
    public static final int MAX_BYTES_VERSION = 8;

    /**
     * Create an instance of the field encoded object.
     * @param encodedId the encodedId buffer. Maximum size of the buffer is {@link #MAX_BYTES_LARGE_ID} bytes.
     * @param encodedVersion the encodedVersion buffer. Maximum size of the buffer is {@link #MAX_BYTES_VERSION} bytes.
     * @param encodedPayload the payload;
     */
    public FieldEncodedDcsObject(ByteBuffer encodedId, ByteBuffer encodedVersion, ByteBuffer encodedPayload) {
        // This checks the limit, not the remaining bytes, and against the larger 43-byte bound
        // rather than MAX_BYTES_ID, so a 20-byte id is accepted. A null id throws
        // NullPointerException here.
        if (encodedId.limit() > MAX_BYTES_LARGE_ID) {
            throw new IllegalArgumentException("The encoded id (" + encodedId.limit() + " bytes) is larger than " + MAX_BYTES_LARGE_ID + " bytes. It must be within the range [0-" + MAX_BYTES_LARGE_ID + "] bytes.");
        }

        // At most 8 bytes, the size of a long.
        if (encodedVersion.limit() > MAX_BYTES_VERSION) {
            throw new IllegalArgumentException("The encoded version (" + encodedVersion.limit() + " bytes) is larger than " + MAX_BYTES_VERSION + " bytes. It must be within the range [0-" + MAX_BYTES_VERSION + "] bytes.");
        }
        // Buffers are kept by reference and returned as is, so a relative read by one holder moves
        // the position for all. The payload is not checked and may be null.
        this.encodedPayload = encodedPayload;
        this.encodedVersion = encodedVersion;
        this.encodedId = encodedId;
    }

    public ByteBuffer getId() {
        return encodedId;
    }

    public ByteBuffer getVersion() {
        return encodedVersion;
    }

    public ByteBuffer getPayload() {
        return encodedPayload;
    }
}
