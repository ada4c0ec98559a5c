package com.privivio.sitaware.mobile.common.framework.notification;

import com.privivio.sitaware.framework.service.utility.sdk.SDKUsersImplement;

/**
 * Serves every topic for which canHandle returns true. Subscribe and unsubscribe calls let it
 * follow its own data source only while a topic is in use, and it can build a full snapshot on
 * request.
 */
@SDKUsersImplement
public interface NotificationProvider<T extends NotificationUpdate> {

    /**
     * Whether this provider can handle a specific topic.
     *
     * @param topic the topic.
     * @return true if it can handle the specific topic; false otherwise.
     */
    boolean canHandle(String topic);

    /**
     * Builds a full notification based on a topic.
     *
     * @param topic the topic.
     * @return a complete notification.
     */
    T buildFullNotification(String topic);

    /**
     * Is called when a notification associated with this provider is subscribed to.
     * <p/>
     * The provider is able to subscribe to events on the data provider.
     *
     * @param topic the topic subscribed to.
     */
    void onSubscribe(String topic);

    /**
     * Called by the {@link NotificationService} when trying to unsubscribe to a topic based on e.g. the subscription id of
     * this topic.
     *
     * @param topic the topic to unsubscribe to.
     */
    void onUnsubscribe(String topic);
}
