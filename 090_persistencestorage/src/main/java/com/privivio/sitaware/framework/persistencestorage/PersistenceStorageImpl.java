/*
 * Maps the relative-path API onto the internal storage by pairing each path and name with the
 * bound DataType, mostly as a PersistenceId, while deletePath becomes a recursive folder delete.
 * walkFiles resolves the bound data type's directory and walks it depth-first: the visitor is
 * called before each directory, for each non-internal file, and after the directory's entries. The
 * visitor's results decide what is skipped and when the walk stops. The visitor only ever receives
 * relative paths, never the resolved on-disk location.
 */
package com.privivio.sitaware.framework.persistencestorage;

import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Binds one DataType to every call, so callers pass only a relative path and a name. The wider
 * API, where each call names its DataType, comes from the older implementation it extends.
 */
public class PersistenceStorageImpl extends com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageImpl
        implements PersistenceStorage {

    private final DataType dataType;
    private final PersistenceStorageInternal persistenceStorageInternal;

    public PersistenceStorageImpl(DataType dataType, PersistenceStorageInternalImpl persistenceStorageInternal) {
        this.dataType = dataType;
        this.persistenceStorageInternal = persistenceStorageInternal;
    }

    /**
     * Fetch the PersistenceStorageInternal associated with this PersistenceStorage
     *
     * @return the internal
     */
    public PersistenceStorageInternal getPersistenceStorageInternal() {
        return persistenceStorageInternal;
    }

    @Override
    public OutputStream createOutputStream(String path, String name) throws IOException {
        return persistenceStorageInternal.createOutputStream(new PersistenceId(dataType, path, name));
    }

    @Override
    public InputStream createInputStream(String path, String name) throws IOException {
        return persistenceStorageInternal.createInputStream(new PersistenceId(dataType, path, name));
    }

    @Override
    public boolean fileExists(String path, String name) throws IOException {
        return persistenceStorageInternal.fileExists(new PersistenceId(dataType, path, name));
    }

    @Override
    public boolean deleteFile(String path, String name) throws IOException {
        return persistenceStorageInternal.deleteFile(dataType, path, name);
    }

    @Override
    public boolean deletePath(String path) throws IOException {
        return persistenceStorageInternal.deleteFolder(dataType, path);
    }

    @Override
    public void walkFiles(String path, FileVisitor visitor) throws IOException, IllegalArgumentException {

        // The on-disk directory is resolved only to find the entries; if it is missing, the walk
        // returns without calling the visitor at all.
        String actualPath = FileUtil.constructPath(dataType, path, null);
        File directory = new File(actualPath);

        if (directory.exists()) {
            walkFiles(directory, path, visitor);
        }
    }

    private FileVisitorResult walkFiles(File directory, String path, FileVisitor visitor) throws IOException {

        IOException exception = null;
        FileVisitorResult result = FileVisitorResult.CONTINUE;
        try {
            // If preVisitPath throws, the result stays CONTINUE and the exception is kept, so the
            // entries are skipped but postVisitPath still runs and receives it.
            result = visitor.preVisitPath(path);
        } catch (IOException e) {
            exception = e;
        }

        // Do handling of results
        switch (result) {
            // Any non-CONTINUE result from preVisitPath ends this directory at once without
            // postVisitPath. Returned to the parent loop, SKIP_SUBTREE lets the parent go on with
            // its next entry, while SKIP_SIBLINGS makes the parent drop its own remaining entries.
            case SKIP_SUBTREE:
            case SKIP_SIBLINGS:
            case TERMINATE:
                return result;
            default:
                break;
        }

        if (exception == null) {
            File[] files = directory.listFiles();

            // listFiles gives null on an I/O error and promises no order; null is handled like an
            // empty directory, so postVisitPath is still called.
            if (files != null) {
                for (File f : files) {

                    if (FileUtil.isInternalFile(f.getName())) {
                        continue;
                    }

                    if (f.isDirectory()) {
                        String subPath = path + File.separator + f.getName();
                        result = walkFiles(f, subPath, visitor);
                    } else {
                        try {
                            result = visitor.visitFile(path, f.getName());
                        } catch (IOException e) {
                            // A failing visitFile is reported through visitFileFailed, whose
                            // result then steers the walk, and the last such exception is passed
                            // to this directory's postVisitPath; an exception from visitFileFailed
                            // itself leaves the whole walk.
                            result = visitor.visitFileFailed(path, f.getName(), e);
                            exception = e;
                        }
                    }

                    // SKIP_SIBLINGS ends this directory without postVisitPath and tells the parent
                    // to CONTINUE; TERMINATE is passed up unchanged, so every level returns at
                    // once.
                    switch (result) {
                        case SKIP_SIBLINGS:
                            return FileVisitorResult.CONTINUE;
                        case TERMINATE:
                            return FileVisitorResult.TERMINATE;
                        default:
                            break;
                    }
                }
            }
        }

        return visitor.postVisitPath(path, exception);
    }
}
