/*
 * Answers client subscriptions on the FCS integration topic. canHandle accepts only that topic,
 * and buildFullNotification reads the current integration flag from the injected service provider
 * and wraps it in a notification. The subscribe hooks only log. No state is kept beyond the
 * injected dependency, so each full read reflects the service's value at the moment of the call.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FcsIntegrationNotificationProvider implements NotificationProvider<FcsIntegratedUpdateNotification> {
    private static final Logger LOGGER = LoggerFactory.getLogger(FcsIntegrationNotificationProvider.class);
    private final FcsIntegrationServiceProvider fcsIntegrationServiceProvider;

    @Inject
    FcsIntegrationNotificationProvider(FcsIntegrationServiceProvider fcsIntegrationServiceProvider) {
        this.fcsIntegrationServiceProvider = fcsIntegrationServiceProvider;
    }

    /**
     * Exact, case-sensitive match with the constant as receiver, so a null topic returns false
     * instead of throwing.
     */
    public boolean canHandle(String topic) {
        return FcsIntegratedUpdateNotification.TOPIC.equals(topic);
    }

    /**
     * The topic argument is unused, because canHandle admits only one topic.
     */
    @Override
    public FcsIntegratedUpdateNotification buildFullNotification(String topic) {
        return new FcsIntegratedUpdateNotification(fcsIntegrationServiceProvider.isFcsIntegrated());
    }

    public void onSubscribe(String topic) {
        LOGGER.debug("Client subscribed to gun FCS integration update notifications with topic: {}", topic);
    }

    public void onUnsubscribe(String topic) {
        LOGGER.debug("Client unsubscribed from gun FCS integration update notifications with topic: {}", topic);
    }
}
