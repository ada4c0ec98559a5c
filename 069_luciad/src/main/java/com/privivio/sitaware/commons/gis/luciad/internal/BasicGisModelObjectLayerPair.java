package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

/**
 * Class representing a Gis model object - Luciad layer pair
 */
class BasicGisModelObjectLayerPair implements GisModelObjectLayerPair {

    /**
     * Both fields are final and set only in the constructor, so a pair never changes which object
     * and layer it links.
     */
    private final GisModelObject modelObject;
    private final BasicLayer<GisModelObject, ?> layer;

    /**
     * Constructor
     * @param modelObject the Gis model object for the pair
     * @param layer the layer for the pair
     */
    BasicGisModelObjectLayerPair(final GisModelObject modelObject, final BasicLayer<GisModelObject, ?> layer) {

        // Arguments are stored as given without null checks, so the getters return exactly what
        // was passed, null included.
        this.modelObject = modelObject;
        this.layer = layer;
    }

    @Override
    public GisModelObject getModelObject() {
        return modelObject;
    }

    @Override
    public BasicLayer<GisModelObject, ?> getLayer() {
        return layer;
    }
}
