/*
 * Wraps a GunFirePlanUpdate as a notification on a fixed topic, which is the topic
 * GunFirePlanNotificationProvider accepts. The three static factories each build an update with
 * exactly one entry in one list and empty lists for the other two. This gives a single-change
 * notification for a creation, an update or a deletion.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;

import java.util.Collections;
import java.util.UUID;

/**
 * Notifications for updates to fire plans from Gun Commander.
 */
public class GunFirePlanUpdateNotification extends NotificationUpdate<GunFirePlanUpdate> {
    /**
     * Must stay identical to the value checked in GunFirePlanNotificationProvider.canHandle, or
     * that provider stops matching this topic.
     */
    public static final String TOPIC = "fire-support-gun/fire-plan/update";

    public GunFirePlanUpdateNotification(GunFirePlanUpdate gunFirePlanUpdate) {
        super(gunFirePlanUpdate, TOPIC);
    }

    /**
     * The lists built here are immutable, so the add methods on the wrapped update throw if called
     * later.
     */
    public static GunFirePlanUpdateNotification fromNew(FirePlanItem newFirePlanItems) {
        return new GunFirePlanUpdateNotification(new GunFirePlanUpdate(Collections.emptyList(),
                                                                       Collections.emptyList(),
                                                                       Collections.singletonList(newFirePlanItems)));
    }

    public static GunFirePlanUpdateNotification fromUpdate(FirePlanItem updatedFirePlanItem) {
        return new GunFirePlanUpdateNotification(new GunFirePlanUpdate(Collections.singletonList(updatedFirePlanItem),
                                                                       Collections.emptyList(),
                                                                       Collections.emptyList()));
    }

    /**
     * A deletion carries only the plan's UUID, not the full item.
     */
    public static GunFirePlanUpdateNotification fromDelete(UUID deletedFirePlanItems) {
        return new GunFirePlanUpdateNotification(new GunFirePlanUpdate(Collections.emptyList(),
                                                                       Collections.singletonList(deletedFirePlanItems),
                                                                       Collections.emptyList()));
    }
}
