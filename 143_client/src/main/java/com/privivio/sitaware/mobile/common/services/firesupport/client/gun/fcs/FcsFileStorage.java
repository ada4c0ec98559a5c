/*
 * Owns the two directories that hold FCS ammo and log files and the plain file operations on them.
 * Folder settings are read from configuration at construction, but the directories are resolved
 * only by initializeFcsDirectories; until then, or after it fails, both getters return null and
 * the read methods return an empty set. Reading walks a directory with FcsFileInfoWorker, which
 * turns each file inside a numeric id folder into an FcsFileInfo.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.FileUtil;
import com.privivio.sitaware.mobile.common.admin.core.settings.firesupport.FireSupportGunSettings;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for performing file operations (select, save, delete files)
 */
@Singleton
public class FcsFileStorage {

    private static final Logger LOGGER = LoggerFactory.getLogger(FcsFileStorage.class);

    /**
     * Relative default folders, used under the user home directory when the matching setting is
     * empty or null.
     */
    private static final String AMMO_DIRECTORY = "FCS-Integration" + File.separator + "Ammo" + File.separator;

    private static final String LOG_DIRECTORY = "FCS-Integration" + File.separator + "Log" + File.separator;

    private final String ammoFolderPath;
    private final String logFolderPath;
    private File ammoPath;
    private File logPath;

    @Inject
    public FcsFileStorage(ConfigurationService configurationService) {
        this.ammoFolderPath = configurationService.readSetting(FireSupportGunSettings.FCS_FM_AMMO_FOLDER_PATH);
        this.logFolderPath = configurationService.readSetting(FireSupportGunSettings.FCS_FM_LOG_FOLDER_PATH);
    }

    public void initializeFcsDirectories() {
        // Runs only while both paths are null. A failure resets both paths so that a later call
        // retries.
        if (ammoPath == null && logPath == null) {
            try {
                // StringUtils.isEmpty treats both null and an empty setting as unset, so a missing
                // setting falls back to the default under the user home directory and the chosen
                // path is logged as a warning.
                if (StringUtils.isEmpty(this.ammoFolderPath)) {
                    ammoPath = createDirectories(AMMO_DIRECTORY, true);
                    LOGGER.warn("FCS ammo path was set to: {}", ammoPath);
                } else {
                    ammoPath = createDirectories(this.ammoFolderPath, false);
                }

                if (StringUtils.isEmpty(this.logFolderPath)) {
                    logPath = createDirectories(LOG_DIRECTORY, true);
                    LOGGER.warn("FCS log path was set to: {}", logPath);
                } else {
                    logPath = createDirectories(this.logFolderPath, false);
                }
            } catch (IOException e) {
                LOGGER.error("Failed creating FCS ammo/log directories", e);
                ammoPath = null;
                logPath = null;
            }
        }
    }

    /**
     * A configured path is created on disk with all its parents if absent; the default path is
     * only built by FileUtil.createPath relative to the user home directory.
     */
    private File createDirectories(String directory, boolean usersPathDirectory) throws IOException {
        if (usersPathDirectory) {
            return createUserDirectory(directory);
        } else {
            return createDirectory(directory);
        }
    }

    private File createUserDirectory(String directory) throws IOException {
        return new File(FileUtil.createPath(FileUtils.getUserDirectoryPath(), directory, null));
    }

    private File createDirectory(String directory) throws IOException {
        File newDirectory = new File(directory);

        if (!newDirectory.exists()) {
            FileUtils.forceMkdir(newDirectory);
        }
        return newDirectory;
    }

    void saveFile(File filePath, byte[] content) throws IOException {
        // openOutputStream creates missing parent directories, such as the file id folder, and
        // overwrites an existing file; any write error is rethrown with the target path in its
        // message.
        try (FileOutputStream outputStream = FileUtils.openOutputStream(filePath)) {
            outputStream.write(content);
        } catch (IOException e) {
            throw new IOException("Unable to save file: " + filePath, e);
        }
    }

    void removeFile(File filePath) {
        // deleteQuietly swallows failures and accepts a missing file, so the caller gets no signal
        // if nothing was removed.
        FileUtils.deleteQuietly(filePath);
    }

    Collection<FcsFileInfo> readExistingLogFiles() {
        return readExistingFiles(logPath);
    }

    Collection<FcsFileInfo> readExistingAmmoFiles() {
        return readExistingFiles(ammoPath);
    }

    private Collection<FcsFileInfo> readExistingFiles(File filePath) {
        // A HashSet collapses entries equal under FcsFileInfo.equals; on an I/O error nothing from
        // the walk is added, because addAll runs only after list returns, so the result is empty.
        Collection<FcsFileInfo> existingFiles = new HashSet<>();
        if (filePath == null) {
            return existingFiles;
        }
        FcsFileInfoWorker worker = new FcsFileInfoWorker();
        try {
            existingFiles.addAll(worker.list(filePath));
        } catch (IOException e) {
            LOGGER.error("Could not update existing files: " + filePath, e);
        }
        return existingFiles;
    }

    File getAmmoPath() {
        return ammoPath;
    }

    File getLogPath() {
        return logPath;
    }
}
