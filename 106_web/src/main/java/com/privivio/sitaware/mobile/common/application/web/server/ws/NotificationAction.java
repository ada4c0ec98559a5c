/*
 * Lists the two request actions and maps each to its lowercase wire string; fromValue matches
 * exactly and throws IllegalArgumentException with the given value as message for any other
 * string, null included.
 */
package com.privivio.sitaware.mobile.common.application.web.server.ws;

/**
 * Represents a valid NotificationRequest action field
 */
public enum NotificationAction {
    SUBSCRIBE("subscribe"), UNSUBSCRIBE("unsubscribe");

    private final String value;

    NotificationAction(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static NotificationAction fromValue(String value) {
        for (NotificationAction action : NotificationAction.values()) {
            if (action.value.equals(value)) {
                return action;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
