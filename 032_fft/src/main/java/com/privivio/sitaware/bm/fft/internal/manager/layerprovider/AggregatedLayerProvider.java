package com.privivio.sitaware.bm.fft.internal.manager.layerprovider;

import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.manager.AggregatedLayerManager;
import com.privivio.sitaware.bm.layermanager.AbstractLayerProvider;
import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Layer provider for the aggregated layer.
 * Note that this layer only supports turning the aggregated layer on/off.
 *
 */
public class AggregatedLayerProvider extends AbstractLayerProvider implements LayerProvider {

    /**
     * One minute in milliseconds; both refresh checks require strictly more than this to have
     * passed.
     */
    private static final int LAYERS_REFRESH_INTERVAL = 60 * 1000;
    private AggregatedLayerItem layerItem;
    private final AggregatedLayerManager manager;
    /**
     * Set on every refresh notification; volatile so writes from listener callbacks are visible to
     * other threads.
     */
    private volatile long lastLayersRefreshTime;
    private GisModelChangeListener modelChangeListener;
    private ApplicationSettingsComponent applicationSettings;
    private ApplicationSettingChangeListener applicationSettingChangeListener;

    /**
     * Instantiates a new aggregated layer provider.
     *
     * @param manager the manager
     * @param applicationSettings    the application settings
     */
    public AggregatedLayerProvider(AggregatedLayerManager manager, ApplicationSettingsComponent applicationSettings) {
        this.manager = manager;
        // Must be assigned before the item is created, since creating the item reads the filter
        // setting from it.
        this.applicationSettings = applicationSettings;
        // The item must exist before the listeners are registered, because the setting listener
        // clones it.
        layerItem = createAggregatedLayerItem();
        applicationSettingChangeListener = event -> {
            if (event.getSettingName().equals("FILTER_AGGREGATION_LAYER_CHANGED")) {
                // Changed on a copy so listeners receive the previous and the new item as distinct
                // objects.
                AggregatedLayerItem updateLayerItem = layerItem.clone();
                // The new value must be a Boolean; any other type fails the cast and null fails on
                // unboxing.
                updateLayerItem.setAggregationLayerFilterEnabled((Boolean) event.getNewValue());
                refreshLayer(updateLayerItem);
            }
        };
        applicationSettings.addApplicationSettingChangeListener(applicationSettingChangeListener);
        // Every add, remove or update goes through the throttled refreshLayer().
        modelChangeListener = new GisModelChangeListener() {
            @Override
            public void objectsAdded(Collection col) {
                refreshLayer();
            }

            @Override
            public void objectsRemoved(Collection col) {
                refreshLayer();
            }

            @Override
            public void objectsUpdated(Collection col) {
                refreshLayer();
            }
        };
        manager.addModelChangeListener(modelChangeListener);
    }

    @Override
    public List<AggregatedLayerItem> getLayers() {
        // Always exactly one element, the current item; the list cannot be modified.
        return Collections.singletonList(layerItem);
    }

    /**
     * Creates the aggregated layer item.
     *
     * @return the aggregated layer item
     */
    private AggregatedLayerItem createAggregatedLayerItem() {

        return new AggregatedLayerItem(R.R.getString("Aggregated.Layer.DisplayName"), "",
                createAggregatedLayerAction(), manager, SystemTimeProvider.getCalendar().getTime(), applicationSettings.isAggregationLayerFilterEnabled());
    }

    /**
     * Creates the aggregated layer action. The action does nothing when performed and carries the layer icon.
     *
     * @return the aggregated layer action
     */
    private Action createAggregatedLayerAction() {
        AbstractAction action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };

        ImageIcon icon = R.R.getImageIcon("organisation_layer");
        action.putValue(Action.SMALL_ICON, icon);
        return action;
    }

    @Override
    public void setLayerVisibility(Layer layer, boolean isVisible) {
        // The layer argument is not consulted for the state change; the manager holds a single
        // on/off state.
        manager.setLayerVisibility(isVisible);
        fireLayerChanged(layer, layer);
    }

    @Override
    public boolean deleteLayer(Layer layer) {
        // Layer cannot be deleted
        return false;
    }

    /**
     * Gets a single layer item.
     *
     * @return the single layer item
     */
    private AggregatedLayerItem getSingleLayerItem() {
        List<AggregatedLayerItem> layers = getLayers();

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
    private void refreshLayer(AggregatedLayerItem layer) {
        // Fired before the field is replaced so listeners get the old item first and the new one
        // second.
        fireLayerChanged(layerItem, layer); // Notify listeners
        layerItem = layer;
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
        // A null time never triggers a refresh. Example: previous change at 0 ms, now at 60000 ms
        // gives false; at 60001 ms gives true.
        return lastModificationTime != null && SystemTimeProvider.getTime()
                - lastModificationTime.getTime() > LAYERS_REFRESH_INTERVAL;
    }

    /**
     * Refresh layer.
     */
    private void refreshLayer() {
        AggregatedLayerItem layer = getSingleLayerItem();
        if (layer != null) {
            // Read before overwriting; otherwise the elapsed time would always be near zero and no
            // refresh would fire.
            Date oldModificationTime = layer.getLastModificationTime();
            // Set the new modification time
            layer.setLastModificationTime(SystemTimeProvider.getCalendar().getTime());

            // The time advances on every change, but listeners are notified only if the previous
            // change or the last notification was over a minute ago. Changes at 0 s, 30 s and 70 s
            // notify at 0 s and 70 s.
            if (isRefreshNeededAfterUpdate(oldModificationTime) || isRefreshNeededAfterPolling()) {
                refreshLayer(layer);
            }
        }
    }
}
