package com.privivio.sitaware.bm.settings.internal.aggregationzoom;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoom;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoomSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Class converting {@link UnitAggregationZoomSettings} to {@link AggregationZoomItem}s.
 */
public class AggregationZoomManager {

    private final ApplicationSettingsComponent applicationSettings;

    public AggregationZoomManager(ApplicationSettingsComponent applicationSettings) {
        this.applicationSettings = applicationSettings;
    }

    /**
     * Obtains a list of the aggregation zoom scales as {@link AggregationZoomItem} objects.
     *
     * @return list of aggregation zoom scales as {@link AggregationZoomItem} objects.
     */
    public List<AggregationZoomItem> getUnitAggregationZoomItems() {
        // Always returns a new list, which is empty when no settings exist. Callers may add,
        // remove or sort entries without changing the stored settings object.
        List<AggregationZoomItem> merged = new ArrayList<>();

        List<AggregationZoomItem> received = getAggregationZoomItems();
        if (received != null) {
            merged.addAll(received);
        }

        return merged;
    }

    /**
     * Updates the aggregation zoom settings with the given items.
     *
     * @param aggregationZoomItems list of scales to update.
     */
    public void updateAggregationZoom(List<AggregationZoomItem> aggregationZoomItems) {
        // Builds a new settings object from the items in list order. A null list throws
        // NullPointerException.
        applicationSettings.updateUnitAggregationZoomSettings(convertItemsToAggregationZoomItems(aggregationZoomItems));
    }

    /**
     * Sets the aggregation zoom settings to the given items.
     *
     * @param aggregationZoomItems list of scales to save.
     */
    public void saveAggregationZoom(List<AggregationZoomItem> aggregationZoomItems) {
        applicationSettings.setUnitAggregationZoomSettings(convertItemsToAggregationZoomItems(aggregationZoomItems));
    }

    /**
     * Obtains a list of the aggregation zoom scales as {@link AggregationZoomItem} objects.
     *
     * @return list of aggregation zoom scales as {@link AggregationZoomItem} objects.
     */
    private List<AggregationZoomItem> getAggregationZoomItems() {
        UnitAggregationZoomSettings unitAggregationZoom = applicationSettings.getUnitAggregationZoomSettings();
        return convertAggregationZoomToItems(unitAggregationZoom);
    }

    /**
     * Converts {@link UnitAggregationZoomSettings} to a List of {@link AggregationZoomItem} objects.
     *
     * @param unitAggregationZoom object of {@link UnitAggregationZoomSettings}.
     * @return a list of {@link AggregationZoomItem} objects.
     */
    private List<AggregationZoomItem> convertAggregationZoomToItems(UnitAggregationZoomSettings unitAggregationZoom) {
        List<AggregationZoomItem> types = new ArrayList<>();
        // A null settings object yields an empty list rather than null.
        if (unitAggregationZoom != null) {
            for (UnitAggregationZoom unitAggregation : unitAggregationZoom.getArrayOfUnitAggregationZoom()) {
                AggregationZoomItem item = new AggregationZoomItem(unitAggregation);
                if (!types.contains(item)) {
                    types.add(item);
                }
            }
        }

        return types;
    }

    /**
     * Converts {@link AggregationZoomItem} objects to {@link UnitAggregationZoomSettings}.
     *
     * @param unitAggregationZoomItems List of {@link AggregationZoomItem} objects.
     * @return a {@link UnitAggregationZoomSettings} object holding the items' zoom values.
     */
    private UnitAggregationZoomSettings convertItemsToAggregationZoomItems(List<AggregationZoomItem> unitAggregationZoomItems) {
        UnitAggregationZoomSettings unitAggregationZoomSettings = new UnitAggregationZoomSettings();
        // Keeps the item order. This relies on getArrayOfUnitAggregationZoom returning the list
        // held by the settings object, because the values are added to it directly.
        unitAggregationZoomItems.forEach(e -> unitAggregationZoomSettings.getArrayOfUnitAggregationZoom().add(e.getUnitAggregationZoom()));
        return unitAggregationZoomSettings;
    }
}
