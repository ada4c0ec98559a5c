package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Carries an FftChanges batch. Subscribers listen on TOPIC, which callers must pass as the topic.
 */
public class FftUpdateNotification extends NotificationUpdate<FftChanges> {

    /**
     * Topic id to be used for subscribing to updates
     */
    public static final String TOPIC = "fft";

    public FftUpdateNotification(FftChanges data, String topic) {
        super(data, topic);
    }
}
