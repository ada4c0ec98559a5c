/*
 * Single-method contract that FeedInitializerFactory returns; probe may fail with I/O,
 * unavailable-feed or no-data exceptions.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.probing;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;

import java.io.IOException;

public interface FeedProber {
    void probe() throws IOException, UnavailableFeedException, NoDataReceivedException;
}
