/*
 * Wraps a FirePlanUpdate as a notification on the fire plan update topic, and offers shortcuts
 * that build a one-item batch for a single new, changed or deleted fire plan.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;

import java.util.Collections;
import java.util.UUID;

public class FirePlanUpdateNotification extends NotificationUpdate<FirePlanUpdate> {

    public static final String TOPIC = "fire-support-fo/fire-plan/update";

    public FirePlanUpdateNotification(FirePlanUpdate firePlanUpdate) {
        super(firePlanUpdate, TOPIC);
    }

    /**
     * Each shortcut fills one of the three collections with a one-element immutable list and
     * leaves the other two as immutable empty lists, so the batch cannot be extended with the
     * FirePlanUpdate add methods.
     */
    public static FirePlanUpdateNotification fromNew(FirePlanItem newFirePlanItem) {
        return new FirePlanUpdateNotification(new FirePlanUpdate(Collections.emptyList(), Collections.emptyList(), Collections.singletonList(newFirePlanItem)));
    }

    public static FirePlanUpdateNotification fromUpdate(FirePlanItem updatedFirePlanItem) {
        return new FirePlanUpdateNotification(new FirePlanUpdate(Collections.singletonList(updatedFirePlanItem), Collections.emptyList(), Collections.emptyList()));
    }

    public static FirePlanUpdateNotification fromDelete(UUID deletedFirePlanItem) {
        return new FirePlanUpdateNotification(new FirePlanUpdate(Collections.emptyList(), Collections.singletonList(deletedFirePlanItem), Collections.emptyList()));
    }

}
