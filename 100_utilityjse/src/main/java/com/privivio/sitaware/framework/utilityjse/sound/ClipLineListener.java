/*
 * Waits for a clip's STOP event and then releases one permit of a shared semaphore, closing the
 * clip first if it was flagged as once-off. The listener arms itself on construction.
 */
package com.privivio.sitaware.framework.utilityjse.sound;

import java.util.concurrent.Semaphore;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Listen to play stop of a clip.
 */
class ClipLineListener implements LineListener {

    private final Semaphore mutex;
    private final Clip clip;
    private final boolean closeAfterPlay;

    public ClipLineListener(Semaphore mutex, Clip clip) {
        this(mutex, clip, false);
    }

    public ClipLineListener(Semaphore mutex, Clip clip, boolean closeAfterPlay) {
        this.mutex = mutex;
        this.clip = clip;
        this.closeAfterPlay = closeAfterPlay;
        // Registering here means callers can simply construct the listener and drop the reference.
        this.clip.addLineListener(this);
    }

    @Override
    public void update(LineEvent event) {
        if (event.getType() == LineEvent.Type.STOP) {
            // Unregistering on the first STOP means a reused clip cannot release the permit twice.
            clip.removeLineListener(this);

            // Remove the clip if once-off clip.
            if(closeAfterPlay) {
                clip.close();
            }

            // Play clip done, release the lock.
            mutex.release();
        }
    }

}
