/*
 * Holds a watched folder's path, the adapter that handles its file events, and the extensions used
 * to filter them; each field can be replaced through its setter.
 */
package com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common;

import java.nio.file.Path;

/**
 * This class is responsible for containing a folder path and it's
 * corresponding file watcher adapter
 *
 * @see FileWatcherAdapter
 *
 */
public class FolderObject {

    private Path path;

    private FileWatcherAdapter adapter;

    /**
     * The array reference is kept as given and returned as is, so callers who change the array
     * also change what this object holds.
     */
    private String[] fileExtensions;

    public FolderObject(Path path, FileWatcherAdapter adapter, String[] fileExtensions) {
        this.path = path;
        this.adapter = adapter;
        this.fileExtensions = fileExtensions;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }


    public FileWatcherAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(FileWatcherAdapter adapter) {
        this.adapter = adapter;
    }

    public String[] getFileExtensions() { return fileExtensions; }

    public void setFileExtensions(String[] filterFileExtension) { this.fileExtensions = filterFileExtension; }
}
