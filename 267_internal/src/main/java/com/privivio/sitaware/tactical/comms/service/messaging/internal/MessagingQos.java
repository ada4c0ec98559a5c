package com.privivio.sitaware.tactical.comms.service.messaging.internal;

/**
 * Quality of service values of the messaging DCS objects.
 */
public final class MessagingQos {

    private MessagingQos() {
    }

    /**
     * @return the configured QoS priority of messaging DCS objects.
     */
    public static int getDcsQosPriority() {
        return MessagingConfig.getDcsQosPriority();
    }
}
