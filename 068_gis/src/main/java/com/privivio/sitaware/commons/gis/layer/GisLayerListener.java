package com.privivio.sitaware.commons.gis.layer;

/**
 * Listener to listen to layers being changed
 *
 */
public interface GisLayerListener {

    /**
     * A gis layer has been added to the layer
     *
     * @param addedLayer the GIS layer
     */
    void childLayerAdded(GisLayer addedLayer);

    /**
     * A gis layer has been removed from the layer
     *
     * @param removesLayer the GIS layer
     */
    void childLayerRemoved(GisLayer removesLayer);

    /**
     * A gis layer has been moved from one parent to another. This can be childs being moved or if this layer is a child and has been moved
     *
     * @param movedLayer the GIS layer
     */
    void childLayerMoved(GisLayer movedLayer);

    /**
     * The layer visibility has been changed
     *
     * @param visible the visibility
     */
    void visibilityChanged(boolean visible);

    /**
     * The layer has been destroyed. This can be true if the layer has already been destroyed or if we are in the process of destroying the layer
     */
    void destroyed();
}
