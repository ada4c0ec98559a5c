package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.DeletedFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;

import java.util.Collections;

/**
 * Notification component for delivering fire mission updates.
 */
public class FireMissionUpdateNotification extends NotificationUpdate<FireMissionUpdate> {

    public static final String TOPIC = "fire-support/fire-missions/update";

    public FireMissionUpdateNotification(FireMissionUpdate fireMissionUpdate) {
        super(fireMissionUpdate, TOPIC);
    }

    /**
     * Create a update with a new fire mission.
     */
    public static FireMissionUpdateNotification fromNew(FireMissionItem newFireMission) {
        // The singleton and empty lists are immutable, so the add methods on this update throw
        // UnsupportedOperationException.
        return new FireMissionUpdateNotification(new FireMissionUpdate(
                Collections.emptyList(), Collections.emptyList(), Collections.singletonList(newFireMission)));
    }

    /**
     * Create a update with an updated fire mission.
     */
    public static FireMissionUpdateNotification fromUpdate(FireMissionItem updatedFireMission) {
        // Same (updated, deleted, new) order as the constructor. The single item goes in the first
        // slot.
        return new FireMissionUpdateNotification(new FireMissionUpdate(
                Collections.singletonList(updatedFireMission), Collections.emptyList(), Collections.emptyList()));
    }

    /**
     * Create a delete update.
     * @param deletedFireMission DeletedFireMissionItem representing the deleted fire mission.
     */
    public static FireMissionUpdateNotification fromDelete(DeletedFireMissionItem deletedFireMission) {
        // The deleted item goes in the second slot, and the other two lists are empty and
        // immutable.
        return new FireMissionUpdateNotification(new FireMissionUpdate(
                Collections.emptyList(), Collections.singletonList(deletedFireMission), Collections.emptyList()));
    }
}
