package com.privivio.sitaware.tactical.comms.service.unit.internal.missionsharing;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;

/**
 * Checks a mission sharing filter before it is distributed.
 */
final class FilterValidator {

    private FilterValidator() {
    }

    /**
     * @throws IllegalArgumentException if the filter, one of its missions or its time is missing,
     * or if it shares a mission with itself
     */
    static void validate(MissionSharingFilterBase filter) {
        ArgumentValidation.assertNotNull("missionSharingFilter", filter);
        ArgumentValidation.assertNotNull("sendingMissionId", filter.getSendingMissionId());
        ArgumentValidation.assertNotNull("receivingMissionId", filter.getReceivingMissionId());
        ArgumentValidation.assertNotNull("lastUpdated", filter.getLastUpdated());
        if (filter.getSendingMissionId() == filter.getReceivingMissionId()) {
            throw new IllegalArgumentException("A filter to and from itself, has no meaning.");
        }
    }
}
