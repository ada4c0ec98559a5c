package com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.startstop;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Controls for starting and stopping a stream.
 */
@JapiAnnotations.SDKUsersImplement
public interface StartStop {

    /**
     * Start streaming.
     *
     * @see #stop()
     */
    void start();

    /**
     * Stop Streaming.
     *
     * @see #start()
     */
    void stop();
}
