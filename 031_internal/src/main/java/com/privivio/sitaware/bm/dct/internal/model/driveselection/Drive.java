package com.privivio.sitaware.bm.dct.internal.model.driveselection;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Model object representing a usb drive to be selected by the user.
 */
public class Drive {
	private final Path path;
	private final String driveLetter;
	private final String driveName;
	private final String callSign;
	/**
	 * DriveFinder passes -1 for both sizes when they could not be read.
	 */
	private final long totalSpace;
	private final long freeSpace;

	/**
	 * Creates a new drive based on the specified Path and callSign.
	 *
	 * @param path      the path to a usb drive (root only)
	 * @param callSign  the callsign to append to the drive name
	 * @param driveName the logical name of the drive
	 * @param totalSpace the total space the file store
	 * @param freeSpace the unallocated space in the file store
	 */
	public Drive(Path path, String callSign, String driveName, long totalSpace, long freeSpace) {
		this.path = path;
		// getRoot() is null for a relative path, so the path must be absolute. For a Linux mount
		// folder such as /mnt/usb the root is "/", not the mount folder.
		this.driveLetter = path.getRoot().toString();

		this.callSign = callSign;
		this.driveName = driveName;
		this.totalSpace = totalSpace;
		this.freeSpace = freeSpace;
	}

	/**
	 * Returns the path of this drive
	 *
	 * @return the path
	 */
	public Path getPath() {
		return path;
	}

	/**
	 * Returns the drive letter of the drive including ':\'
	 *
	 * @return the drive letter of the drive including ':\'
	 */
	public String getDriveLetter() {
		return driveLetter;
	}

	/**
	 * Returns the drive name
	 *
	 * @return the drive name
	 */
	public String getDriveName() {
		return driveName;
	}

	/**
	 * Returns the call sign for the drive
	 *
	 * @return the call sign
	 */
	public String getCallSign() {
		return callSign;
	}

	/**
	 * Gets the total space in the file store. Note that the value returned may be greater than the amount of
	 * unallocated space (see {@link #getFreeSpace()}) due to file system or other overhead.
	 *
	 * @return the total space
	 */
	public long getTotalSpace() {
		return totalSpace;
	}

	/**
	 * Gets the unallocated space in the file store. Note that the value returned may be greater than the amount of
	 * unallocated space available to applications due to file system or other overhead or platform restrictions.
	 *
	 * @return free space
	 */
	public long getFreeSpace() {
		return freeSpace;
	}

	/**
	 * The returned store is discarded. Only the IOException matters: it is thrown when the drive
	 * can no longer be reached, for example after removal.
	 */
	public void checkAccess() throws IOException {
		Files.getFileStore(path);
	}
}
