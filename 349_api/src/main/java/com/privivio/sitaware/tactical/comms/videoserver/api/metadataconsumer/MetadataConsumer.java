/*
 * Accepts raw metadata in a ByteBuffer, tagged with the UUID of the producer that sent it.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.metadataconsumer;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * MetadataConsumer interface
 */
public interface MetadataConsumer {
    void sendMetadata(UUID producerId, ByteBuffer metadataBuffer);
}
