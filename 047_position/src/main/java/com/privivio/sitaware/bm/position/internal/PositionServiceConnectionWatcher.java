/*
 * Holds one connection flag that the service-watcher callbacks write and
 * isPositionServiceConnected reads: a threshold breach clears it, and an availability report
 * copies its argument.
 */
package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;

/**
 * Tracks whether the position service is connected.
 */
public class PositionServiceConnectionWatcher implements ServiceWatcherCallback {

    /**
     * Starts false, so the service counts as disconnected until serviceAvailable(true) arrives.
     */
    private boolean isPositionServiceConnected;

    @Override
    public void thresholdExceeded() {
        isPositionServiceConnected = false;
    }

    @Override
    public void serviceAvailable(boolean available) {
        isPositionServiceConnected = available;
    }

    public boolean isPositionServiceConnected() {
        return isPositionServiceConnected;
    }
}
