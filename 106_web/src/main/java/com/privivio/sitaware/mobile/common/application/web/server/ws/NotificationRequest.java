package com.privivio.sitaware.mobile.common.application.web.server.ws;

/**
 * A web socket client's request to subscribe to or unsubscribe from a notification topic, e.g.
 * {"id":"1","action":"subscribe","topic":"fft"}.
 */
public class NotificationRequest {

    private String id;
    private String action;
    private String topic;

    public String getId() {
        return id;
    }

    /**
     * @return the action, or null if none was given
     * @throws IllegalArgumentException if the action is not one of the {@link NotificationAction} values
     */
    public NotificationAction getAction() {
        return action != null ? NotificationAction.fromValue(action) : null;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public String toString() {
        return "NotificationRequest{id=" + id + ", action=" + action + ", topic=" + topic + "}";
    }
}
