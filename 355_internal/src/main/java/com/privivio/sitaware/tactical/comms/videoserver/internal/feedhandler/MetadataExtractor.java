/*
 * Receives PES packets for a feed, finds where KLV metadata starts in each payload by scanning for
 * a fixed 16-byte key, and hands the payload from that point, with the feed id, to every metadata
 * consumer. A payload without the key is logged as a warning and dropped, so one bad packet does
 * not stop the feed.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler;

import com.privivio.sitaware.tactical.comms.videoserver.api.metadataconsumer.MetadataConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PesPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PesPacketConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetadataExtractor implements PesPacketConsumer {
    private static final Logger logger = LoggerFactory.getLogger(MetadataExtractor.class);

    private final FeedContext feedContext;
    private final List<MetadataConsumer> metadataConsumers;

    public MetadataExtractor(FeedContext feedContext, VideoServerCentral central) {
        this.feedContext = feedContext;
        // The list of consumers is taken once, at construction.
        this.metadataConsumers = central.getMetadataConsumers();
        logger.info("Starting MetadataExtractor...");
    }

    @Override
    public void consumePesPacket(PesPacket pesPacket) {
        logger.debug("PesPacket received");
        // An IllegalArgumentException from extraction or from a consumer is logged and the packet
        // dropped. Other exceptions propagate to the caller.
        try {
            final ByteBuffer metadata = getKlvMetadata(pesPacket.getPayload());
            for (MetadataConsumer consumer : metadataConsumers) {
                // Every consumer receives the same ByteBuffer instance.
                consumer.sendMetadata(feedContext.getId(), metadata);
            }
        } catch (IllegalArgumentException e) {
            logger.warn("Exception caught while extracting KLV metadata", e);
        }
    }

    /**
     * Offset 0 returns the payload unchanged. A positive offset moves the payload's position and
     * slices, so for offset 4 the returned buffer's index 0 is payload byte 4. A result of -1
     * throws.
     */
    private ByteBuffer getKlvMetadata(ByteBuffer pesPayload) {
        int klvMetadataOffset = findKlvMetadataOffset(pesPayload);

        if (klvMetadataOffset == 0) {
            return pesPayload;
        }

        if (klvMetadataOffset > 0) {
            pesPayload.position(klvMetadataOffset);
            return pesPayload.slice();
        } else {
            throw new IllegalArgumentException("PES Packet doesn't contain KLV Metadata");
        }
    }

    private int findKlvMetadataOffset(ByteBuffer pesPayload) {

        int offset = 0;

        while ((pesPayload.position() + offset + 16) < pesPayload.remaining()) {

            // Indices are absolute from 0, and all 16 bytes must match at a candidate offset. The
            // first matching offset is returned.
            if (pesPayload.get(offset) == (byte) 0x06 &&
                    pesPayload.get(offset + 1) == (byte) 0x0E &&
                    pesPayload.get(offset + 2) == (byte) 0x2B &&
                    pesPayload.get(offset + 3) == (byte) 0x34 &&
                    pesPayload.get(offset + 4) == (byte) 0x02 &&
                    pesPayload.get(offset + 5) == (byte) 0x0B &&
                    pesPayload.get(offset + 6) == (byte) 0x01 &&
                    pesPayload.get(offset + 7) == (byte) 0x01 &&
                    pesPayload.get(offset + 8) == (byte) 0x0E &&
                    pesPayload.get(offset + 9) == (byte) 0x01 &&
                    pesPayload.get(offset + 10) == (byte) 0x03 &&
                    pesPayload.get(offset + 11) == (byte) 0x01 &&
                    pesPayload.get(offset + 12) == (byte) 0x01 &&
                    pesPayload.get(offset + 13) == (byte) 0x00 &&
                    pesPayload.get(offset + 14) == (byte) 0x00 &&
                    pesPayload.get(offset + 15) == (byte) 0x00) {

                return offset;
            }
            offset++;
        }
        // -1 tells the caller that no key was found.
        return -1;
    }
}
