package com.privivio.sitaware.bm.fft;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.ArrayList;

public interface FftComponent {

    /**
     * Gets the object info provider.
     * <p>
     * The object info provider retrieves information about the currently selected FFT track.
     *
     * @return the {@link ObjectInfoProvider}
     */
    @CallFromEDT
    ObjectInfoProvider getObjectInfoProvider();

    /**
     * Sets the object info provider.
     * <p>
     * The object info provider retrieves information about the currently selected FFT track.
     *
     * @param objectInfoProvider the info provider.
     */
    @CallFromEDT
    void setObjectInfoProvider(ObjectInfoProvider objectInfoProvider);

    /**
     * Gets the track by its call sign
     *
     * @param callSign call sign to search for
     * @return track with same call sign
     */
    Track getTrackByCallsign(String callSign);

    /**
     * Gets the track by its track id
     *
     * @param trackId id of the track
     * @return track with the same id
     */
    Track getTrackById(long trackId);

    /**
     * Gets all tracks within a distance (in centimeters) from a point.
     *
     * @param point    the point to measure the distances from.
     * @param distance the maximum distance (in centimeters).
     * @return all tracks within the distance.
     */
    ArrayList<Track> getTracksWithinDistance(GisPoint point, int distance);

    /**
     * Adds a listener to monitor track events
     *
     * @param track the track to monitor
     * @param listener the listener to add
     */
    void addListener(Track track, TrackListener listener);

    /**
     * Removes a TrackListener from a Track
     *
     * @param track the monitored track
     * @param listener the listener to remove
     */
    void removeListener(Track track, TrackListener listener);

    /**
     * Enables or disables the symbol view mode.
     * <p>
     * In symbol view mode the placemarks which represents the FFT tracks from a specific track are rendered as symbols.
     * <p>
     * When the view mode is not in symbol view mode the tracks are rendered using a default image
     *
     * @param enabled when <tt>true</tt> the symbol view mode will be enabled and when <tt>false</tt> the symbol view
     *                will be disabled.
     */
    void updateSymbolViewMode(boolean enabled);

    /**
     * Sets the range that defines when to show the call sign labels. When a  distance which is smaller than the
     * current level is reached the call sign labels will start to be visible. This rule applies to all labels.
     *
     * @param callSignLabelRange the new range (in meters).
     */
    void setCallSignLabelRange(int callSignLabelRange);

    /**
     * Set visibility of a specific FFT layer.
     *
     * @param fftLayerId the layer id of the FFT layer
     * @param visible if {@code true} the layer will be shown, otherwise it will be hidden.
     */
    void setLayerVisible(String fftLayerId, boolean visible);
}
