package com.privivio.sitaware.bm.fft;

import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.beans.PropertyChangeListener;

/**
 * Position updates arrive as property change events whose name is POSITION.
 */
public interface TrackListener extends PropertyChangeListener {

    /**
     * Constant for the position update event.
     */
    public static final String POSITION = "POSITION";

    /**
     * Invoked when a Track has been deleted also in FFT.
     *
     * @param track the deleted track.
     */
    public void deleted(Track track);

}
