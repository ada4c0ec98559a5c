package com.privivio.sitaware.bm.dct.internal.model.driveselection;

import com.privivio.sitaware.bm.dct.internal.settings.DCTSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.FrameworkConstants;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * {@link DriveFindingStrategy} implementation for Windows systems.
 */
class WindowsDriveFindingStrategy implements DriveFindingStrategy {

	/**
	 * Matched against root directories with Path.equals, so an entry must have the root's form.
	 * For example, "C:\" matches root C:\ but "C:" does not.
	 */
	private final List<Path> driveBlackList = new ArrayList<>();

	/**
	 * Constructor with an empty drive black list.
	 */
	WindowsDriveFindingStrategy() {
	}

	/**
	 * Constructor for normal use.
	 * @param configService the configuration service used to get access to the drive black list.
	 */
	WindowsDriveFindingStrategy(ConfigurationService configService) {
		//Make sure that we do not try to scan the drive containing the application
		driveBlackList.add(Paths.get(FrameworkConstants.getBaseDir().toURI()).getRoot());

		// Added after the application's own drive, which this constructor always blacklists.
		// Duplicates do no harm because only contains() is used.
		driveBlackList.addAll(readBlackListFromSettings(configService));
	}

	private Collection<Path> readBlackListFromSettings(ConfigurationService configService) {
		// Each string is turned into a path as written and is not reduced to its root. An entry
		// like "D:\data" never matches a root.
		String[] driveBlackList = configService.readSetting(DCTSettings.DRIVE_BLACK_LIST);
		return Arrays.stream(driveBlackList)
				.map(File::new)
				.map(File::toPath)
				.collect(Collectors.toList());
	}

	/**
	 * On Windows this will list all the root directories and eliminate any that are in the drive blacklist settings.
	 *
	 * @return a collection of paths to available drives
	 */
	@Override
	public Collection<Path> findAvailableDrives() {
		// Because this is a HashSet, duplicates collapse and the returned order is unspecified.
		Set<Path> availablePaths = new HashSet<>();
		for(Path path : FileSystems.getDefault().getRootDirectories()) {
			if (isAdmissiblePath(path)) {
				availablePaths.add(path);
			}
		}
		return availablePaths;
	}

	/**
	 * On Windows the name of the file store is the drive name.
	 * @param fileStore the filestore to get name from.
	 * @param drivePath the path to the drive (only used on Linux).
	 * @return the user friendly name of the drive store
	 */
	@Override
	public String getDriveName(FileStore fileStore, Path drivePath) {
		// drivePath is not used on Windows.
		return fileStore.name();
	}

	private boolean isAdmissiblePath(Path path) {
		// The blacklist is checked first, so blacklisted roots are never probed for a file store.
		// Roots whose file store cannot be opened are left out.
		return !driveBlackList.contains(path) && isFileStoreAvailable(path);
	}

	private boolean isFileStoreAvailable(Path path) {
		try {
			Files.getFileStore(path);
			return true;
		} catch (IOException ignored) {
			return false;
		}
	}

}
