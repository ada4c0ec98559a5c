package com.privivio.sitaware.bm.dct.internal.model.driveselection;

import java.nio.file.FileStore;
import java.nio.file.Path;
import java.util.Collection;

/**
 * This defines the methods that need to be implemented by the different drive finding strategies
 * used for finding drives on different operating systems.
 */
interface DriveFindingStrategy {
	/**
	 * Finds drives.
	 *
	 * @return a collection of paths to available drives
	 */
	Collection<Path> findAvailableDrives();

	/**
	 * Returns the user friendly name of a drive store.
	 * In windows this is simply the name of the drive as shown in explorer.
	 * On linux this is the file store name followed by the mount path.
	 *
	 * @param fileStore the filestore to get name from.
	 * @return User friendly name of the drive store
	 */
	String getDriveName(FileStore fileStore, Path drivePath);

}
