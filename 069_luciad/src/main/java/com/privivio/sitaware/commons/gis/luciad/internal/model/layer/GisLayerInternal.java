package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Extended GisLayer interface containing internal methods needed by the adapter package.
 * 
 *
 * @param <T> The type of GISModelObject contained in this layer
 * @param <U> The type of ModelObjectToLuciadObjectAdapter used to wrap all GIS Model objects added to this layer
 */
public interface GisLayerInternal<T extends GisModelObject, U extends ModelObjectToLuciadObjectAdapter<T>> extends GisLayer<T> {

    /**
     * Get a ModelObjectToLuciadObjectAdapter from a domain object of this layers type.
     *
     * @param domainObject  The domain object to retrieve the luciad object from
     * @return the luciad object
     */
    U getLuciadObjectFromDomainObject(T domainObject);
    
    /**
     * Get a domain object from a ILcdModelElement.
     *
     * @param luciadObject  The luciad object to retrieve the domain object from
     * @return the domain object
     */
    T getDomainObjectFromLuciadObject(U luciadObject);
    
    /**
     * Destroy this GisLayer instance.
     */
    void destroy();
}
