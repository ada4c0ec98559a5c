package com.privivio.sitaware.bm.dct.internal.model.driveselection;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * DriveFinder finds all available Drives and returns a Collection of DCTDrive objects.
 * <p>
 * The way how the different drives are found depends on the OS that the application is run on.
 * All drives are found by checking the /run/media/$USER and /mnt folders on linux systems
 * and the root directories on windows systems.
 */
public class DriveFinder {

	private final DriveFindingStrategy driveFindingStrategy;

	/**
	 * Default constructor that will choose which strategy to apply based on OS.
	 * @param configService provides access to required settings
	 */
	public DriveFinder(ConfigurationService configService) {
		// The OS is checked only once, here. Later calls always reuse this strategy.
		this(chooseDriveFindingStrategy(configService));
	}

	/**
	 * Creates a DriveFinder using the provided strategy.
	 * @param driveFindingStrategy the DriveFindingStrategy that should be used for finding drives on the current OS
	 */
	DriveFinder(DriveFindingStrategy driveFindingStrategy) {
		this.driveFindingStrategy = driveFindingStrategy;
	}

	private static DriveFindingStrategy chooseDriveFindingStrategy(ConfigurationService configService){
		if (WindowsTools.isWindowsOs()) {
			return new WindowsDriveFindingStrategy(configService);
		} else {
			return new LinuxDriveFindingStrategy();
		}
	}

	/**
	 * @return a collection of all possible paths to usb drives
	 */
	public Collection<Drive> findAvailableDrives() {
		Collection<Path> availableDrives = driveFindingStrategy.findAvailableDrives();
		// One Drive is made for each path, in the order the strategy returns them. Nothing is
		// filtered or deduplicated here.
		return availableDrives.stream()
				.map(this::createDrive)
				.collect(Collectors.toList());
	}

	private Drive createDrive(Path path) {
		// Null when bm-key.id is missing, empty or unreadable.
		String callSign = CallSignFinder.findCallSign(path);

		FileStore fileStore = getFileStore(path);
		String driveName = null;
		// -1 marks an unknown size. Both values stay -1 when the file store cannot be reached.
		long totalSpace = -1;
		long freeSpace = -1;

		if (fileStore != null) {
			// The drive name stays null when no file store was found.
			driveName = driveFindingStrategy.getDriveName(fileStore, path);

			try {
				// If only getUnallocatedSpace fails, totalSpace keeps its value and freeSpace
				// stays -1.
				totalSpace = fileStore.getTotalSpace();
				freeSpace = fileStore.getUnallocatedSpace();
			} catch (IOException ignored) {}
		}

		return new Drive(path, callSign, driveName, totalSpace, freeSpace);
	}

	private static FileStore getFileStore(Path path) {
		try {
			return Files.getFileStore(path);
		} catch (IOException ignored) {
			// Null means the store is unreachable, and createDrive then leaves the name and sizes
			// unset.
			return null;
		}
	}
}
