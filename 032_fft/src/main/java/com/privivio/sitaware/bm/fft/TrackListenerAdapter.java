package com.privivio.sitaware.bm.fft;

import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

import java.beans.PropertyChangeEvent;

/**
 * Every callback defaults to doing nothing, so subclasses override only what they need.
 */
public abstract class TrackListenerAdapter implements TrackListener {

    /**
     * Invoked when a Track has been deleted also in FFT.
     *
     * @param track the deleted track.
     */
    @Override
    public void deleted(final Track track) {
    }

    /**
     * Final so that POSITION events are always split into the callbacks below. Events with any
     * other name are ignored.
     */
    @Override
    public final void propertyChange(final PropertyChangeEvent evt) {
        if (POSITION.equals(evt.getPropertyName())) {
            // The event source must be the Track itself. Any other source throws
            // ClassCastException.
            Track track = (Track) evt.getSource();
            double latitude = track.getLatitude();
            double longitude = track.getLongitude();
            positionUpdate(track, latitude, longitude);
            TrackInformation trackInformation = track.getTrackInformation();
            // A track without track information gets only the position callback.
            if (trackInformation != null) {
                tacticalStatusUpdate(track, trackInformation.isInContact(), trackInformation.isCaptured());
            }
        }
    }

    /**
     * Invoked when the position of a Track has been updated in FFT.
     *
     * @param track The Track being updated.
     * @param latitude The latitude of the Track.
     * @param longitude The longitude of the Track.
     */
    public void positionUpdate(final Track track, double latitude, double longitude) {
    }

    /**
     * Invoked when a Trackinformation of a Track has been updated in FFT.
     *
     * @param track The Track being updated.
     * @param inContact inContact value of the Track.
     * @param captured captured value of the Track.
     */
    public void tacticalStatusUpdate(final Track track, boolean inContact, boolean captured) {
    }
}
