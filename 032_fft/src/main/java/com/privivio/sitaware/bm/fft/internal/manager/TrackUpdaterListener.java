package com.privivio.sitaware.bm.fft.internal.manager;

/**
 * Listener for track updates.
 */
public interface TrackUpdaterListener {
    /**
     * Callback function where listener is informed that track contained in track updater has received track updates.
     */
    public void trackUpdatesReceived();
    /**
     * Callback function where listener is informed that track contained in track updater has been polled.
     */
    public void tracksPolled();
}
