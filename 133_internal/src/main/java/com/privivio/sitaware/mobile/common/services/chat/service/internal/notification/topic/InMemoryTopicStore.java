package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.topic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one listener per subscribed topic, for providers that serve many topics at once.
 *
 * @param <L> the type of listener
 */
public class InMemoryTopicStore<L> {

    private final Map<String, L> listeners = new ConcurrentHashMap<>();

    public void add(String topic, L listener) {
        listeners.put(topic, listener);
    }

    /**
     * @return the listener of the topic, or null if there is none
     */
    public L get(String topic) {
        return listeners.get(topic);
    }

    public void remove(String topic) {
        listeners.remove(topic);
    }
}
