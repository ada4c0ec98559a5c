/*
 * Names the state items that an FcsUpdate can report as changed.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification;

public enum FcsNotificationType {
    PENDING_COMMANDS,
    ACTIVE_FIRE_MISSION,
    LAST_TIMED_OUT_PENDING_COMMAND,
    LAST_FIRE_ORDER_REJECT,
    LAST_INVALID_MESSAGE_CONTENT_ERROR
}
