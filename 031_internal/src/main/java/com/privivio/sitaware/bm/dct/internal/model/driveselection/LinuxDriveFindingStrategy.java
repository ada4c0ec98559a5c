package com.privivio.sitaware.bm.dct.internal.model.driveselection;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link DriveFindingStrategy} implementation for Linux systems.
 */
class LinuxDriveFindingStrategy implements DriveFindingStrategy {

	private static final Logger logger = LoggerFactory.getLogger(LinuxDriveFindingStrategy.class);

	/**
	 * Finds all available drives by combining the mounted folders in /run/media/$USER and /mnt.
	 * @return a collection of paths to available drives
	 */
	@Override
	public Collection<Path> findAvailableDrives() {
		// Entries under /run/media/<user name> come first, then those under /mnt. A folder that
		// cannot be listed just adds no entries.
		return union(findMountedFolders(Paths.get(new File("/run/media/" + getUserInitials()).toURI())),
				findMountedFolders(Paths.get(new File("/mnt").toURI())));
	}

	/**
	 * On Linux the file store name followed by the mount path is used as the drive name.
	 * @param fileStore the filestore to get name from.
	 * @param drivePath the path to the drive.
	 * @return the user friendly name of the drive store
     */
	@Override
	public String getDriveName(FileStore fileStore, Path drivePath) {
		// For example, store name "sdb1" and path /mnt/usb give "sdb1 (/mnt/usb)".
		return fileStore.name() + " (" + drivePath + ")";
	}

	/**
	 * Finds all the paths to mounted folders.
	 * @param mntFolder a path where mounted folders should exist
	 * @return a list of paths to mounted folders
	 */
	private Collection<Path> findMountedFolders(Path mntFolder) {
		List<Path> mountedFolders = new ArrayList<Path>();
		// Only the immediate children are listed. Nothing is searched recursively.
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(mntFolder, new ReadableDirectoriesFilter())) {
			stream.forEach(mountedFolders::add);
		} catch (IOException | DirectoryIteratorException e) {
			// On a failure partway through, the entries added before it are still returned.
			logger.error("Could not find folders in mounted folder", e);
		}
		return mountedFolders;
	}

	/**
	 * Finds the user name of the currently logged in user.
	 * @return the user name of the currently logged in user
     */
	private String getUserInitials() {
		return System.getProperty("user.name");
	}

	private static Collection<Path> union(Collection<Path> left, Collection<Path> right) {
		// This is plain concatenation: order is kept and duplicates are not removed.
		List<Path> union = new ArrayList<Path>(left);
		union.addAll(right);
		return union;
	}

	/**
	 * Accepts readable entries that are not regular files.
	 */
	private class ReadableDirectoriesFilter implements DirectoryStream.Filter<Path> {
		@Override
		public boolean accept(Path p) throws IOException {
			File file = p.toFile();
			// Anything readable that is not a regular file passes, so directories and special
			// files are both accepted.
			return !file.isFile() && file.canRead();
		}
	}

}
