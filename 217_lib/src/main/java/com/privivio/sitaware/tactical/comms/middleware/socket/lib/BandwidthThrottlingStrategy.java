package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;

/**
 * Interface defining operations for a strategy that throttles bandwidth usage.
 */
public interface BandwidthThrottlingStrategy extends ThrottlingStrategy {
    /**
     * @param streamBandwidth The bandwidth to throttle to.
     */
    @SuppressWarnings("unused")
    void setBandwidth(int streamBandwidth);
}
