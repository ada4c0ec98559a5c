package com.privivio.sitaware.mobile.common.framework.notification;

/**
 * Enum of possible states for a notification.
 */
public enum NotificationState {
    /**
     * The notification contains a full snapshot of the current state.
     */
    FULL,

    /**
     * The notification contains part of the current state.
     */
    PARTIAL
}
