/*
 * Binds a GlobalFieldsUpdate payload to the fixed global-fields topic so the notification
 * framework can route it; newUpdate wraps a bare GlobalFields value in one step.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;

/**
 * Notification for delivering Global Fields updates.
 */
public class GlobalFieldsUpdateNotification extends NotificationUpdate<GlobalFieldsUpdate> {
    /**
     * The provider's canHandle check compares against this string, so changing it changes which
     * subscriptions receive this notification.
     */
    public static final String TOPIC = "fire-support/global-fields";

    public GlobalFieldsUpdateNotification(GlobalFieldsUpdate globalFieldsUpdate) {
        super(globalFieldsUpdate, TOPIC);
    }

    public static GlobalFieldsUpdateNotification newUpdate(GlobalFields globalFields) {
        return new GlobalFieldsUpdateNotification(new GlobalFieldsUpdate(globalFields));
    }
}
