package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.UUID;

/**
 * Encoder factories for messages. One factory for regular encoders, one factory for optimized encoders.
 */
public class EncoderFactories {

    /**
     * The primary encoder factory creates a new regular message encoder.
     */
    private DcsEncoderFactory<MessageDcsObject, UUID> primaryFactory;

    /**
     * The secondary encoder factory creates a new optimized message encoder.
     */
    private DcsEncoderFactory<MessageDcsObject, UUID> secondaryFactory;

    /**
     * Create EncoderFactories with the given qos priorities.
     *
     * @param qosPriority the regular qos priority.
     * @param overrideQosPriority the override qos priority.
     */
    public EncoderFactories(final int qosPriority, final int overrideQosPriority) {
        // Both factories get the same two priorities and differ only in the encoder class they
        // create. Swapping them changes which encoder is used, not the priorities.
        primaryFactory = new PriorityEncoderFactory(qosPriority, overrideQosPriority);
        secondaryFactory = new OverridePriorityEncoderFactory(qosPriority, overrideQosPriority);
    }

    /**
     * Get the primary DcsEncoderFactory.
     *
     * @return a single DcsEncoderFactory for {@link MessageDcsObject}s
     */
    public DcsEncoderFactory<MessageDcsObject, UUID> getPrimaryFactory() {
        // The same instance is returned on every call. It is created once in the constructor.
        return primaryFactory;
    }

    /**
     * Get the secondary DcsEncoderFactory.
     *
     * @return a single DcsEncoderFactory for {@link MessageDcsObject}s
     */
    public DcsEncoderFactory<MessageDcsObject, UUID> getSecondaryFactory() {
        return secondaryFactory;
    }
}
