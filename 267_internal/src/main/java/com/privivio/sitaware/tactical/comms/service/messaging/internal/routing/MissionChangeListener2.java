/*
 * Turns mission activation, deactivation and network-set changes into a full association refresh
 * on the manager's executor; the mission state passed in each event is not read.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.internalapi.adapters.MissionChangeListenerAdapter;

import java.util.List;

class MissionChangeListener2 extends MissionChangeListenerAdapter {

    /**
     * The reference to the messaging association manager needed to update the
     * mission associations.
     */
    private final MessagingAssociationManager messagingAssociationManager;

    MissionChangeListener2(MessagingAssociationManager messagingAssociationManager) {
        this.messagingAssociationManager = messagingAssociationManager;
    }

    @Override
    public void missionActivated(MissionState missionState) {
        messagingAssociationManager.scheduleUpdate();
    }

    @Override
    public void missionDeactivated(MissionState missionState) {
        messagingAssociationManager.scheduleUpdate();
    }

    @Override
    public void missionNetworksChanged(MissionState missionState, List<String> networksAdded, List<String> networksRemoved) {
        // The added and removed network lists are not used, since the refresh recomputes every
        // network from current mission state.
        messagingAssociationManager.scheduleUpdate();
    }
}
