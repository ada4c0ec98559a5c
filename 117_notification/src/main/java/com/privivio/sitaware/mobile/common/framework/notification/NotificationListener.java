package com.privivio.sitaware.mobile.common.framework.notification;

import com.privivio.sitaware.framework.service.utility.sdk.SDKUsersImplement;

/**
 * Receives updates for a subscribed topic; the type parameter fixes which update type arrives.
 */
@SDKUsersImplement
public interface NotificationListener<T extends NotificationUpdate> {
    /**
     * Is called when a notification update has occurred.
     *
     * @param update the update.
     */
    void notification(T update);
}
