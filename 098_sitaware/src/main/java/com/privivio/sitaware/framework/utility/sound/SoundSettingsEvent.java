package com.privivio.sitaware.framework.utility.sound;

import java.util.EventObject;

/**
 * Sound settings event. Contains the player state after the last change.
 */
@Deprecated
public class SoundSettingsEvent extends EventObject {
    private double gain;
    private boolean muted;
    
    /**
     * Constructor used to create new SoundSettingsEvent
     */
    public SoundSettingsEvent(Object source, double gain, boolean muted) {
        // The source is the player that fired the event. The gain and mute values are copied at
        // fire time and may be stale when read.
        super(source);
        this.gain = gain;
        this.muted = muted;
    }

    /**
     * Gets gain associated with event. 0 for min and 1 for max
     * @return gain associated with this event
     */
    public double getGain() {
        return gain;
    }

    /**
     * Checks if the the source of this event is muted
     * @return true if the source was muted
     */
    public boolean isMuted() {
        return muted;
    }
}
