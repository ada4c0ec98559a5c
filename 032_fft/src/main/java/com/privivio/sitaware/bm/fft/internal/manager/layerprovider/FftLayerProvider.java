package com.privivio.sitaware.bm.fft.internal.manager.layerprovider;

import com.privivio.sitaware.bm.fft.internal.manager.FftClientManager;
import com.privivio.sitaware.bm.fft.internal.manager.SubordinatesChangeListener;
import com.privivio.sitaware.bm.fft.internal.manager.TrackUpdaterListener;
import com.privivio.sitaware.bm.layermanager.AbstractLayerProvider;
import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Implementation of the {@link LayerProvider} for the FFT layer.
 *
 */
public class FftLayerProvider extends AbstractLayerProvider implements LayerProvider, TrackUpdaterListener, SubordinatesChangeListener {

    /**
     * One minute in milliseconds, shared by both refresh checks.
     */
    private static final int LAYERS_REFRESH_INTERVAL = 60 * 1000;
    private final FftClientManager manager;
    /**
     * Starts at 0, so the first poll after start notifies listeners. Updated by refreshes from
     * both polling and updates.
     */
    private volatile long lastLayersRefreshTime;

    public FftLayerProvider(FftClientManager manager) {
        this.manager = manager;
        // The manager is assigned first because the callbacks read it.
        manager.addTrackPollerListener(this);
    }

    @Override
    public List<FftLayerItem> getLayers() {
        return manager.getLayers();
    }

    @Override
    public void setLayerVisibility(Layer layer, boolean isVisible) {
        manager.setLayerVisibility(isVisible);
        fireLayerChanged(layer, layer);
    }

    @Override
    public boolean deleteLayer(Layer layer) {
        // Layer cannot be deleted
        return false;
    }

    @Override
    public void tracksPolled() {
        FftLayerItem layer = getSingleLayerItem();
        // Polling notifies at most once per minute, counted from the last notification on either
        // path.
        if (layer != null && isRefreshNeededAfterPolling()) {
            refreshLayer(layer);
        }
    }

    @Override
    public void trackUpdatesReceived() {
        FftLayerItem layer = getSingleLayerItem();
        if (layer != null) {
            // Read before overwriting so the gap to the previous update can be measured.
            Date oldModificationTime = layer.getLastModificationTime();
            // Set the new modification time
            layer.setLastModificationTime(SystemTimeProvider.getCalendar().getTime());

            // Listeners are notified only when the previous update was over a minute old; updates
            // arriving every 30 s keep resetting the time and notify nobody.
            if (isRefreshNeededAfterUpdate(oldModificationTime)) {
                refreshLayer(layer);
            }
        }
    }

    /**
     * Gets a single layer item. Assumes that only one fft layer item is relevant
     *
     * @return the single layer item
     */
    private FftLayerItem getSingleLayerItem() {
        List<FftLayerItem> layers = getLayers();

        // The manager may return null or an empty list; both mean there is nothing to refresh.
        if (layers != null && !layers.isEmpty()) {
            return layers.get(0);
        } else {
            return null;
        }
    }

    /**
     * Refresh the layer.
     *
     * @param layer the layer
     */
    private void refreshLayer(Layer layer) {
        // The item is changed in place, so it is passed as both the old and the new layer.
        fireLayerChanged(layer, layer); // Notify listeners
        lastLayersRefreshTime = SystemTimeProvider.getTime();
    }

    /**
     * Checks if there is a need for refresh after polling.
     *
     * @return true, if is refresh needed after polling
     */
    private boolean isRefreshNeededAfterPolling() {
        return SystemTimeProvider.getTime() - lastLayersRefreshTime > LAYERS_REFRESH_INTERVAL;
    }

    /**
     * Checks if there is a need for refresh after update.
     *
     * @param lastModificationTime last modification time
     * @return true, if is refresh needed after update
     */
    private boolean isRefreshNeededAfterUpdate(Date lastModificationTime) {
        return lastModificationTime != null && SystemTimeProvider.getTime()
                - lastModificationTime.getTime() > LAYERS_REFRESH_INTERVAL;
    }


    @Override
    public void showSubordinatesValueChanged(RealtimeSymbolGisObject object) {
        // Only turns the layer on, never off; nothing happens when it is already visible.
        if (!manager.isLayerVisible() && object.shouldShowSubordinates() && isSubordinatesContainFft(object.getSubordinates())) {
            // If an FFT subordinate is shown, the FFT layer is turned on
            manager.getLayers().forEach(layer -> setLayerVisibility(layer, true));
        }
    }

    private boolean isSubordinatesContainFft(Collection<RealtimeSymbolGisObject> subordinates) {
        // Any subordinate that is not a unit counts as FFT; an empty collection gives false. The
        // collection must not be null.
        return subordinates.stream().anyMatch(s -> !s.isUnit());
    }
}
