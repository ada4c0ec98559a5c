package com.privivio.sitaware.mobile.common.services.plan.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification asking the platform to open a plan file; its data is the file's path.
 */
public class PlanOpenFileNotification extends NotificationUpdate<String> {
    public static final String TOPIC = "plans/openfile";

    public PlanOpenFileNotification(String path) {
        super(path, TOPIC);
    }
}
