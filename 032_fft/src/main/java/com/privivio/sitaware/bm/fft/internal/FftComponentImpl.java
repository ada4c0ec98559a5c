package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.fft.FftComponent;
import com.privivio.sitaware.bm.fft.TrackListener;
import com.privivio.sitaware.bm.fft.internal.manager.FftClientManager;
import com.privivio.sitaware.bm.fft.internal.manager.layerprovider.AggregatedLayerItem;
import com.privivio.sitaware.bm.fft.internal.manager.layerprovider.AggregatedLayerProvider;
import com.privivio.sitaware.bm.fft.internal.manager.layerprovider.FftLayerItem;
import com.privivio.sitaware.bm.fft.internal.manager.layerprovider.FftLayerProvider;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.ArrayList;

/**
 * Implementation of API for Friendly Force Tracker component.
 */
public class FftComponentImpl implements FftComponent {

    private final FftClientManager manager;
    private final FftLayerProvider layerProvider;
    /**
     * This field is not final. It stays null until addAggregatedLayerProvider is called, and until
     * then setLayerVisible affects only the FFT layers.
     */
    private AggregatedLayerProvider aggregatedLayerProvider;

    /**
     * Constructor.
     * @param manager FftClientManager for forwarding calls
     * @param layerProvider layer provider of Friendly Force Tracker.
     */
    public FftComponentImpl(FftClientManager manager, FftLayerProvider layerProvider) {
        this.manager = manager;
        this.layerProvider = layerProvider;
    }

    /**
     * Gets the object info provider
     *
     * @return The object info provider.
     */
    @Override
    public ObjectInfoProvider getObjectInfoProvider() {
        // This and the following API methods delegate directly to the manager and add no logic of
        // their own.
        return manager.getObjectInfoProvider();
    }

    /**
     * Sets the object info provider. This provider will be used when information is
     * requested for a selected object.
     *
     * @param objectInfoProvider object info provider.
     */
    @Override
    public void setObjectInfoProvider(ObjectInfoProvider objectInfoProvider) {
        manager.setObjectInfoProvider(objectInfoProvider);
    }

    /**
     * Gets a track by callsign.
     *
     * @param callSign to retrieve.
     * @return track .
     */
    @Override
    public Track getTrackByCallsign(String callSign) {
        return manager.getTrackByCallsign(callSign);
    }

    /**
     * Gets a track by id.
     *
     * @param trackId to retrieve.
     * @return track .
     */
    @Override
    public Track getTrackById(long trackId) {
        return manager.getTrackById(trackId);
    }

    /**
     * Gets list of tracks around the given position up to range of radiusMeters.
     *
     * @param position The position to base track search from.
     * @param radiusMeters The radius to search for tracks within.
     * @return list of tracks
     */
    @Override
    public ArrayList<Track> getTracksWithinDistance(GisPoint position, int radiusMeters) {
        return manager.getTracksWithinDistance(position, radiusMeters);
    }

    /**
     * Add listener to track change events.
     *
     * @param track track
     * @param trackListener callback object for signalling track changes
     */
    @Override
    public void addListener(Track track, TrackListener trackListener) {
        manager.addListener(track, trackListener);
    }

    /**
     * Remove listener for track updates.
     *
     * @param track track
     * @param trackListener listener to unregister for updates
     */
    @Override
    public void removeListener(Track track, TrackListener trackListener) {
        manager.removeListener(track, trackListener);
    }

    /**
     * Switches the track symbols between dot view and normal symbol view.
     *
     * @param dotViewToggle toggled of dot symbol view.
     */
    @Override
    public void updateSymbolViewMode(boolean dotViewToggle) {
        manager.updateSymbolViewMode(dotViewToggle);
    }

    /**
     * Set max scale at which call sign labels will be drawn on the map. The maxScaleDenominator parameter should
     * correspond to the denominator of a ratio, such as a scale/ratio of 1:10000, where 10000 should be entered
     * as the maxScaleDenominator.
     *
     * @param maxScaleDenominator The maximum level as a scale denominator.
     */
    @Override
    public void setCallSignLabelRange(int maxScaleDenominator) {
        manager.setCallSignLabelRange(maxScaleDenominator);
    }

    /**
     * Set the visibility of a layer. This only sets if the layer will show
     * when the user has selected to show any layers. The user of the FFT
     * application can still toggle the parent FFT layer and thereby hide all
     * the sub layers.
     *
     * @param subLayerName The name of the sublayer
     * @param isVisible visible.
     */
    @Override
    public void setLayerVisible(final String subLayerName, final boolean isVisible) {
        // Every layer whose name equals subLayerName exactly is updated, not just the first one.
        // If no name matches, nothing changes and nothing is reported.
        for (FftLayerItem fftLayerItem : layerProvider.getLayers()) {
            if (fftLayerItem.getName().equals(subLayerName)) {
                layerProvider.setLayerVisibility(fftLayerItem, isVisible);
            }
        }

        // Aggregated layers with the same name get the same visibility, so one call covers both
        // providers.
        if(aggregatedLayerProvider != null) {
            for (AggregatedLayerItem aggregatedLayerItem : aggregatedLayerProvider.getLayers()) {
                if (aggregatedLayerItem.getName().equals(subLayerName)) {
                    aggregatedLayerProvider.setLayerVisibility(aggregatedLayerItem, isVisible);
                }
            }
        }
    }

    /**
     * Add the aggregated layer provider to the component so it can be used in {@link #setLayerVisible(String, boolean)}.
     * @param aggregatedLayerProvider the to be added aggregated layer provider.
     */
    void addAggregatedLayerProvider(AggregatedLayerProvider aggregatedLayerProvider) {
        // Only one aggregated provider is kept. A second call replaces the first.
        this.aggregatedLayerProvider = aggregatedLayerProvider;
    }
}
