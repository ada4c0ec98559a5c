/*
 * Holds the current DismountTrack behind a private lock, so reads and writes from different
 * threads see each other's updates.
 */
package com.privivio.sitaware.mobile.common.services.dismount.model;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Model class keeping track of currently mounted track.
 */
@Singleton
public class DismountModel {
    private final Object lock = new Object();

    private DismountTrack currentTrack;

    @Inject
    public DismountModel() {
    }

    public DismountTrack getCurrentTrack() {
        synchronized (lock) {
            return currentTrack;
        }
    }

    /**
     * Null is accepted; MountTrackService stores null here when no track is mounted.
     */
    public void setCurrentTrack(DismountTrack currentTrack) {
        synchronized (lock) {
            this.currentTrack = currentTrack;
        }
    }
}
