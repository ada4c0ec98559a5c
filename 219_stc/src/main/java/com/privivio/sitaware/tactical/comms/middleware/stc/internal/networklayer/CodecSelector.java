package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;

import java.nio.ByteBuffer;

/***
 * The CodecSelector can encode data using a set protocol version.
 * Using the canDecode & selectDecoder method it can also determine from an arbitrary buffer
 * whether that buffer can be decoded and in that case which encoding strategy was used.
 * The buffers that can be decoded are defined by the format options of the
 * {@link MultiServiceEncoder} and the {@link LegacyMultiServiceEncoder}.
 */
public class CodecSelector {
    private final LegacyMultiServiceEncoder legacyEncoder;
    private final MultiServiceEncoder currentEncoder;

    /**
     * Defaults to CurrentVersion; setVersion stores any value and only getEncoder checks it.
     */
    private StcCompatibilityVersion version;

    /**
     * Ctr.
     */
    public CodecSelector() {
        currentEncoder = new MultiServiceEncoder();
        legacyEncoder = new LegacyMultiServiceEncoder();
        // By default encode to the current version.
        version = StcCompatibilityVersion.CurrentVersion;
    }

    /**
     * Set which protocol version to use for encoding data
     * @param version A version between the oldest supported version and the
     *                current version.
     */
    public void setVersion(StcCompatibilityVersion version) {
        this.version = version;
    }

    /**
     * @return The codec to use when encoding data.
     */
    public PackageCodec getEncoder() {
        // Below the oldest supported version throws, up to and including UpToStc33 uses the legacy
        // codec, anything newer the current one.
        if (version.isBelow(StcCompatibilityVersion.getOldestSupportedVersion())) {
            throw new IllegalStateException("Unsupported STC compatibility version: " + version);
        } else if (version.isBelowOrEqualTo(StcCompatibilityVersion.UpToStc33)) {
            return legacyEncoder;
        }
        return currentEncoder;
    }

    /**
     * @return The protocol version used for encoding.
     */
    public StcCompatibilityVersion getVersion() {
        return version;
    }

    /**
     * Checks if the buffer can be decoded by any codec that is supported.
     * @param buffer The buffer to check
     * @return True or False
     */
    public boolean canDecode(ByteBuffer buffer) {
        // Legacy is tried first here and in selectDecoder; keeping the same order means
        // selectDecoder returns a codec whenever this returns true.
        if (legacyEncoder.canDecode(buffer)) {
            return true;
        }
        return currentEncoder.canDecode(buffer);
    }

    /**
     * Checks which codec can decode the incoming buffer.
     * @param buffer The buffer to inspect.
     * @return A codec capable of decoding the incoming buffer.
     */
    public PackageCodec selectDecoder(ByteBuffer buffer) {
        if (legacyEncoder.canDecode(buffer)) {
            return legacyEncoder;
        } else if (currentEncoder.canDecode(buffer)) {
            return currentEncoder;
        }
        // Reached only when neither codec accepts the buffer, so callers should check canDecode
        // first.
        throw new IllegalStateException("Unsupported payload");
    }
}
