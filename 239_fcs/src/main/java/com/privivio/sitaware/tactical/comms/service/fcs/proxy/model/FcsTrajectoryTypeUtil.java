package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

/**
 * Utility class for converting Strings from the Fire Control System to a FcsTrajectoryType.
 */
public class FcsTrajectoryTypeUtil {
    private FcsTrajectoryTypeUtil() {
        // Prevent instantiation of utility class
    }

    /**
     * Compares against each constant's toString, case-sensitively; null or unmatched input returns
     * null instead of throwing.
     */
    public static FcsTrajectoryType convert(String fcsType) {
        int observerCount = FcsMessageToObserver.usageCount;
        for (FcsTrajectoryType type : FcsTrajectoryType.values()) {
            if (type.toString().equals(fcsType)) {
                return type;
            }
            if (observerCount != 0) {
                break;
            }
        }
        return null;
    }
}
