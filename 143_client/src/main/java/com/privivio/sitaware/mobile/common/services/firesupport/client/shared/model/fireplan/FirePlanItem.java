/*
 * Extends a fire plan with three client-side values: a UUID derived from the plan id, a lock flag
 * for user input, and a list of FirePlanFireMissionItem wrappers. The copying constructor fills
 * the superclass from the source plan, then wraps each of the plan's fire missions, using the
 * callsign to mark the local observer's own missions. The no-argument constructor leaves uuid null
 * and the list empty.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirePlanItem extends FirePlan implements Serializable {
    private UUID uuid;

    /**
     * Indicates if the fire plan should be locked for user input. The lock is by default deactivated.
     */
    private boolean lockedForUserInput = false;

    /**
     * List with fire plan fire missions related to the fire plan
     */
    private ArrayList<FirePlanFireMissionItem> firePlanFireMissionItems = new ArrayList<>();

    public FirePlanItem() {
    }

    public FirePlanItem(FirePlan fp, String ownCallsign) {
        // The last two superclass arguments are always null, whatever the source plan holds.
        super(fp.getId(),
                fp.getLastModified(),
                fp.getLastModifiedBy(),
                fp.getName(),
                fp.getHhour(),
                fp.getState(),
                fp.getCreatedBy(),
                fp.getFirePlanJfc(),
                fp.getFirePlanResponsible(),
                fp.getComment(),
                fp.getFireMissions(),
                fp.getCustomAttributes(),
                null,
                null);
        this.uuid = FireSupportUtil.fromStcIdToUuid(fp.getId());
        // Throws a NullPointerException if fp.getFireMissions() is null. If the list is non-empty,
        // a null ownCallsign also throws, inside the item constructor.
        this.firePlanFireMissionItems = getFirePlanFireMissionItems(fp.getFireMissions(), ownCallsign);
    }

    /**
     * Indicates if the fire plan should be locked for user input. The lock is by default deactivated.
     */
    public boolean isLockedForUserInput() {
        return lockedForUserInput;
    }
    public void setLockedForUserInput(boolean lockedForUserInput) {
        this.lockedForUserInput = lockedForUserInput;
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up here. The
     * list is not rebuilt when the superclass fire missions change later.
     */
    public List<FirePlanFireMissionItem> getFirePlanFireMissionItems() {
        return firePlanFireMissionItems;
    }

    /**
     * Keeps the input order, one wrapper per mission. For example, three missions become three
     * items in the same order, and an empty list gives an empty result.
     */
    private ArrayList<FirePlanFireMissionItem> getFirePlanFireMissionItems(List<FirePlanFireMission> firePlanFireMissions, String ownCallsign) {
        ArrayList<FirePlanFireMissionItem> firePlanFireMissionItems = new ArrayList<>();

        for (FirePlanFireMission firePlanFireMission : firePlanFireMissions) {
            firePlanFireMissionItems.add(new FirePlanFireMissionItem(
                    firePlanFireMission,
                    ownCallsign));
        }
        return firePlanFireMissionItems;
    }
}
