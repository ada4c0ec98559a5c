/*
 * Configures the abstract provider for shapefile maps with the SHAPE type, a filter built from
 * ".shp", and the list of other providers.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import java.util.List;

public class ShapeMapProvider extends AbstractMapProvider {
    private static final String SHAPE = ".shp";

    public ShapeMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames, List<MapProvider> otherProviders) {
        super(BackgroundMapInternal.BackgroundMapType.SHAPE, repositoryFolder, mapNames, otherProviders, FilterCreator.create(SHAPE));
    }
}
