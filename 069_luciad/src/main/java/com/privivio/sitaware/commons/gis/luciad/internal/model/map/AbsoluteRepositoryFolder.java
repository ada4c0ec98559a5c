package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import java.io.File;

/**
 * Class that points to an absolute location of a folder.
 */
public class AbsoluteRepositoryFolder implements RepositoryFolder {

    private String path;

    public AbsoluteRepositoryFolder(String path)
    {
          this.path = path;
    }

    @Override
    public File getFolder() {
        // A new File is built on every call; the path string is used exactly as given.
        return new File(path);
    }
}
