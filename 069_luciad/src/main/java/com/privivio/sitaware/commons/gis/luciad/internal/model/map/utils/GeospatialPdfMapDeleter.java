package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;

import java.io.IOException;

/**
 * This class provides functionality for deleting a GeoPDF map.
 *
 */
public class GeospatialPdfMapDeleter extends MapDeleter {
    public GeospatialPdfMapDeleter(BackgroundMapInternal map) {
        super(map);
    }

    @Override
    public void delete() throws IOException {
        // Removes only the PDF file. A file that cannot be removed throws.
        deleteFile(getMap().getFile().toPath());
    }
}
