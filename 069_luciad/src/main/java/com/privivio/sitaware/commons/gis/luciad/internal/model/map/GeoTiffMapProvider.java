package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import java.util.List;

public class GeoTiffMapProvider extends AbstractMapProvider {
    private static final String TIFF = ".tiff";
    private static final String TIF = ".tif";

    /**
     * This is the constructor for the concrete map provider. It passes all the needed parameters to the one level up.
     *
     * @param repositoryFolder {@link RepositoryFolder}
     * @param mapNames         {@link MapNameConflictHandler}
     * @param otherProviders   {@link List}&lt;{@link MapProvider}&gt;
     */
    public GeoTiffMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames, List<MapProvider> otherProviders) {
        // Both suffixes are needed because ".tiff" does not end with ".tif"; names are lowercased,
        // so ".TIF" matches too.
        super(BackgroundMapInternal.BackgroundMapType.GEOTIFF, repositoryFolder, mapNames, otherProviders, FilterCreator.create(TIF, TIFF));
    }

}
