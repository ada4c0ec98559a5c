package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification when the fire plan was rejected
 */
public class RejectedFirePlanNotification extends NotificationUpdate<RejectedFirePlan> {
    /**
     * Used to subscribe to rejected fire plan notifications.
     */
    public static final String TOPIC = "fire-support-fo/fire-plans/rejected";

    /**
     * Always tagged with TOPIC, so it only reaches subscribers of the rejected fire plan topic.
     */
    public RejectedFirePlanNotification(RejectedFirePlan rejectedFirePlan) {
        super(rejectedFirePlan, TOPIC);
    }
}
