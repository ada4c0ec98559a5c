/*
 * Lets subscribers register by feed UUID for KLV metadata and, as a MetadataConsumer, also accepts
 * raw metadata buffers.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.klv;

import com.privivio.sitaware.tactical.comms.videoserver.api.metadataconsumer.MetadataConsumer;

import java.util.UUID;

/**
 * KLV Metadata Publisher interface
 */
public interface KlvMetadataPublisher extends MetadataConsumer {
        void subscribeKlvMetadata(UUID feedId, KlvMetadataSubscriber subscriber);
        /**
         * Takes no feed id, so removal is keyed on the subscriber alone.
         */
        void unsubscribeKlvMetadata(KlvMetadataSubscriber subscriber);
}
