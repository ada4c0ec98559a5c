package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import java.io.File;

/**
 * Provides the folder that holds a map repository.
 *
 */
public interface RepositoryFolder {
    /**
     * The folder may not exist yet, so callers check before listing.
     */
    File getFolder();
}
