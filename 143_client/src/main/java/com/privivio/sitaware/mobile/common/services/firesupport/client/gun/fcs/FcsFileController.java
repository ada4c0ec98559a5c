/*
 * Keeps a local copy of FCS log and ammo files in step with remote lists of file descriptors.
 * initializeFileStorage prepares the directories through FcsFileStorage and takes a first snapshot
 * of the disk. updateFromRemoteFiles then deletes local files absent from the new remote lists,
 * re-reads the disk and downloads the remote files not yet held, fetching their bytes from the
 * integration service. Each file lives under its type folder in a subfolder named by its file id,
 * the layout getFile builds and FcsFileStorage reads back.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for dealing with GUN AMMO and LOG files.
 *
 */
@Singleton
public class FcsFileController {

    private static final Logger logger = LoggerFactory.getLogger(FcsFileController.class);

    private final FcsIntegrationServiceApi integrationService;

    private final FcsFileStorage fileStorage;

    /**
     * The local snapshots stay null until readLocalFiles runs, so initializeFileStorage has to run
     * before the first updateFromRemoteFiles, whose purge step iterates them.
     */
    private Collection<FcsFileInfo> localLogFiles;
    private Collection<FcsFileInfo> localAmmoFiles;

    private Collection<FcsFileInfo> remoteLogFiles;
    private Collection<FcsFileInfo> remoteAmmoFiles;


    @Inject
    public FcsFileController(FcsIntegrationServiceProvider integrationService,
                             FcsFileStorage fileStorage) {
        this.integrationService = integrationService.getFcsIntegrationService();
        this.fileStorage = fileStorage;

        this.remoteLogFiles = new ArrayList<>();
        this.remoteAmmoFiles = new ArrayList<>();
    }

    public void updateFromRemoteFiles(Collection<FcsFileInfo> logFiles, Collection<FcsFileInfo> ammoFiles) {
        this.remoteLogFiles = logFiles;
        this.remoteAmmoFiles = ammoFiles;

        // The purge runs against the snapshot from the previous read, before the disk is re-read;
        // a file held locally but missing from the new remote list is deleted here.
        purgeFilesRemovedRemote(fileStorage.getLogPath(), this.remoteLogFiles, localLogFiles);
        purgeFilesRemovedRemote(fileStorage.getAmmoPath(), this.remoteAmmoFiles, localAmmoFiles);

        // Re-reading after the purge makes the snapshots match the disk, so the download step
        // compares remote entries with what actually remains.
        readLocalFiles();
        downloadNewRemoteFiles(fileStorage.getLogPath(), this.localLogFiles, this.remoteLogFiles);
        downloadNewRemoteFiles(fileStorage.getAmmoPath(), this.localAmmoFiles, this.remoteAmmoFiles);
    }

    public void initializeFileStorage() {
        fileStorage.initializeFcsDirectories();
        readLocalFiles();
    }

    private void purgeFilesRemovedRemote(File filePath, Collection<FcsFileInfo> remoteFiles, Collection<FcsFileInfo> localFiles) {
        // Membership is decided by FcsFileInfo.equals; only the file is deleted, through
        // removeFile, which reports no failure, and its id folder is left in place.
        localFiles.stream()
                .filter(f -> !remoteFiles.contains(f))
                .forEach(file ->
                        fileStorage.removeFile(getFile(filePath, file.getFileId(), file.getName())));
    }

    public List<AttachmentMeta> getAttachments() {
        List<AttachmentMeta> fcsAttachments = new ArrayList<>();
        if (localLogFiles != null) {
            for (FcsFileInfo info : localLogFiles) {
                // getFile throws for names that escape their id folder; the catch logs and skips
                // that entry so the other files are still listed. File.length and lastModified
                // give 0 for a missing file rather than failing.
                try {
                    File logFile = getFile(fileStorage.getLogPath(), info.getFileId(), info.getName());
                    fcsAttachments.add(new AttachmentMeta(
                            info.getName(),
                            logFile.getName(),
                            Long.toString(info.getFileId()),
                            logFile.getPath(),
                            "application/fcs-log-ammo",
                            logFile.length(),
                            logFile.lastModified()));
                } catch (Exception e) {
                    logger.error("Could not add log file with name: " + info.getName() +
                            " as attachment", e);
                }
            }
        }
        if (localAmmoFiles != null) {
            for (FcsFileInfo info : localAmmoFiles) {
                try {
                    File ammoFile = getFile(fileStorage.getAmmoPath(), info.getFileId(), info.getName());
                    fcsAttachments.add(new AttachmentMeta(
                            info.getName(),
                            ammoFile.getName(),
                            Long.toString(info.getFileId()),
                            ammoFile.getPath(),
                            "application/fcs-log-ammo",
                            ammoFile.length(),
                            ammoFile.lastModified()));
                } catch (Exception e) {
                    logger.error("Could not add ammo file with name: " + info.getName() +
                            " as attachment", e);
                }
            }
        }
        return fcsAttachments;
    }

    private void readLocalFiles() {
        this.localLogFiles = fileStorage.readExistingLogFiles();
        this.localAmmoFiles = fileStorage.readExistingAmmoFiles();
    }

    private void downloadNewRemoteFiles(File filePath, Collection<FcsFileInfo> localFiles,
                                        Collection<FcsFileInfo> remoteFiles) {
        // Each remote entry not in the local snapshot is fetched by its id; null or empty content
        // is skipped without saving, and any exception is logged per file so one failure does not
        // stop the rest.
        remoteFiles.stream()
                .filter(f -> !localFiles.contains(f))
                .forEach(fileInfo -> {
                    try {
                        byte[] content = integrationService.getFileContent(fileInfo.getFileId());
                        if (content != null && content.length > 0) {
                            trySaveFile(filePath, localFiles, fileInfo, content);
                        }
                    } catch (Exception e) {
                        logger.error("Could not save file: " + filePath, e);
                    }
                });
    }

    private void trySaveFile(File filePath, Collection<FcsFileInfo> localFiles, FcsFileInfo fileInfo, byte[] content) {
        try {
            fileStorage.saveFile(getFile(filePath, fileInfo.getFileId(), fileInfo.getName()), content);
            fileInfo.setReceivedTime(SystemTimeProvider.getTime());
            // The entry joins the snapshot only after a successful write, with its received time
            // set; the same object also sits in the remote list, so both see that time.
            localFiles.add(fileInfo);
        } catch (IOException e) {
            logger.error("Could not save file: " + filePath, e);
        }
    }

    private File getFile(File filePath, long fileId, String fileName) {
        String directory = FilenameUtils.concat(filePath.toString(), Long.toString(fileId));
        Path base = Paths.get(directory).toAbsolutePath().normalize();
        Path target = base.resolve(fileName).normalize();
        // Example: base /data/Log/7 with name ../x normalizes to /data/Log/x, outside the base,
        // and a name of . normalizes to the base itself; both are rejected, while notes.txt gives
        // /data/Log/7/notes.txt.
        if (!target.startsWith(base) || target.equals(base)) {
            throw new IllegalArgumentException("File name is outside its directory: " + fileName);
        }
        return new File(FilenameUtils.concat(directory, fileName));
    }
}
