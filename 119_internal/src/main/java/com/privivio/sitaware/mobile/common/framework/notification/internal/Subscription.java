package com.privivio.sitaware.mobile.common.framework.notification.internal;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationListener;

import java.util.Objects;
import java.util.UUID;

/**
 * Holder for a {@link NotificationListener} and a UUID representing a subscription.
 */
class Subscription {

    private NotificationListener listener;
    private final UUID subscriptionId;

    /**
     * Instantiates a new subscription.
     *
     * @param subscriptionId the subscription ID
     */
    Subscription(UUID subscriptionId) {
        // The listener stays null, so this form is only for lookups and removal.
        this.subscriptionId = subscriptionId;
    }

    /**
     * Instantiates a new subscription with a random ID.
     *
     * @param listener the listener
     */
    Subscription(NotificationListener listener) {
        this.listener = listener;
        // A random UUID makes the ID unique in practice without any shared counter.
        this.subscriptionId = UUID.randomUUID();
    }

    /**
     * Gets the listener.
     *
     * @return the listener
     */
    NotificationListener getListener() {
        return listener;
    }

    /**
     * Gets the subscription ID.
     *
     * @return the subscription ID
     */
    UUID getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Subscription that = (Subscription) o;
        return Objects.equals(subscriptionId, that.subscriptionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(subscriptionId);
    }
}
