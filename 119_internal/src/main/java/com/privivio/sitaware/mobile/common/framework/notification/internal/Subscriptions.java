package com.privivio.sitaware.mobile.common.framework.notification.internal;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holder for subscriptions on topics.
 */
class Subscriptions {

    /**
     * A topic key exists only while it has at least one subscription. Null topics are rejected by
     * the map.
     */
    private final ConcurrentMap<String, Set<Subscription>> topicSubscriptions = new ConcurrentHashMap<>();

    /**
     * Returns a set of topics which is subscribed to.
     *
     * @return a set of topics
     */
    synchronized Set<String> getTopics() {
        // This is a read-only live view, not a copy. Iteration sees concurrent changes in a weakly
        // consistent way.
        return Collections.unmodifiableSet(topicSubscriptions.keySet());
    }

    /**
     * Gets the subscriptions.
     *
     * @param topic the topic to get subscriptions for
     * @return a set of subscriptions
     */
    synchronized Set<Subscription> getSubscriptions(String topic) {
        // Iterating the copy-on-write set sees a snapshot, so listeners can unsubscribe during
        // delivery.
        return topicSubscriptions.containsKey(topic)
                ? Collections.unmodifiableSet(topicSubscriptions.get(topic))
                : Collections.emptySet();
    }

    /**
     * Returns the topic of which a specific subscription is subscribed to.
     *
     * @param subscription the subscription to check for
     * @return the subscribed topic, or null if not subscribed
     */
    synchronized String getSubscribedTopic(Subscription subscription) {
        // This is a linear scan over every topic, and the first topic holding the ID wins.
        for (Map.Entry<String, Set<Subscription>> subscriptionEntry : topicSubscriptions.entrySet()) {
            Set<Subscription> subscriptions = subscriptionEntry.getValue();
            if (subscriptions.contains(subscription)) {
                return subscriptionEntry.getKey();
            }
        }
        return null;
    }

    /**
     * Adds the subscription.
     *
     * @param topic        the topic to subscribe to
     * @param subscription the subscription
     */
    synchronized void addSubscription(String topic, Subscription subscription) {
        // Holding the lock makes the check and put atomic with respect to removeSubscription.
        if (!topicSubscriptions.containsKey(topic)) {
            topicSubscriptions.put(topic, new CopyOnWriteArraySet<>());
        }
        topicSubscriptions.get(topic).add(subscription);
    }

    /**
     * Removes the subscription.
     *
     * @param subscription the subscription to unsubscribe
     */
    synchronized void removeSubscription(Subscription subscription) {
        String subscribedTopic = getSubscribedTopic(subscription);
        if (subscribedTopic == null) {
            return;
        }

        // The ID is removed from every topic set, not just the one found above.
        for (Set<Subscription> subscriptions : topicSubscriptions.values()) {
            subscriptions.remove(subscription);
        }

        // Empty topics are dropped so getTopics lists only topics that still have subscribers.
        if (topicSubscriptions.get(subscribedTopic).isEmpty()) {
            topicSubscriptions.remove(subscribedTopic);
        }
    }
}
