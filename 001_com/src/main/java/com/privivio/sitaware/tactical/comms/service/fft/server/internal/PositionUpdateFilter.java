package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.position.Position;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a filter for position updates. It limits the accuracy of the trails
 * on other clients, as well as the update rate over the network (and to the
 * rest of the platform).
 * <p>
 * Updates should be sent to the filter using the
 * {@link #shouldUpdate(Position)} method.
 *
 */
public class PositionUpdateFilter {

    private static final Logger logger = LoggerFactory.getLogger(PositionUpdateFilter.class);
    public static final int MILLISECONDS_PER_SECOND = 1000;

    private final long maxDistanceBeforeUpdate;
    private final long maxRefreshPeriodMs;
    private final int maxAllowableInaccuracy;

    /**
     * A null last position means the first acceptable position always passes.
     */
    private Position lastPosition = null;
    private long lastUpdateTime = 0;

    /**
     * Constructs a filter with the given limits.
     *
     * @param maximumRefreshPeriod the max time (seconds) between position updates.
     * @param maximumAllowableInaccuracy the max accuracy allowed for position updates.
     * @param maximumDistanceBeforeUpdate the max distance (meters) between position updates.
     */
    public PositionUpdateFilter(long maximumRefreshPeriod, int maximumAllowableInaccuracy, long maximumDistanceBeforeUpdate) {
        // The period is given in seconds and stored in milliseconds; for example, 30 becomes
        // 30000.
        this.maxRefreshPeriodMs = maximumRefreshPeriod * MILLISECONDS_PER_SECOND;
        this.maxAllowableInaccuracy = maximumAllowableInaccuracy;
        this.maxDistanceBeforeUpdate = maximumDistanceBeforeUpdate;
    }

    /**
     * Offers a position for filtering.
     *
     * @param currentPosition a position to check.
     * @return true if the updater should use the position for updates.
     */
    public boolean shouldUpdate(Position currentPosition) {

        ArgumentValidation.assertNotNull("Position", currentPosition);

        // Accuracy is checked first, so a rejected position never reaches the time or distance
        // checks.
        if (isInaccurate(currentPosition)) {
            logger.debug("No position update in fft due to inaccuracy. current precision '{}', current accuracy '{}', max allowable inaccuracy '{}'.",
                    currentPosition.getPrecision(), currentPosition.getDeviceAccuracy(), maxAllowableInaccuracy);
            return false;
        }

        // A position must be strictly newer than the last accepted one. The check is skipped when
        // either position has no time of fix.
        if (currentPosition.getTimeOfFix() != null
                && lastPosition != null && lastPosition.getTimeOfFix() != null
                && currentPosition.getTimeOfFix() <= lastPosition.getTimeOfFix()) {

            logger.debug("No position update in fft due to time of fix. New time of fix: {} Previous time: {}",
                    currentPosition.getTimeOfFix(), lastPosition.getTimeOfFix());

            return false;
        }

        // If all other checks are cleared, and reliable time is true, test if current timeOfFix is "ahead" of reliable time.
        if (SystemTimeProvider.isReliable() && currentPosition.getTimeOfFix() != null) {
            long reliableTime = SystemTimeProvider.getTime();
            long delta = currentPosition.getTimeOfFix() - reliableTime;

            if (delta > MILLISECONDS_PER_SECOND) {
                // Position is more than 1 full second in the future, skip.
                logger.debug("Position to update has a timeOfFix in the future '{}', while reliable time is '{}'. Making the position ahead in time by '{}' ms.",
                        currentPosition.getTimeOfFix(), reliableTime, delta);
                return false;
            }
        }
        // This is the only place state changes. Accept when this is the first position, the
        // refresh period has elapsed, or the distance threshold was exceeded. The refresh timer
        // uses system time, not the time of fix.
        if ((lastPosition == null) || isRefreshDue() || hasMovedBeyondThreshold(currentPosition)) {
            lastPosition = currentPosition;
            lastUpdateTime = SystemTimeProvider.getSystemTime();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Test if the accuracy is outside of allowed levels.
     *
     * @param position the position to check.
     * @return true if the accuracy is outside of allowed levels.
     */
    private boolean isInaccurate(Position position) {
        Float precision = position.getPrecision();
        Float deviceAccuracy = position.getDeviceAccuracy();

        if (deviceAccuracy != null && precision != null) {
            // The inaccuracy is the product of both values; for example, 5 × 2 = 10 exceeds a
            // limit of 8. If either value is null, the position counts as accurate.
            return deviceAccuracy * precision > maxAllowableInaccuracy;
        }
        return false;
    }

    /**
     * Test if the distance between the last position and the given position has
     * changed beyond threshold.
     *
     * @param position the position to check.
     * @return true if the distance between the last position and the given
     * position has changed beyond threshold.
     */
    private boolean hasMovedBeyondThreshold(Position position) {
        // Only called once lastPosition is non-null, because of the short-circuit in shouldUpdate.
        // Exactly the threshold distance does not count as moved.
        return DistanceUtil.calculateDistance(lastPosition.getLatitude(), lastPosition.getLongitude(),
                position.getLatitude(), position.getLongitude()) > maxDistanceBeforeUpdate;
    }

    /**
     * Check if the timer has elapsed since last update.
     *
     * @return true if the timer has elapsed since last update.
     */
    private boolean isRefreshDue() {
        // Uses >= so a refresh is due at exactly the period. A lastUpdateTime of 0 makes it due at
        // once.
        return (SystemTimeProvider.getSystemTime() - lastUpdateTime) >= maxRefreshPeriodMs;
    }

}
