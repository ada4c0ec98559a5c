/*
 * Forwards each written buffer, with the feed id, to every metadata consumer in the list and
 * reports all remaining bytes as written, so ChannelJoiner finds nothing left to flush and clears
 * its buffer.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin;

import com.privivio.sitaware.tactical.comms.videoserver.api.metadataconsumer.MetadataConsumer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;
import java.util.UUID;

/**
 * MetadataByteChannelWrapper - A writable channel that passes metadata on to a list
 * of metadata consumers.
 */
public class MetadataByteChannelWrapper implements WritableByteChannel {
    private final List<MetadataConsumer> metadataConsumers;
    private final UUID feedId;
    
    public MetadataByteChannelWrapper(List<MetadataConsumer> metadataConsumers, UUID feedId) {
        this.metadataConsumers = metadataConsumers;
        this.feedId = feedId;
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        int bytesRead = src.remaining();
        int position = src.position();

        for (MetadataConsumer mcs : metadataConsumers) {
            // Rewinding to the saved start lets each consumer read the same bytes, even if the
            // previous one advanced the buffer.
            src.position(position);
            mcs.sendMetadata(feedId, src);
        }

        // Leaves the buffer fully consumed to match the returned count.
        src.position(src.limit());
        return bytesRead;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void close() throws IOException {

    }
}
