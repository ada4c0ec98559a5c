package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;

import javax.inject.Inject;

/**
 * Utility class for checking state on tracks.
 */
public class TrackUtility {

    private final long inactiveLimitMilliseconds;

    @Inject
    public TrackUtility(FftConfiguration fftConfiguration) {
        // The 1000L makes the product a long, so a large timeout in seconds cannot overflow.
        // Example: 300 s gives 300000 ms.
        inactiveLimitMilliseconds = fftConfiguration.getFftTimeOutSeconds() * 1000L;
    }

    /**
     * Calculate whether the track is considered inactive or not.
     *
     * @return true if the track is inactive.
     */
    public boolean isInactive(Symbol track) {
        long heartbeat = track.getProperties().getLastHeartbeat();
        // Inactive only if strictly older. Example: a 60000 ms limit at time 100000 gives a
        // threshold of 40000. A heartbeat at 40000 is still active; one at 39999 is inactive.
        long inactiveThreshold = SystemTimeProvider.getTime() - inactiveLimitMilliseconds;

        return heartbeat < inactiveThreshold;
    }

}
