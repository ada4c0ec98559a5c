/*
 * Looks up a trajectory type by its display name.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

public class FcsTrajectoryTypeUtil {

    private FcsTrajectoryTypeUtil() {
        /*
         * Util class
         */
    }

    /**
     * Case-sensitive scan of the display names: HighAngle gives HIGH, while HIGH or null gives
     * null.
     */
    public static FcsTrajectoryType convert(String name) {
        for (FcsTrajectoryType value : FcsTrajectoryType.values()) {
            if (value.toString().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
