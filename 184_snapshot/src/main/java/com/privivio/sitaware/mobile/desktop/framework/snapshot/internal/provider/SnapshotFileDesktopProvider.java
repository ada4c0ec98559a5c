/*
 * Lists the jpg snapshot images in a pictures-type folder from persistence storage as file
 * metadata, so they can be paged and counted. getFiles and getAvailableFilesNumber both go through
 * getAllFiles, which rescans the folder on every call. A count and a later page can therefore
 * disagree if files change in between, and a storage failure makes both behave as if the folder
 * were empty.
 */
package com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.provider;

import com.privivio.mobile.common.framework.fileproviderapi.converter.FileMetaConverter;
import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.mobile.common.framework.fileproviderapi.notification.FileMetaOpenDefaultOSFileChooserListener;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProvider;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProviderInfo;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.videoclient.util.SnapshotFileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnapshotFileDesktopProvider implements FileProvider {
    private static final Logger logger = LoggerFactory.getLogger(SnapshotFileDesktopProvider.class);
    /**
     * Every FileMeta this provider returns carries this fixed MIME type rather than one derived
     * from the file.
     */
    private static final String SNAPSHOT_MIME_TYPE = "application/video-snapshot";
    /**
     * Extensions passed to the file filter. Only jpg is listed, so other image types in the folder
     * are not returned.
     */
    private static final List<String> supportedExtensions = new ArrayList<>(Collections.singletonList("jpg"));
    public static final String SNAPSHOTS_FOLDER = "SitaWare";
    private final PersistenceStorageInternal persistenceStorageInternal;

    @Inject
    SnapshotFileDesktopProvider (PersistenceStorageInternal persistenceStorageInternal) {
        this.persistenceStorageInternal = persistenceStorageInternal;
    }

    @Override
    public FileProviderInfo getInfo() {
        return new FileProviderInfo("SNAPSHOT", false);
    }

    @Override
    public Collection<FileMeta> getFiles(int offset, int limit) {
        List<File> files = getAllFiles();
        // A non-positive limit returns all remaining files.
        return Collections.unmodifiableList(files.stream()
                .map(file -> FileMetaConverter.getFileMetaFromFile(file, SNAPSHOT_MIME_TYPE))
                .skip(offset)
                .limit(limit > 0 ? limit : files.size())
                .collect(Collectors.toList()));
    }

    @Override
    public void openDefaultOperatingSystemFileChooser(FileMetaOpenDefaultOSFileChooserListener fileMetaOpenDefaultOSFileChooserListener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int getAvailableFilesNumber() {
        return getAllFiles().size();
    }

    private List<File> getAllFiles() {
        try {
            PersistenceId snapshotFolder = new PersistenceId(DataType.USER_PICTURES, SNAPSHOTS_FOLDER, null);
            String path = persistenceStorageInternal.getOrCreateFile(snapshotFolder).getPath();
            FileFilter fileFilter = SnapshotFileUtils.getFileFilterForExtensions(supportedExtensions);
            return SnapshotFileUtils.getFilesFromPath(path, fileFilter);
        } catch (IOException e) {
            logger.warn("Could not retrieve snapshot folder");
            // Returning an empty list lets callers treat the failure as zero files instead of
            // handling the exception.
            return Collections.emptyList();
        }
    }
}
