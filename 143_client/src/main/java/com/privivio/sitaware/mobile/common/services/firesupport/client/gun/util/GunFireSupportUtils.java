package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanFireMissionItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;

import java.util.Optional;

/**
 * Static helpers for gun timestamps and for finding which gun fire mission belongs to this unit.
 */
public class GunFireSupportUtils {
    /**
     * Minimal interval in milliseconds when updating a lastModified time of
     * an entry.
     */
    public static final long MIN_TIME_INTERVAL = 1;

    private GunFireSupportUtils() {
    }

    /**
     * Returns a lastModified "one millisecond" ahead of the existing lastModified time, or the current
     * time, based on which of the two is most recent.
     *
     * @param existingTime The latest stored timestamp, which is used to find current time when current time is less
     *                     than previous time
     * @param now The timestamp for when an update is about to occur
     * @return An updated timestamp that is later than the existing one
     */
    public static long getLastModifiedToMostRecent(long existingTime, long now) {
        if (existingTime >= now) {
            existingTime = existingTime + MIN_TIME_INTERVAL;
            return existingTime;
        }
        return now;
    }

    /**
     * Return the own gun fire mission related to the given fire plan item.
     *
     * @param firePlanFireMissionItem the fire plan item to get the gun fire mission from
     * @param ownFftId the own fft id
     * @return the own gun fire mission
     */
    public static Optional<GunFireMission> getOwnGunFireMission(FirePlanFireMissionItem firePlanFireMissionItem, Long ownFftId) {
        // If several missions match, the first in list order is returned. If none match, the
        // result is empty.
        return firePlanFireMissionItem.getGunFireMissions().stream()
                .filter(gunFireMission -> isOwnGunFireMission(gunFireMission, ownFftId))
                .findFirst();
    }

    /**
     * Checks if the given gun fire mission is the own gun fire mission based on the given fft id.
     *
     * @param gunFireMission the gun fire mission to check
     * @param ownFftId the own fft id
     * @return true if the gun fire mission is the own gun fire mission; false otherwise
     */
    public static boolean isOwnGunFireMission(GunFireMission gunFireMission, Long ownFftId) {
        // Only guns identified by an FftGunId can count as own. A null ownFftId gives false before
        // any ids are compared.
        return gunFireMission.getGunId() instanceof FftGunId && ownFftId != null && ((FftGunId) gunFireMission.getGunId()).getGunId() == ownFftId;
    }
}
