package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;

import java.util.Collection;

/**
 * Factory for creating aggregated group of model objects
 */
public interface DeclutteredGroupFactory {
    /**
     * Create model objects which represents aggregated group of model objects
     *
     * @param modelObjects objects, which should be synchronized anti cluttering states
     * @return {@link DeclutteredGroup} instance of created group
     */
    DeclutteredGroup createDeclutteredGroup(Collection<GisModelObjectLayerPair> modelObjects);
}
