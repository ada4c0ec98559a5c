package com.privivio.sitaware.video.track.sharing.lib;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;

/**
 * Helper class that determines when a shared external track should be updated.
 */

public class VideoTrackSharerUpdateTrigger {
    private final long maximumDistanceBeforeUpdate;
    private final long maximumRefreshPeriod;
    /**
     * This is zero until the first send. The first call sends whatever the time is, because
     * lastUpdatedTrack is still null.
     */
    private long lastUpdatedTime = 0;
    private ExternalTrack lastUpdatedTrack;
    private ExternalTrackPosition lastUpdatedPosition;

    /**
     * Constructor.
     *
     * @param maximumRefreshPeriod        how often to update in seconds
     * @param maximumDistanceBeforeUpdate maximum distance before update in meters
     */
    public VideoTrackSharerUpdateTrigger(long maximumRefreshPeriod, long maximumDistanceBeforeUpdate) {
        // The period is converted from seconds to milliseconds for comparison with system time,
        // e.g. 30 becomes 30000.
        this.maximumRefreshPeriod = maximumRefreshPeriod * 1000;
        this.maximumDistanceBeforeUpdate = maximumDistanceBeforeUpdate;
    }

    /**
     * Evaluates whether or not an update should be sent.
     *
     * @param track         the Track data
     * @param trackPosition the Position of the track
     * @return true if update should be sent
     */
    public boolean shouldUpdate(ExternalTrack track, ExternalTrackPosition trackPosition) {
        // If there is no received data or new time of last update has occurred
        if (lastUpdatedTrack == null || track.getTimeOfLastUpdate() > lastUpdatedTrack.getTimeOfLastUpdate()) {
            // If published track has not been sent or trigger has been activated, send update
            if (lastUpdatedTrack == null || timeTriggered() || distanceTriggered(trackPosition)) {
                // Remember what was last sent
                lastUpdatedTrack = track;
                // The stored position is the reference for the next distance check, not the latest
                // position received.
                lastUpdatedPosition = trackPosition;
                // Reset time trigger
                lastUpdatedTime = SystemTimeProvider.getSystemTime();
                return true;
            }
        }
        // A track whose time of last update is not newer than the last sent one is always dropped,
        // even when a time or distance trigger would fire.
        return false;
    }

    /**
     * Check if enough distance has passed for trigger.
     */
    private boolean distanceTriggered(ExternalTrackPosition position) {
        // This is only called after the first send, because the null check on lastUpdatedTrack
        // short-circuits first, so lastUpdatedPosition is set by then.
        double dist = DistanceUtil.calculateDistance(
                lastUpdatedPosition.getLatitude(), lastUpdatedPosition.getLongitude(),
                position.getLatitude(), position.getLongitude());
        // The comparison is strict, e.g. with a limit of 100 a move of exactly 100 does not
        // trigger but 101 does.
        return dist > maximumDistanceBeforeUpdate;
    }

    /**
     * Check if enough time has passed for trigger.
     */
    private boolean timeTriggered() {
        // The check is inclusive, so an update is due exactly one period after the last send, e.g.
        // 30000 ms.
        return (SystemTimeProvider.getSystemTime() - lastUpdatedTime >= maximumRefreshPeriod);
    }
}
