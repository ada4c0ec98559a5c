package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import java.util.List;

/**
 * Provides information about available MrSid maps in the repository.
 */
public class MrSidMapProvider extends AbstractMapProvider {

    private static final String SID = ".sid";

    /**
     * Initialises a new map provider that reads maps from a specific folder.
     *
     * @param repositoryFolder represents folder to look for maps.
     * @param mapNames         names of all map in repository.
     * @param dependencies     list of paths that should not be schanned again internally in this provided (e.g. a subfolder)
     */
    public MrSidMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames, List<MapProvider> dependencies) {
        // Registers the MR_SID type with a filter for the ".sid" suffix. The dependency list is
        // passed to the superclass unchanged.
        super(BackgroundMapInternal.BackgroundMapType.MR_SID, repositoryFolder, mapNames, dependencies, FilterCreator.create(SID));
    }
}
