/*
 * Lists the folders that count as removable drives and names them for display. On Windows it keeps
 * each file system root not on the configured blacklist; elsewhere it collects the readable
 * subfolders of the user's folder under the personal media setting and then those of the mount
 * setting, each group sorted by path.
 */
package com.privivio.sitaware.mobile.desktop.framework.tacdrop.filesharing;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFindingStrategy;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds the removable drives of the desktop: on Windows the file system roots that are not
 * blacklisted, elsewhere the readable folders in the user's personal media folder and in the mount
 * folder.
 */
public class DesktopDriveFindingStrategy implements DriveFindingStrategy {

    private static final Logger logger = LoggerFactory.getLogger(DesktopDriveFindingStrategy.class);

    private final ConfigurationService configurationService;

    public DesktopDriveFindingStrategy(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Override
    public Collection<File> findAvailableDrives() {
        List<File> drives = new ArrayList<>();
        if (SystemUtils.IS_OS_WINDOWS) {
            // Roots are matched by path ignoring case, so a blacklist entry e:\ removes root E:\.
            List<String> blackList = Arrays.asList(configurationService.readSetting(DriveSettings.DRIVE_BLACK_LIST));
            Arrays.stream(File.listRoots())
                    .filter(root -> blackList.stream().noneMatch(root.getPath()::equalsIgnoreCase))
                    .forEach(drives::add);
        } else {
            String personalMedia = configurationService.readSetting(DriveSettings.UNIX_PERSONAL_MEDIA);
            // The user name is appended with no separator, so the setting must end in one: /media/
            // plus user gives /media/user.
            addMountedFolders(new File(personalMedia + System.getProperty("user.name")), drives);
            addMountedFolders(new File(configurationService.readSetting(DriveSettings.UNIX_MOUNTED_FOLDER)), drives);
        }
        return drives;
    }

    @Override
    public String getDriveName(File file) {
        try {
            // The display name is the store name followed by the path in brackets, such as DATA
            // (E:\); an empty store name or an IOException falls back to the bare path.
            String name = Files.getFileStore(file.toPath()).name();
            if (!name.isEmpty()) {
                return name + " (" + file.getPath() + ")";
            }
        } catch (IOException e) {
            logger.debug("Unable to read the file store of {}", file, e);
        }
        return file.getPath();
    }

    private static void addMountedFolders(File mountFolder, List<File> drives) {
        // listFiles returns null when the folder is missing or unreadable; that case adds nothing
        // instead of failing.
        File[] folders = mountFolder.listFiles(file -> file.isDirectory() && file.canRead());
        if (folders != null) {
            // Sorted by abstract path so the drive order is the same between calls.
            Arrays.sort(folders);
            drives.addAll(Arrays.asList(folders));
        }
    }
}
