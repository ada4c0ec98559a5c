package com.privivio.sitaware.framework.utilityjse.sound;

import java.util.EventObject;

/**
 * Event class for sound events.
 */
public class SoundSettingsEvent extends EventObject
{
    private double gain;
    private boolean muted;

    /**
     * Holds a snapshot of gain and mute at firing time. Gain is already clamped to 0..1.
     */
    public SoundSettingsEvent(Object source, double gain, boolean muted)
    {
        super(source);
        this.gain = gain;
        this.muted = muted;
    }

    /**
     * Get the gain level that was changed.
     * @return the actual gain level.
     */
    public double getGain()
    {
        return gain;
    }

    /**
     * Indicates that sound has been muted.
     * @return the actual mute state.
     */
    public boolean isMuted()
    {
        return muted;
    }
}
