package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;

import java.io.File;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Finds drives available on the host.
 *
 * <p/>
 * Combines a finding strategy with an IO handler to retrieve information about free and total space.
 */
public class DriveFinder {

    private final DriveFindingStrategy driveFindingStrategy;
    private final DriveIOHandler driveIOHandler;

    public DriveFinder(DriveFindingStrategy driveFindingStrategy, DriveIOHandler driveIOHandler) {
        this.driveFindingStrategy = driveFindingStrategy;
        this.driveIOHandler = driveIOHandler;
    }

    /**
     * Finds available drives.
     *
     * @return a collection of drive objects that provide some information about the drive
     */
    public Collection<Drive> findAvailableDrives() {
        Collection<File> availableDrives = driveFindingStrategy.findAvailableDrives();
        // One Drive per root, in the order the strategy returns them. An empty strategy result
        // gives an empty list.
        return availableDrives.stream().map(this::createDrive).collect(Collectors.toList());
    }

    private Drive createDrive(File file) {
        // Total and free space come from separate handler calls, so they are not one atomic
        // snapshot.
        long totalSpace = driveIOHandler.getTotalSpace(file);
        long freeSpace = driveIOHandler.getFreeSpace(file);
        String driveName = driveFindingStrategy.getDriveName(file);
        return new Drive(driveName, file, freeSpace, totalSpace);
    }
}
