package com.privivio.sitaware.bm.settings.internal.aggregationzoom;

import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoom;

/**
 * Representation of {@link UnitAggregationZoom} object.
 */
public class AggregationZoomItem implements Comparable<AggregationZoomItem> {
    private UnitAggregationZoom unitAggregationZoom;

    public AggregationZoomItem() {
    }

    public AggregationZoomItem(UnitAggregationZoom unitAggregationZoom) {
        this.unitAggregationZoom = unitAggregationZoom;
    }

    public UnitAggregationZoom getUnitAggregationZoom() {
        return unitAggregationZoom;
    }

    public void setUnitAggregationZoom(UnitAggregationZoom unitAggregationZoom) {
        this.unitAggregationZoom = unitAggregationZoom;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by scale, so two items that wrap zooms with the same scale are equal.
        if (this == o) return true;
        if (!(o instanceof AggregationZoomItem)) return false;
        return compareTo((AggregationZoomItem) o) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(getUnitAggregationZoom().getScale());
    }

    /**
     * Factory method for creating new invalid instance.
     *
     * @return invalid {@link AggregationZoomItem} object.
     */
    public static AggregationZoomItem createInvalidItem() {
        // Wraps a newly constructed UnitAggregationZoom that keeps its default field values.
        return new AggregationZoomItem(new UnitAggregationZoom());
    }

    /**
     * Compare method
     *
     * @param o object for compare
     * @return 0 if the scales are equal, -1 if the scale for comparison is less then the scale of this, 1 otherwise.
     */
    @Override
    public int compareTo(AggregationZoomItem o) {
        // Sorts by descending scale, so an item with scale 5000 comes before one with scale 1250.
        if (o.getUnitAggregationZoom().getScale() == getUnitAggregationZoom().getScale()) {
            return 0;
        }

        return o.getUnitAggregationZoom().getScale() > getUnitAggregationZoom().getScale() ? 1 : -1;
    }
}
