/*
 * Connects a SitManager to layer-manager listeners for a single SIT layer, taken as the first item
 * of the manager's list. The constructor registers the provider for symbol-poll, symbol-update and
 * layer-change events. Poll and update callbacks send change events at most once per 60-second
 * interval, and lastLayersRefreshTime is the state shared between callback threads. Manager
 * layer-change events are forwarded without limit.
 */
package com.privivio.sitaware.bm.sit.manager.internal.layerprovider;

import com.privivio.sitaware.bm.layermanager.AbstractLayerProvider;
import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.bm.layermanager.LayerProviderListener;
import com.privivio.sitaware.bm.sit.manager.internal.SitManager;
import com.privivio.sitaware.bm.sit.manager.internal.SymbolUpdaterListener;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.Date;
import java.util.List;

/**
 * Management provider implementation for layer provider.
 * <p>
 * The layer is not refreshed on every polled or update callback. It is refreshed only when the refresh interval has
 * elapsed since the last refresh (after polling) or since the previous modification time (after updates).
 */
public class SitLayerProvider extends AbstractLayerProvider implements LayerProvider, SymbolUpdaterListener,
        LayerProviderListener {
    /**
     * The maximum amount of time (in milliseconds) that can elapse before an update is required since the latest
     * update.
     */
    private static final int LAYERS_REFRESH_INTERVAL = 60000;
    private final SitManager manager;

    /**
     * Starts at 0, so the first poll refreshes whenever the clock reads more than 60000.
     */
    private volatile long lastLayersRefreshTime;

    /**
     * Constructor.
     *
     * @param manager Manager
     */
    public SitLayerProvider(SitManager manager) {
        this.manager = manager;

        initialize();
    }

    private void initialize() {
        manager.addSymbolUpdaterListener(this);
        manager.addLayerProviderListener(this);
    }

    @Override
    public List<SitLayerItem> getLayers() {
        return manager.getLayers();
    }

    @Override
    public void setLayerVisibility(Layer layer, boolean isVisible) {
        // Visibility is global in the manager; the layer argument only serves the change event.
        manager.setLayerVisibility(isVisible);

        fireLayerChanged(layer, layer);
    }

    @Override
    public boolean deleteLayer(Layer layer) {
        return false;
    }

    @Override
    public void symbolsPolled() {
        SitLayerItem layer = getSingleLayerItem();

        // Example: last refresh at 100000 and a poll at 150000 gives 50000, so no refresh; a poll
        // at 170001 refreshes.
        if (layer != null && isRefreshNeededAfterPolling()) {
            refreshLayer(layer);
        }
    }

    @Override
    public void symbolUpdatesReceived() {
        SitLayerItem layer = getSingleLayerItem();

        if (layer != null) {
            // Read before the overwrite so the gap is measured from the previous update batch.
            // Updates every 10 s never refresh, and this path ignores lastLayersRefreshTime.
            Date oldModificationTime = layer.getLastModificationTime();
            layer.setLastModificationTime(SystemTimeProvider.getCalendar().getTime());

            if (isRefreshNeededAfterUpdate(oldModificationTime)) {
                refreshLayer(layer);
            }
        }
    }

    private SitLayerItem getSingleLayerItem() {
        List<SitLayerItem> layers = getLayers();

        // A null or empty list gives null, and callers then do nothing.
        return layers != null && !layers.isEmpty() ? layers.get(0) : null;
    }

    private void refreshLayer(Layer layer) {
        fireLayerChanged(layer, layer);
        // Recorded after the event is fired, so the polling interval counts from the end of the
        // notification.
        lastLayersRefreshTime = SystemTimeProvider.getTime();
    }

    private void updateLayersModificationTime(Date lastUpdateDate) {
        SitLayerItem layer = getSingleLayerItem();

        if (layer != null) {
            layer.setLastModificationTime(lastUpdateDate);
        }
    }

    private boolean isRefreshNeededAfterPolling() {
        // Strict comparison: a gap of exactly 60000 does not refresh.
        return SystemTimeProvider.getTime() - lastLayersRefreshTime > LAYERS_REFRESH_INTERVAL;
    }

    private boolean isRefreshNeededAfterUpdate(Date lastModificationTime) {
        // A null previous time means no refresh on the first update.
        return lastModificationTime != null &&
                SystemTimeProvider.getTime() - lastModificationTime.getTime() > LAYERS_REFRESH_INTERVAL;
    }

    public void turnOnLayers() {
        for (Layer layer : getLayers()) {
            // Only hidden layers are changed, so visible layers send no event.
            if (!layer.isVisible()) {
                setLayerVisibility(layer, true);
            }
        }
    }

    @Override
    public void layerChanged(Layer oldValue, Layer newValue) {
        // Forwarded as is, bypassing the refresh interval.
        fireLayerChanged(oldValue, newValue);
    }
}
