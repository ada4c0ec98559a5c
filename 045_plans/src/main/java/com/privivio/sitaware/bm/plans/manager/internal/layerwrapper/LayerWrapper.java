package com.privivio.sitaware.bm.plans.manager.internal.layerwrapper;

/**
 * Layer which can be placed in a collection.
 */
public interface LayerWrapper {

    /**
     * @return layer name.
     */
    String getName();

    /**
     * Sets layer name.
     *
     * @param name the name to set.
     */
    void setName(String name);

    /**
     * Sets selection state of the layer.
     *
     * @param selected true if layer should be marked as selected, false otherwise.
     */
    void setSelected(boolean selected);

    /**
     * @return true if layer is selected, false otherwise.
     */
    boolean isSelected();
}
