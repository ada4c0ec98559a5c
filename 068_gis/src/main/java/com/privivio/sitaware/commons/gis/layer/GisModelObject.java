package com.privivio.sitaware.commons.gis.layer;

/**
 * GIS model object to be accessed via a GisLayer model
 */
public interface GisModelObject {

    /**
     * @return the id of this object model
     */
    Object getId();
}
