/*
 * Deletes a CADRG map: if the file name ends in "a.toc", ignoring case, its whole directory is
 * removed; otherwise only the file itself.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

public class CadRgMapDeleter extends MapDeleter {
    public CadRgMapDeleter(BackgroundMapInternal map) {
        super(map);
    }

    @Override
    public void delete() throws IOException {
        File file = getMap().getFile();
        if (file.getName().toLowerCase().endsWith("a.toc")) {
            File parent = file.getParentFile();
            deleteDirectory(Paths.get(parent.toURI()));
        } else {
            deleteFile(Paths.get(file.toURI()));
        }
    }
}
