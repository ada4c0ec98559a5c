package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.DeletedGunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;

import java.util.Collections;

/**
 * Notification class for notifying clients about changes in the fire mission collection for the gun commander.
 * <p>
 * Primarily used when performing a full read operation obtaining data from {@link com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache}
 */
public class GunCommanderFireMissionUpdateNotification
        extends NotificationUpdate<GunCommanderFireMissionUpdate> {

    /**
     * Matched by exact equality in GunCommanderFireMissionNotificationProvider.canHandle.
     */
    public static final String TOPIC = "fire-support/fire-missions-gun/update";

    public GunCommanderFireMissionUpdateNotification(GunCommanderFireMissionUpdate fireSupportGunUpdate) {
        super(fireSupportGunUpdate, TOPIC);
    }

    /**
     * Creates a notification from a new {@link GunCommanderFireMissionItem}
     *
     * @param newGunCommanderFireMissionItem new fire mission item
     * @return notification wrapping the new fire mission
     */
    public static GunCommanderFireMissionUpdateNotification fromNew(GunCommanderFireMissionItem newGunCommanderFireMissionItem) {
        // Built from fixed-size lists, so calling add methods on the resulting update throws
        // UnsupportedOperationException. The update source stays null.
        GunCommanderFireMissionUpdate update = new GunCommanderFireMissionUpdate(
                Collections.emptyList(),
                Collections.emptyList(),
                Collections.singletonList(newGunCommanderFireMissionItem)
        );
        return new GunCommanderFireMissionUpdateNotification(update);
    }

    /**
     * Creates a notification from a updated {@link GunCommanderFireMissionItem}
     *
     * @param updatedGunCommanderFireMissionItem updated fire mission
     * @return notification wrapping the updated fire mission
     */
    public static GunCommanderFireMissionUpdateNotification fromUpdate(GunCommanderFireMissionItem updatedGunCommanderFireMissionItem) {
        // Same shape as fromNew, with the item in the updated list instead.
        GunCommanderFireMissionUpdate update = new GunCommanderFireMissionUpdate(
                Collections.singletonList(updatedGunCommanderFireMissionItem),
                Collections.emptyList(),
                Collections.emptyList()
        );
        return new GunCommanderFireMissionUpdateNotification(update);
    }

    /**
     * Creates a notification from a {@link DeletedGunCommanderFireMissionItem}
     *
     * @param deletedGunCommanderFireMissionItem deleted fire mission item
     * @return notification wrapping the deleted fire mission
     */
    public static GunCommanderFireMissionUpdateNotification fromDelete(DeletedGunCommanderFireMissionItem deletedGunCommanderFireMissionItem) {
        // Same shape as fromNew, with the item in the deleted list instead.
        GunCommanderFireMissionUpdate update = new GunCommanderFireMissionUpdate(
                Collections.emptyList(),
                Collections.singletonList(deletedGunCommanderFireMissionItem),
                Collections.emptyList()
        );
        return new GunCommanderFireMissionUpdateNotification(update);
    }
}
