package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.encoding.MessageEncoder;

import java.util.UUID;

/**
 * Factory for creating regular message encoders with the given qos priorities.
 */
class PriorityEncoderFactory implements DcsEncoderFactory<MessageDcsObject, UUID> {
    /**
     * The regular qos priority.
     */
    final int qosPriority;

    /**
     * The override qos priority.
     */
    final int overrideQosPriority;

    /**
     * Create a new factory for creating encoders.
     *
     * @param qosPriority The regular qos priority passed to each encoder
     * @param overrideQosPriority The override qos priority passed to each encoder
     */
    PriorityEncoderFactory(int qosPriority, int overrideQosPriority) {
        this.qosPriority = qosPriority;
        this.overrideQosPriority = overrideQosPriority;
    }

    @Override
    public DcsEncoder<MessageDcsObject, UUID> createEncoder(boolean enableEncoderCache, NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion) {
        // Each call returns a new encoder with the fixed priorities. compatibilityVersion is
        // ignored, so every compatibility version gets the same encoder type.
        return new MessageEncoder(enableEncoderCache, qosPriority, overrideQosPriority);
    }
}
