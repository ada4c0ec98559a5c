package com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.chat.api.model.AttachmentMetaConverter;
import com.privivio.sitaware.mobile.common.services.chat.api.util.FileUtils;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.desktop.framework.watcher.FolderWatcher;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileEvent;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileWatcherAdapter;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin adapter responsible for listening on file system modifications and adding files to the watcher service.
 */
abstract class FileAdapter extends FileWatcherAdapter {
    /**
     * Base adapter for one watched file category. It keeps an in-memory list of AttachmentMeta,
     * filled by an initial scan and then kept current by watcher events.
     */
    private static final Logger logger = LoggerFactory.getLogger(FileAdapter.class);
    private static final String FILE_ADAPTER_EXECUTOR_SERVICE_NAME = "FileAdapterExecutorService";

    private final ExecutorService filesExecutorService;

    final List<String> paths = new LinkedList<>();
    final ConfigurationService configurationService;
    private final String fileMimeType;

    /**
     * Written by the scan thread and by watcher callbacks. Readers take a copy before streaming.
     */
    private final List<AttachmentMeta> attachmentFiles = new ArrayList<>();
    private FolderWatcher folderWatcher;
    private String[] supportedExtensions;
    ScheduledExecutorService executorService;

    FileAdapter(String serviceAdapterName,
                ConfigurationService configurationService,
                String fileMimeType,
                String[] supportedExtensions) {
        super(serviceAdapterName);

        // Both executors hold one thread, so scans run one at a time in submission order.
        this.executorService = ExecutorServiceFactory.getScheduledExecutorService(serviceAdapterName, 1);
        this.filesExecutorService = ExecutorServiceFactory.getExecutorService(FILE_ADAPTER_EXECUTOR_SERVICE_NAME, 1);

        // Assigned before setPaths because subclasses read configurationService there.
        this.configurationService = configurationService;
        this.fileMimeType = fileMimeType;
        this.supportedExtensions = supportedExtensions;
        // Order matters. Paths must exist before the scan, and the watcher must exist before the
        // scan registers folders with it.
        setPaths();
        initWatcher();

        // Only submits the scan, so the constructor returns before any files are listed. The list
        // can be empty at first.
        readFiles();
    }

    /**
     * Loads the required paths to search for and read files.
     */
    abstract void setPaths();

    /**
     * Reads files from specified paths and creates AttachmentMeta from each file.
     */
    abstract void readFiles();

    public String getMimeType() {
        return fileMimeType;
    }

    public String[] getSupportedExtensions() {
        return supportedExtensions;
    }

    public int getAvailableAttachmentsSize() {
        return attachmentFiles.size();
    }

    public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
        // Works on a snapshot, so adds and removes during paging do not affect this result.
        final List<AttachmentMeta> clonedAttachmentsFiles;
        synchronized (attachmentFiles) {
            clonedAttachmentsFiles = new ArrayList<>(attachmentFiles);
        }

        // Newest first by lastModified, then offset, then limit. A limit of 0 or less means no
        // limit. Example: 10 entries, offset 3, limit 0 gives entries 4 to 10 (7 items).
        return clonedAttachmentsFiles.stream()
                .sorted(Comparator.comparingLong(AttachmentMeta::getLastModified).reversed())
                .skip(offset)
                .limit(limit > 0 ? limit : clonedAttachmentsFiles.size())
                .collect(Collectors.toList());
    }

    @Override
    public void onCreated(FileEvent event) {
        // New folders are only registered for watching. Their contents arrive as later events.
        if (event.getFile().isDirectory()) {
            watchFolder(event.getFile());
        } else {
            scheduleFileHandling(event);
            // Added first and then deduplicated on getKey, so a file reported twice stays listed
            // once.
            synchronized (attachmentFiles) {
                attachmentFiles.add(AttachmentMetaConverter.getAttachmentMetaFromFile(event.getFile(), fileMimeType));

                // Filter to distinct attachment files
                List<AttachmentMeta> newFiles = attachmentFiles.stream().filter(FileUtils.distinctByKey(AttachmentMeta::getKey))
                        .collect(Collectors.toList());

                // Update list with new files
                attachmentFiles.clear();
                attachmentFiles.addAll(newFiles);
            }
        }
    }

    @Override
    public void onModified(FileEvent event) {
        // Remove then re-add by path, so the entry carries fresh metadata. This also schedules
        // handling again.
        this.onDeleted(event);
        this.onCreated(event);
    }

    @Override
    public void onDeleted(FileEvent event) {
        // Matches only entries whose getPath equals the event file's absolute path.
        synchronized (attachmentFiles) {
            attachmentFiles.removeIf(attachmentMeta -> attachmentMeta.getPath().equals(event.getFile().getAbsolutePath()));
        }
    }

    /**
     * Executes the reading of files from all registered paths in a separate thread.
     * Files are filtered with the specified fileFilter before adding files to the attachment file list.
     *
     * @param fileFilter
     * Filter used to filter files read from disk.
     */
    void readFiles(FileFilter fileFilter) {
        filesExecutorService.submit(() -> {
            // Paths are scanned in the order setPaths added them.
            for (String path : paths) {
                File folder = new File(path);
                readAndWatchFolder(folder, fileFilter);
            }
        });
    }

    /**
     * Reads all files in a specific folder and registers the folder with the folder watcher service.
     * Sub folders are read and registered recursively.
     *
     * @param folder
     * Reference to folder being read.
     *
     * @param fileFilter
     * Filter used to filter files read in specified folder.
     */
    private void readAndWatchFolder(File folder, FileFilter fileFilter) {
        // Missing paths and paths that are not folders are skipped silently.
        if (folder.exists() && folder.isDirectory()) {
            watchFolder(folder);

            // The listing may contain both files and subfolders. Files become attachments and
            // subfolders are recursed into depth-first.
            final List<File> files = FileUtils.getFilesFromPathRoot(folder.getAbsolutePath(), fileFilter);
            final List<AttachmentMeta> filesExcludingFolders = files.stream()
                    .filter(File::isFile)
                    .map(file -> AttachmentMetaConverter.getAttachmentMetaFromFile(file, fileMimeType))
                    .collect(Collectors.toList());

            synchronized (attachmentFiles) {
                attachmentFiles.addAll(filesExcludingFolders);
            }
            files.stream()
                    .filter(File::isDirectory)
                    .forEach(f -> readAndWatchFolder(f, fileFilter));
        }
    }

    /**
     * Sets up folder watcher and calls method to begin watching.
    */
    private void initWatcher() {
        try {
            folderWatcher = new FolderWatcher();
            folderWatcher.startWatching();
        } catch (IOException e) {
            logger.error("Unable to start watching for files", e);
        }
    }

    /**
     * Registers the specified folder with the folder watcher service.
     * Method is used to register folder if a sub folder is created, etc.
     *
     * @param folder
     * Reference to folder being watched.
     */
    private void watchFolder(File folder) {
        if (folderWatcher == null) {
            return;
        }
        try {
            WatchEvent.Kind<?>[] kinds = new WatchEvent.Kind<?>[] {StandardWatchEventKinds.ENTRY_DELETE,
                                                                    StandardWatchEventKinds.ENTRY_MODIFY,
                                                                    StandardWatchEventKinds.ENTRY_CREATE };
            // Delete, modify and create events are reported only for the supported extensions.
            folderWatcher.registerFolder(folder.toPath(), this, supportedExtensions, kinds);
        } catch (IOException e) {
            // The folder stays unwatched, but its files are still listed by the scan.
            logger.error("Unable to start watching for files in folder {}", folder.getPath());
        }
    }
}
