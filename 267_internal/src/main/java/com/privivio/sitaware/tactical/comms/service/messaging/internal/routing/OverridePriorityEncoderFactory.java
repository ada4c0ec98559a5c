package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.encoding.OptimizedMessageEncoder;

import java.util.UUID;

/**
 * Factory for creating optimized message encoders with the given qos priorities.
 */
class OverridePriorityEncoderFactory implements DcsEncoderFactory<MessageDcsObject, UUID> {
    /**
     * The regular qos priority.
     */
    final int qosPriority;

    /**
     * The override qos priority.
     */
    final int overrideQosPriority;

    /**
     * Create a new factory for creating optimized encoders.
     *
     * @param qosPriority The regular qos priority passed to each encoder
     * @param overrideQosPriority The override qos priority passed to each encoder
     */
    OverridePriorityEncoderFactory(int qosPriority, int overrideQosPriority) {
        this.qosPriority = qosPriority;
        this.overrideQosPriority = overrideQosPriority;
    }

    @Override
    public DcsEncoder<MessageDcsObject, UUID> createEncoder(boolean enableEncoderCache, NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion) {
        // Each call returns a new optimized encoder with the same fixed priorities.
        // compatibilityVersion is ignored, so the encoder type does not depend on it.
        return new OptimizedMessageEncoder(enableEncoderCache, qosPriority, overrideQosPriority);
    }
}
