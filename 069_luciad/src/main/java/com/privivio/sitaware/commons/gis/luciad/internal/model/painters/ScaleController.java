/*
 * Filters labels by display state and map scale. accept ignores the object it is given and passes
 * only while labels are enabled and the layer's current map scale lies in the configured range.
 * Each setter invalidates the layer so the new setting takes effect on the next repaint.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.util.ILcdFilter;
import com.luciad.util.ILcdInterval;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

import org.apache.commons.lang3.Range;

public class ScaleController implements ILcdFilter<Object> {
    private final BasicLayer<?, ?> layer;
    /**
     * Both bounds are inclusive, and the default admits every scale from zero upward.
     */
    private Range<Double> scaleRange = Range.between(0.0D, Double.MAX_VALUE);
    private boolean displayLabels = true;

    public ScaleController(BasicLayer<?, ?> layer) {
        this.layer = layer;
    }

    @Override
    public boolean accept(Object object) {
        return this.displayLabels && this.scaleRange.contains(this.layer.getMapPanel().getScale());
    }

    public void setLabelScaleRange(ILcdInterval scaleInterval) {
        this.scaleRange = Range.between(scaleInterval.getMin(), scaleInterval.getMax());
        this.layer.invalidate();
    }

    public void setLabelsDisplayed(boolean displayLabels) {
        this.displayLabels = displayLabels;
        this.layer.invalidate();
    }

    public boolean isLabelsDisplayed() {
        return this.displayLabels;
    }
}
