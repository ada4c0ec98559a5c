package com.privivio.sitaware.bm.plans.manager.internal.layerwrapper;

/**
 * Base of the layer wrappers: keeps the selection state of the layer.
 */
public abstract class AbstractLayerWrapper implements LayerWrapper {

    private boolean selected;

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
