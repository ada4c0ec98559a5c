package com.privivio.sitaware.framework.filestore;

import com.privivio.sitaware.framework.filestore.file.FileIOBufferConfiguration;
import com.privivio.sitaware.framework.filestore.file.FileStorageImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory class for creating file stores
 *
 */
public enum FileStorageFactory {

    /**
     * The single constant makes this factory one shared instance.
     */
    FileStorageFactory;

    /**
     * Holds one storage per root string. Keys are compared as exact strings, so two spellings of
     * the same directory give two storages.
     */
    private Map<String, FileStorageImpl> storages = new HashMap<>();

    /**
     * Gets or creates a segmented file storage on the file system (disk).
     * If a file storage for the given root has already been created it will be returned. If the created file store has been deleted a new will be created
     * @param root the root directory or location for file storage.
     * @param fileIOBufferConfiguration The configuration to use for I/O operations
     * @return the segmented file store instance on disk.
     */
    public FileStorage createSegmentedFileStorage(String root, FileIOBufferConfiguration fileIOBufferConfiguration) {
        FileStorageImpl fileStorage = storages.get(root);
        if(fileStorage != null) {
            // A disposed storage is replaced in the map, so later calls for this root get the new
            // one.
            if(fileStorage.isDisposed()) {
                fileStorage = createAndSetNewFileStorage(root, fileIOBufferConfiguration);
            }
        } else {
            fileStorage = createAndSetNewFileStorage(root, fileIOBufferConfiguration);
        }
        
        return fileStorage;
    }

    private FileStorageImpl createAndSetNewFileStorage(String root, FileIOBufferConfiguration fileIOBufferConfiguration) {
        FileStorageImpl fileStorage = new FileStorageImpl(root, fileIOBufferConfiguration);
        storages.put(root, fileStorage);
        return fileStorage;
    }

    public void stop() {
        // Storages are closed but stay in the map. A later call for the same root creates a new
        // one only if the old one reports disposed.
        for(FileStorageImpl storage : storages.values()) {
            storage.close();
        }
    }
}
