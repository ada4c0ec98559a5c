package com.privivio.sitaware.mobile.common.services.plan.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification published when plan folders are added on disk.
 */
public class PlanFileNotification extends NotificationUpdate<PlanFileUpdate> {
    public static final String TOPIC = "plans/file";

    public PlanFileNotification(PlanFileUpdate data) {
        super(data, TOPIC);
    }
}
