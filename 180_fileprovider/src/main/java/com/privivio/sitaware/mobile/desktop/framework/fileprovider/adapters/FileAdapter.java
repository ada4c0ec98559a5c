/*
 * Keeps an in-memory list of file metadata for a set of folders and keeps it current through a
 * folder watcher. The constructor runs a fixed sequence: the subclass fills paths, the watcher
 * starts, then the subclass's readFiles scans those paths through a filter into files and
 * registers each folder it finds. After that, watcher callbacks add, replace or remove entries,
 * and getFiles serves paged, newest-first views. Every method that reads or changes files directly
 * is synchronized on the adapter.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters;

import com.privivio.mobile.common.framework.fileproviderapi.converter.FileMetaConverter;
import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.utils.FileUtils;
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
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base implementation that collects and watches files in the configured folders
 */
abstract class FileAdapter extends FileWatcherAdapter {
    private static final Logger logger = LoggerFactory.getLogger(FileAdapter.class);

    /**
     * Folders to scan, filled by the subclass's setPaths before readFiles iterates them.
     */
    final List<String> paths = new LinkedList<>();
    final ConfigurationService configurationService;

    /**
     * Stays null if the watcher fails to start; watchFolder then does nothing and the list is
     * never updated after the first scan.
     */
    private FolderWatcher folderWatcher;
    private String[] supportedExtensions;
    private final String fileMimeType;
    private List<FileMeta> files = new ArrayList<>();

    FileAdapter(String serviceAdapterName,
                ConfigurationService configurationService,
                String fileMimeType,
                String[] supportedExtensions) {
        super(serviceAdapterName);
        this.configurationService = configurationService;
        this.fileMimeType = fileMimeType;
        this.supportedExtensions = supportedExtensions;

        // Order matters: readFiles reads paths and calls watchFolder, so paths and the watcher
        // must exist first. These calls run before any subclass constructor body, so overrides can
        // rely only on fields set here or on static constants.
        setPaths();
        initWatcher();
        readFiles();
    }

    abstract void setPaths();

    abstract void readFiles();

    public String getMimeType() {
        return this.fileMimeType;
    }

    /**
     * Returns supported extensions
     */
    public String[] getSupportedExtensions() {
        return supportedExtensions;
    }

    /**
     * Returns files list
     */
    public synchronized Collection<FileMeta> getFiles(int offset, int limit) {
        // Sorts newest first by last-modified time, then pages. A limit of zero or less means no
        // cap: with 10 files, offset 2 and limit 0, the 8 files after the two newest come back. A
        // negative offset makes skip throw IllegalArgumentException.
        return this.files.stream()
                .sorted(Comparator.comparingLong(FileMeta::getLastModified).reversed())
                .skip(offset)
                .limit(limit > 0 ? limit
                        : this.files.size())
                .collect(Collectors.toList());
    }

    public synchronized int getFilesTotalNumber() {
        return (int) this.files.stream().count();
    }

    @Override
    public synchronized void onCreated(final FileEvent event) {
        // A new directory is only watched, not scanned, so files already inside it are not added
        // here.
        if (event.getFile().isDirectory()) {
            watchFolder(event.getFile());
        } else {
            this.files.add(FileMetaConverter.getFileMetaFromFile(event.getFile(), this.fileMimeType));
            // Rebuilds the list through FileUtils.distinctByKey on each entry's key, then refills
            // the same list in place.
            List<FileMeta> newFiles = files.stream()
                    .filter(FileUtils.distinctByKey(FileMeta::getKey))
                    .collect(Collectors.toList());
            this.files.clear();
            this.files.addAll(newFiles);
        }
    }

    @Override
    public void onModified(final FileEvent event) {
        // Removing before re-adding makes the entry carry the file's new metadata.
        onDeleted(event);
        onCreated(event);
    }

    @Override
    public synchronized void onDeleted(final FileEvent event) {
        // Matches on absolute path, so every entry for that path is dropped.
        this.files.removeIf(attachmentMeta -> attachmentMeta.getPath().equals(event.getFile().getAbsolutePath()));
    }

    synchronized void readFiles(final FileFilter fileFilter) {
        for (final String path : this.paths) {
            final File folder = new File(path);
            if (folder.exists() && folder.isDirectory()) {
                watchFolder(folder);
            }

            final List<File> filesFromPath = FileUtils.getFilesFromPath(path, fileFilter);

            // Subfolders returned by the scan are watched too; only regular files become entries.
            filesFromPath.stream().filter(File::isDirectory).forEach(this::watchFolder);

            final List<FileMeta> filesExcludingFolders = filesFromPath.stream().filter(File::isFile)
                    .map(file -> FileMetaConverter.getFileMetaFromFile(file, fileMimeType)).collect(Collectors.toList());
            files.addAll(filesExcludingFolders);
        }
    }

    private void initWatcher() {
        try {
            this.folderWatcher = new FolderWatcher();
            this.folderWatcher.startWatching();
        } catch (IOException ex) {
            logger.error("Unable to start watching for files", ex);
        }
    }

    private void watchFolder(final File folder) {
        if (this.folderWatcher == null) {
            return;
        }
        try {
            final WatchEvent.Kind<?>[] kinds = {StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY,
                    StandardWatchEventKinds.ENTRY_CREATE};
            this.folderWatcher.registerFolder(folder.toPath(), this, this.supportedExtensions, kinds);
        } catch (IOException ex) {
            logger.error("Unable to start watching for files in folder {}", folder.getPath());
        }
    }

}
