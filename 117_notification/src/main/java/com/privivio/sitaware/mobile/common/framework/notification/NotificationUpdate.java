package com.privivio.sitaware.mobile.common.framework.notification;

import java.io.Serializable;
import java.util.Objects;

/**
 * An update containing data for a specific notification topic.
 * <p/>
 * State of the data is controlled by the state flag in the {@link NotificationUpdate}.
 *
 * @param <T> the data for a specific notification.
 * @see NotificationState
 */
public class NotificationUpdate<T extends Serializable> implements Serializable {
    /**
     * Bounded to Serializable so the payload can be serialized along with the update.
     */
    private T data;
    private String topic;
    private NotificationState state;

    /**
     * Leaves data, topic and state all null.
     */
    public NotificationUpdate() {
    }

    public NotificationUpdate(T data, String topic) {
        this.data = data;
        this.topic = topic;
        // Updates start as PARTIAL; callers mark full snapshots with setState.
        this.state = NotificationState.PARTIAL;
    }

    public String getTopic() {
        return topic;
    }

    public T getData() {
        return data;
    }

    public NotificationState getState() {
        return state;
    }

    public void setState(NotificationState state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationUpdate<?> that = (NotificationUpdate<?>) o;
        // The same data and topic with a different state compares unequal.
        return Objects.equals(data, that.data) && Objects.equals(topic, that.topic) && Objects.equals(state, that.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, topic, state);
    }
}
