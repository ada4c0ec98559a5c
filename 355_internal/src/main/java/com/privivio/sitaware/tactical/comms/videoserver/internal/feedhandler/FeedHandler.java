/*
 * Lifecycle contract for starting, stopping and restarting feed processing.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler;

public interface FeedHandler {
    void start();
    void stop();
    void restart();
}
