/*
 * Deletes an ESRI cache map as a directory, found by resolving the map file's name against the
 * map's parent directory rather than using the file's own path.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

class EsriCacheMapDeleter extends MapDeleter {
    public EsriCacheMapDeleter(BackgroundMapInternal map) {
        super(map);
    }

    @Override
    public void delete() throws IOException {
        deleteDirectory(getPath());
    }

    private Path getPath() {
        File file = getMap().getFile();
        Path dir = Paths.get(getMap().getParentDir().toURI());
        return dir.resolve(file.getName());
    }
}
