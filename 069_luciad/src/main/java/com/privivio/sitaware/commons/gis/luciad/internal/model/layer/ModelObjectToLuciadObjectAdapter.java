package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

public interface ModelObjectToLuciadObjectAdapter<T extends GisModelObject> {

    /**
     * @return Returns true if domain object represented by this adapter is visible, otherwise false
     */
    default boolean isVisible() {
        // ModelObjectFindingFunction skips adapters that return false here, so they are never
        // found by hit searches.
        return true;
    }

    /**
     * Returns never null object that is original object to be adapted to this luciad wrapper context.
     *
     * @return wrapped {@link GisModelObject}
     */
    T getGisObject();
}
