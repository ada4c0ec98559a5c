/*
 * Deletes a GeoTIFF map by removing only its map file; companion files such as ".tfw" are left in
 * place.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;

import java.io.IOException;

public class GeoTiffMapDeleter extends MapDeleter {

    public GeoTiffMapDeleter(BackgroundMapInternal map) {
        super(map);
    }

    @Override
    public void delete() throws IOException {
        deleteFile(getMap().getFile().toPath());
    }
}
