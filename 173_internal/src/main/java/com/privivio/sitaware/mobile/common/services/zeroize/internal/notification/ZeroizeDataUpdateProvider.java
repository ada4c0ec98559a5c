/*
 * Answers only the "zeroize/update" topic for the notification framework, and builds each full
 * notification by wrapping whatever collection the injected controller currently returns.
 * Subscribe and unsubscribe events are only logged, and the controller is the only state the
 * provider holds.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeController;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provider for zeroize data update notifications.
 */
public class ZeroizeDataUpdateProvider implements NotificationProvider<ZeroizeDataUpdateNotification> {

    private static final Logger logger = LoggerFactory.getLogger(ZeroizeDataUpdateProvider.class);

    private final ZeroizeController zeroizeController;

    @Inject
    public ZeroizeDataUpdateProvider(final ZeroizeController zeroizeController) {
        this.zeroizeController = zeroizeController;
    }

    @Override
    public boolean canHandle(String topic) {
        // Calling equals on the constant means a null topic returns false instead of throwing.
        return ZeroizeDataUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public ZeroizeDataUpdateNotification buildFullNotification(String topic) {
        // The topic argument is ignored, and each call asks the controller again rather than
        // caching an earlier result.
        return ZeroizeDataUpdateNotification.fromNew(zeroizeController.getZeroizeData());
    }

    @Override
    public void onSubscribe(String topic) {
        logger.info("Client subscribed to zeroize with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        logger.info("Client unsubscribed to zeroize with topic: {}", topic);
    }

}
