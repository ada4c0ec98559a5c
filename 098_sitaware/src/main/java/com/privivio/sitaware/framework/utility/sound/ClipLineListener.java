package com.privivio.sitaware.framework.utility.sound;

import java.util.concurrent.Semaphore;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Line listener used to cause the play thread to block until a clip has
 * finished playing.
 */
@Deprecated
class ClipLineListener implements LineListener {
    private final Semaphore mutex;
    private final Clip clip;
    private final boolean closeAfterPlay;
    
    /**
     * Creates a new ClipLineListener
     * @param mutex the semaphore to release when a clip has finished playing
     * @param clip the sound clip being played
     */
    public ClipLineListener(Semaphore mutex, Clip clip) {
        this(mutex, clip, false);
    }
    /**
     * Creates a new ClipLineListener
     * @param mutex the semaphore to release when a clip has finished playing
     * @param clip the sound clip being played
     * @param closeAfterPlay Flag determining if the clip should be closed after playing finishes
     */
    public ClipLineListener(Semaphore mutex, Clip clip, boolean closeAfterPlay){
        this.mutex = mutex;
        this.clip = clip;
        this.closeAfterPlay = closeAfterPlay;
        // Registers itself, so creating an instance is enough and callers need not keep the
        // reference. It must be created before the clip starts, or the STOP event could be missed.
        this.clip.addLineListener(this);
    }

    @Override
    public void update(LineEvent event) {
        // STOP fires both when playback reaches the end and when clip.stop() is called.
        if (event.getType() == LineEvent.Type.STOP) {
            // Removed so a later replay of the same clip does not release the semaphore a second
            // time.
            clip.removeLineListener(this);
            if (closeAfterPlay) {
                clip.close();
            }
            // Returning the permit lets the player's worker thread start the next queued clip.
            mutex.release();
        }
    }
}
