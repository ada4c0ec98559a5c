package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive;

import java.io.File;
import java.util.Collection;

/**
 * Strategy for finding volumes on the working system
 */
public interface DriveFindingStrategy {

    /**
     * Find drives available to the user.
     *
     * @return a collection of files that represents the roots of the file systems.
     */
    Collection<File> findAvailableDrives();

    /**
     * Get the name of the drive.
     *
     * If it has a physical label or virtual, then return that name, otherwise
     * return the name of the filesystem.
     *
     * @return name of drive
     */
    String getDriveName(File file);
}
