package com.privivio.sitaware.tactical.comms.service.zeroize.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;

import java.util.Arrays;
import java.util.Collection;

/**
 * ZeroizeValidator class is used to validate zeroize input.
 */
public class ZeroizeValidator {

    private ZeroizeValidator() {
    }

    /**
     * Validate that the timestamp is not too far into the future.
     *
     * @param zeroizeInfo           to validate
     * @param futureThresholdMillis future threshold
     * @throws java.lang.IllegalArgumentException if the zeroize timestamp is too far into the future
     */
    public static void validate(ZeroizeInfo zeroizeInfo, long futureThresholdMillis) {
        // zeroizeInfo must be non-null. Only the timestamp is checked, and the other fields are
        // used only in the error message.
        validate(zeroizeInfo.getDataType(), zeroizeInfo.getMissions(), zeroizeInfo.getTimestamp(), futureThresholdMillis);
    }

    /**
     * Validate that the timestamp is not too far into the future.
     *
     * @param dataType              for the zeroize
     * @param missions              for the zeroize
     * @param zeroizeTimestamp      timestamp for the zeroize
     * @param futureThresholdMillis future threshold
     * @throws java.lang.IllegalArgumentException if the zeroize timestamp is too far into the future
     */
    public static void validate(ZeroizableDataType dataType, Collection<MissionId> missions, long zeroizeTimestamp, long futureThresholdMillis) {

        // Zeroize timestamp is not in the future
        if (zeroizeTimestamp > SystemTimeProvider.getTime() + futureThresholdMillis) {
            // Timestamps in the past are never rejected, and exactly now plus the threshold
            // passes. With now 1000000 and threshold 120000, 1120000 is accepted and 1120001
            // throws. Missions must be non-null for this message to be built.
            throw new IllegalArgumentException(String.format("Zeroize of data type: %s in missions: %s is in the future: %s ", dataType, Arrays.toString(missions.toArray((new MissionId[] {}))), zeroizeTimestamp));
        }
    }

}
