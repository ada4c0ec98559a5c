package com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi;

import java.util.Collection;

/**
 * Listener for changes to the filters for mission sharing.
 */
public interface MissionSharingFiltersListener {

    /**
     * Notifies the listener that filters for mission-sharing has been updated.
     * @param filters the new filter configurations.
     */
    void missionSharingFiltersUpdate(Collection<MissionSharingFilterBase> filters);

}
