/*
 * Answers subscriptions on the global-fields topic. canHandle accepts only that exact topic, and
 * buildFullNotification reads the current value from the injected controller and wraps it through
 * GlobalFieldsUpdateNotification.newUpdate. Subscribe and unsubscribe events are only logged at
 * debug level. The class is marked singleton, so one instance and its controller reference are
 * meant to be shared.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GlobalFieldsController;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notification provider for delivering Global Fields updates.
 */
@Singleton
public class GlobalFieldsUpdateNotificationProvider implements NotificationProvider<GlobalFieldsUpdateNotification> {
    private static final Logger logger = LoggerFactory.getLogger(GlobalFieldsUpdateNotificationProvider.class);

    private final GlobalFieldsController globalFieldsController;

    @Inject
    public GlobalFieldsUpdateNotificationProvider(GlobalFieldsController globalFieldsController) {
        this.globalFieldsController = globalFieldsController;
    }

    @Override
    public boolean canHandle(String topic) {
        // Calling equals on the constant means a null topic returns false instead of throwing.
        return GlobalFieldsUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public GlobalFieldsUpdateNotification buildFullNotification(String topic) {
        // The topic argument is ignored, and each call builds a fresh notification from whatever
        // the controller holds at that moment.
        return GlobalFieldsUpdateNotification.newUpdate(globalFieldsController.getCurrentGlobalFields());
    }

    @Override
    public void onSubscribe(String topic) {
        logger.debug("Client subscribed to global fields update notifications with topic: {}", topic);
    }

    @Override
    public void onUnsubscribe(String topic) {
        logger.debug("Client unsubscribed from global fields update notifications with topic: {}", topic);
    }
}
