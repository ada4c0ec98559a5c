package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;

import java.util.Collection;
import java.util.Set;

/**
 * Interface for information about available maps in the repository.
 */
public interface MapProvider {

    /**
     * Returns a base map for a given map name.
     *
     * @param name map name
     * @return map
     */
    BackgroundMapInternal getMapByName(String name);

    /**
     * Recaches the maps of this provider.
     */
    void reCache();

    /**
     * Returns all the available maps from this provider.
     *
     * @return all maps
     */
    Collection<BackgroundMap> getAllMaps();

    /**
     * List of absolute paths for all processed map directories.
     *
     * @return all folders for current map caches as absolute canonical paths.
     */
    Set<String> getProcessedDirectories();
}
