package com.privivio.sitaware.mobile.common.framework.notification;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import java.util.UUID;

/**
 * Connects providers, publishers and listeners through topic strings. A subscription can be ended
 * only through the UUID returned by subscribe, so callers must keep it. Providers and listeners
 * are raw types here, so update types are not checked.
 */
@SDKProvidedService
public interface NotificationService {
    /**
     * Registers a notification provider.
     *
     * @param provider the provider.
     */
    void registerNotificationProvider(NotificationProvider provider);

    /**
     * Unregisters a notification provider.
     *
     * @param provider the provider to be removed.
     */
    void unregisterNotificationProvider(NotificationProvider provider);

    /**
     * Publishes a notification update.
     *
     * @param update the update.
     */
    void publish(NotificationUpdate update);

    /**
     * Subscribe to a topic and set a listener to act on future notifications on this topic.
     *
     * @param topic          the topic to subscribe to.
     * @param notificationListener a listener acting on notifications on the topic.
     * @return a subscription id.
     */
    <T extends NotificationUpdate> UUID subscribe(String topic, NotificationListener<T> notificationListener);

    /**
     * Unsubscribes to a notification event.
     *
     * @param subscriptionId the id to unsubscribe to.
     */
    void unsubscribe(UUID subscriptionId);
}
