package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.DeletedGunItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunItem;

import java.util.Collections;

/**
 * Notification wrapper that always uses TOPIC. The factory methods below each fill exactly one of
 * the three lists with one item.
 */
public class GunUpdateNotification extends NotificationUpdate<GunUpdate> {

    /**
     * Must stay equal to the string GunNotificationProvider.canHandle checks, or subscribers on
     * this topic are not served.
     */
    public static final String TOPIC = "fire-support/fire-missions/gun/update";

    public GunUpdateNotification(GunUpdate gunUpdate) {
        super(gunUpdate, TOPIC);
    }

    /**
     * Convenience method for creating a notification for a new entry
     * @param newGunItem the created gun item
     * @return the new notification object
     */
    public static GunUpdateNotification fromNew(GunItem newGunItem) {
        // The constructor takes its lists in the order updated, deleted, created, so the new item
        // goes in the third position.
        return new GunUpdateNotification(new GunUpdate(Collections.emptyList(), Collections.emptyList(), Collections.singletonList(newGunItem)));
    }

    /**
     * Convenience method for creating a notification for an updated entry
     * @param updatedGunItem the updated gun item
     * @return the new notification object
     */
    public static GunUpdateNotification fromUpdate(GunItem updatedGunItem) {
        return new GunUpdateNotification(new GunUpdate(Collections.singletonList(updatedGunItem), Collections.emptyList(), Collections.emptyList()));
    }

    /**
     * Convenience method for creating a notification for a deleted entry
     * @param deletedGunItem the deleted gun item
     * @return the new notification object
     */
    public static GunUpdateNotification fromDelete(DeletedGunItem deletedGunItem) {
        return new GunUpdateNotification(new GunUpdate(Collections.emptyList(), Collections.singletonList(deletedGunItem), Collections.emptyList()));
    }
}
