package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import java.io.File;

/**
 * Represents a "local" repository. The path is relative to systematic home.
 * Note even if the local repository can be specified as an absolute folder,
 * the structure below will be used.
 */

public class RelativeRepositoryFolder implements RepositoryFolder {

    private String path;

    public RelativeRepositoryFolder(String path) {
        this.path = path;
    }

    @Override
    public File getFolder() {
        // Resolved on every call, so later changes to the home property take effect. An absolute
        // path is still appended after the base.
        String workingDir = System.getProperty("systematic.sitaware.home");
        if (workingDir == null) {
            workingDir = System.getProperty("user.dir");
        }
        return new File(workingDir + "/" + path);
    }
}
