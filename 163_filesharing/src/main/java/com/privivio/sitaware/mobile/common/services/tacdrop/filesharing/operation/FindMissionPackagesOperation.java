/*
 * Collects the mission packages on a drive. It searches an "export" folder and any configured
 * whitelisted folders under the drive root, then adds a legacy package if one is found at the
 * root. The whitelist names are read once in the constructor, so a settings change does not affect
 * an existing instance. apply rejects a drive path that is not a directory, hands the folder
 * search to DriveIOHandler.findMissionPackages, and fails with FIND_MISSION_PKG when that search
 * throws or when nothing at all is found.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.Drive;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.missionpackage.LegacyMissionPackageUtil;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.settings.FileSettings;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationErrorCode;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class FindMissionPackagesOperation implements Operation<Drive, MissionPackage[]> {
    /**
     * Folder names relative to each drive root, fixed at construction.
     */
    private final String[] whitelistedDirNames;
    private final DriveIOHandler driveIOHandler;
    private final LegacyMissionPackageUtil legacyMissionPackageUtil;

    public FindMissionPackagesOperation(ConfigurationService configurationService, DriveIOHandler driveIOHandler) {
        this.whitelistedDirNames = configurationService.readSetting(FileSettings.DRIVE_WHITELIST);
        this.driveIOHandler = driveIOHandler;
        this.legacyMissionPackageUtil = new LegacyMissionPackageUtil(driveIOHandler);
    }

    @Override
    public MissionPackage[] apply(Drive drive) throws OperationException {
        File rootDir = drive.getPath();
        // This failure carries no error code, unlike the two search failures below.
        if (!driveIOHandler.isDirectory(rootDir)) {
            throw new OperationException(String.format("Not a directory: %s", rootDir.getAbsolutePath()));
        }

        // The export folder goes first in the search list, ahead of the whitelisted folders; none
        // of them is checked for existence here.
        File exportDir = new File(rootDir, "export");
        List<File> whitelistedDirs = getWhitelistedDirs(rootDir);
        List<File> baseDirs = new ArrayList<>();
        baseDirs.add(exportDir);
        baseDirs.addAll(whitelistedDirs);
        List<MissionPackage> packages;
        try {
            // The result is copied into a new ArrayList so that the legacy package can still be
            // appended, whatever kind of list the handler returns.
            packages = new ArrayList<>(findMissionPackages(baseDirs));
        } catch (IOException e) {
            throw new OperationException("Unable to load packages", OperationErrorCode.FIND_MISSION_PKG, e);
        }

        // Try to find legacy mission package files
        MissionPackage legacyPackage = legacyMissionPackageUtil.find(rootDir);
        // A null result means there is no legacy package; when one exists it is placed after the
        // regular packages.
        if (legacyPackage != null) {
            packages.add(legacyPackage);
        }

        // An empty result is treated as an error, so callers never receive a zero-length array.
        if (packages.isEmpty()) {
            throw new OperationException("Unable to find any package", OperationErrorCode.FIND_MISSION_PKG);
        } else {
            return packages.toArray(new MissionPackage[0]);
        }
    }

    /**
     * Example: root /mnt/usb with names ["maps", "docs"] gives /mnt/usb/maps and /mnt/usb/docs, in
     * the configured order.
     */
    private List<File> getWhitelistedDirs(File rootDir) {
        return Arrays.stream(whitelistedDirNames)
                .map(name -> new File(rootDir, name))
                .collect(Collectors.toList());
    }

    private List<MissionPackage> findMissionPackages(List<File> dirs) throws IOException {
        return driveIOHandler.findMissionPackages(dirs);
    }
}
