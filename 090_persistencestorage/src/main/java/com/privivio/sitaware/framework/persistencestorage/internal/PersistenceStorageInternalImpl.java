/*
 * Performs the file work behind the storage services, turning a DataType, relative path and name
 * into java.io.File operations. Nearly every method branches on one choice made at construction:
 * with a root map, the data type's root is looked up in it; without one, FileUtil's DataType-based
 * helpers supply the root, or in getPath the data type's system property does. Writes go through
 * TransactionalOutputStream, and getFile hands out a ReadOnlyFile. As a low-disk-space listener it
 * turns each notification into a LowDiskSpaceEvent fired to the listeners registered through
 * addEventListener.
 */
package com.privivio.sitaware.framework.persistencestorage.internal;

import com.privivio.sitaware.framework.persistencestorage.internal.lowdiskspace.LowDiskSpaceListener;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.persistencestorage.internalapi.listener.LowDiskSpaceEvent;
import com.privivio.sitaware.framework.persistencestorage.internalapi.listener.StorageEventListener;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each component managing its own persistence should use this service for all
 * the requirements it requires.
 *
 */
public class PersistenceStorageInternalImpl implements PersistenceStorageInternal, LowDiskSpaceListener {

    private final ResourceBundleReader rbr = new ResourceBundleReader(
            getClass().getClassLoader(), "PersistenceStorage");

    /**
     * Read once per instance from the PersistenceStorage resource bundle as a double and truncated
     * to long; the default 1.25E7 gives 12,500,000 bytes, and a configured 1999.9 would become
     * 1999.
     */
    private final long MIN_ALLOWED_BYTES = (long) rbr.getDouble("MinAllowedDiskSpaceInBytes", 1.25E7);

    /**
     * Null selects system-property mode for the object's lifetime; a provided map is kept by
     * reference, so later changes by its owner are seen by every call.
     */
    private final Map<DataType, String> basePath;

    /**
     * The events fired here always have this object as source, and the listeners come only from
     * addEventListener.
     */
    private final PropertyChangeSupport propertyChangeSupport;

    /**
     * Creates an instance that resolves the root folder of each data type from its system property.
     */
    public PersistenceStorageInternalImpl() {
        this(null);
    }

    /**
     * Creates an instance with an optional map of root folders. When the map is provided, the root folder of each
     * data type is taken from it instead of from the system property of the data type.
     *
     * @param basePath The root folder per data type, or null to use the system properties
     */
    public PersistenceStorageInternalImpl(Map<DataType, String> basePath) {
        this.basePath = basePath;
        this.propertyChangeSupport = new PropertyChangeSupport(this);
    }

    @Override
    public OutputStream createOutputStream(PersistenceId persistenceId) throws IOException {
        // The root is resolved per call through getVariablePath, and the stream receives root,
        // relative path and name as separate parts.
        String variablePath = getVariablePath(persistenceId.getType());
        return new TransactionalOutputStream(variablePath, persistenceId.getPath(), persistenceId.getName());
    }

    @Override
    public String[] getListOfFiles(DataType dataType, String path) throws IllegalArgumentException {
        // Differs from getListOfFolders only in passing true instead of false as the last FileUtil
        // argument.
        if (basePath == null) {
            return FileUtil.listFolderContents(dataType, path, true);
        } else {
            return FileUtil.listFolderContents(basePath.get(dataType), path, true);
        }
    }

    @Override
    public List<PersistenceInfo> getListOfFiles(PersistenceId id) throws IllegalArgumentException {
        return getListOfFiles(id, null);
    }

    @Override
    public List<PersistenceInfo> getListOfFiles(PersistenceId id, FilenameFilter filter) throws IllegalArgumentException {
        return getListOfFiles(id, filter, null);
    }

    @Override
    public List<PersistenceInfo> getListOfFiles(PersistenceId id, FilenameFilter filter, List<String> errorList) throws IllegalArgumentException {
        // getPath builds the directory as root plus separator plus id.getLocation() and may throw
        // IllegalArgumentException before any listing happens.
        StringBuilder filePath = getPath(id);
        return FileUtil.listFolderContent(filePath.toString(), id, filter, errorList);
    }

    private StringBuilder getPath(PersistenceId id) {
        ArgumentValidation.assertNotNull("id", id);

        StringBuilder filePath = new StringBuilder();
        if (basePath != null) {
            filePath.append(basePath.get(id.getType()));
        } else {
            String property = System.getProperty(id.getType().getKey());

            // Only the system-property mode checks the root: an unset property, an empty string or
            // one of only blanks such as "  " all throw, while the map mode appends whatever the
            // map returns.
            if (property == null || property.trim().length() == 0) {
                throw new IllegalArgumentException(
                        "Environment variable: " + id.getType() + " is not set or is blank");
            }

            filePath.append(property);
        }

        filePath.append(File.separator);
        filePath.append(id.getLocation());
        return filePath;
    }

    @Override
    public List<PersistenceInfo> getListOfFilesRecursively(PersistenceId id, FilenameFilter filter) {
        return getListOfFilesRecursively(id, filter, null);
    }

    @Override
    public List<PersistenceInfo> getListOfFilesRecursively(PersistenceId id, FilenameFilter filter, List<String> errorList) {
        // Depth-first: this directory's files come first, then each entry that is not a regular
        // file is listed recursively through a child id with a null name, whose path is the parent
        // path plus separator plus the entry name. The same filter and errorList are passed down,
        // so errors from all levels collect in one list. A missing directory yields only the
        // top-level listing.
        List<PersistenceInfo> fileTree = new ArrayList<>();
        File dir = new File(getPath(id).toString());

        fileTree.addAll(getListOfFiles(id, filter, errorList));

        if (dir.isDirectory()) {
            File[] subDirs = dir.listFiles();
            if (subDirs != null) {
                for (File entry : subDirs) {
                    if (!entry.isFile()) {
                        String path = id.getPath() + File.separator + entry.getName();
                        fileTree.addAll(getListOfFilesRecursively(new PersistenceId(id.getType(), path, null),
                                filter, errorList));
                    }
                }
            }
        }

        return fileTree;
    }

    @Override
    public String[] getListOfFolders(DataType dataType, String path) throws IllegalArgumentException {
        if (basePath == null) {
            return FileUtil.listFolderContents(dataType, path, false);
        } else {
            return FileUtil.listFolderContents(basePath.get(dataType), path, false);
        }
    }

    @Override
    public InputStream createInputStream(DataType dataType, String path, String name) throws IOException, IllegalArgumentException {
        if (basePath == null) {
            return FileUtil.createInputStream(dataType, path, name);
        } else {
            return FileUtil.createInputStream(basePath.get(dataType), path, name);
        }
    }

    @Override
    public InputStream createInputStream(PersistenceId persistenceId) throws IOException, IllegalArgumentException {
        return createInputStream(persistenceId.getType(), persistenceId.getPath(), persistenceId.getName());
    }

    @Override
    public boolean deleteFile(DataType dataType, String path, String name) throws IOException {
        // Returns File.delete's result, so a missing or undeletable file gives false rather than
        // an exception.
        if (basePath == null) {
            File f = new File(FileUtil.constructPath(dataType, path, name));
            return f.delete();
        } else {
            File f = new File(FileUtil.createPath(basePath.get(dataType), path, name));
            return f.delete();
        }
    }

    @Override
    public boolean fileExists(DataType dataType, String path, String name) throws IOException {
        // All three arguments are checked before resolution; requiring isFile makes a directory at
        // that path report false.
        ArgumentValidation.assertNotNull("dataType", dataType);
        ArgumentValidation.assertNotNull("path", path);
        ArgumentValidation.assertNotNull("name", name);

        if (basePath == null) {
            File f = new File(FileUtil.constructPath(dataType, path, name));
            return f.exists() && f.isFile();
        } else {
            File f = new File(FileUtil.createPath(basePath.get(dataType), path, name));
            return f.exists() && f.isFile();
        }
    }

    @Override
    public boolean fileExists(PersistenceId persistenceId) throws IOException {
        return fileExists(persistenceId.getType(), persistenceId.getPath(), persistenceId.getName());
    }

    @Override
    public RandomAccessFile createRandomAccessFile(DataType dataType, String path, String name) throws IOException {
        if (basePath == null) {
            return FileUtil.createRandomAccessFile(dataType, path, name);
        } else {
            // Mode "rw" opens the file for reading and writing and creates it if it does not
            // exist.
            return new RandomAccessFile(FileUtil.createPath(basePath.get(dataType), path, name), "rw");
        }
    }

    @Override
    public File getFile(PersistenceId id) throws IOException {
        // getOrCreateFile only builds the File object, so an absent file or a directory fails the
        // isFile test below and raises FileNotFoundException.
        File f = getOrCreateFile(id);

        if (!f.isFile()) {
            throw new FileNotFoundException("Only existing files can be accessed using getFile!");
        }

        return new ReadOnlyFile(f.getCanonicalPath());
    }

    @Override
    public File getOrCreateFile(PersistenceId id) throws IOException {
        // Constructs a File object only; nothing is created on disk here.
        if (basePath == null) {
            return new File(FileUtil.createPath(id.getType(), id.getPath(), id.getName()));
        } else {
            return new File(FileUtil.createPath(basePath.get(id.getType()), id.getPath(), id.getName()));
        }
    }

    @Override
    public boolean deleteFolder(DataType dataType, String path) throws IOException {
        // Removes the folder recursively through delete, so an already missing folder counts as
        // success.
        if (basePath == null) {
            File f = new File(FileUtil.createPath(dataType, path, null));
            return delete(f);
        } else {
            File f = new File(FileUtil.createPath(basePath.get(dataType), path, null));
            return delete(f);
        }
    }

    @Override
    public void addEventListener(StorageEventListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removeEventListener(StorageEventListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public long getTotalDiskSpace() {
        // Both disk figures ignore the root map and require the SYSTEM_DATA system property to be
        // set, since new File(null) throws NullPointerException.
        String homePath = System.getProperty("SYSTEM_DATA");
        return new File(homePath).getTotalSpace();
    }

    @Override
    public long getFreeDiskSpace() {
        String homePath = System.getProperty("SYSTEM_DATA");
        // Usable rather than free space, and 0 when the path does not name an existing location.
        return new File(homePath).getUsableSpace();
    }

    @Override
    public long getMinimumAllowedDiskSpace() {
        return MIN_ALLOWED_BYTES;
    }

    /**
     * Delete a complete subtree of files/directories.
     *
     * @param f The root directory to remove.
     * @return true if deletion succeeded, otherwise false (note that this may mean that some files have been deleted).
     */
    static boolean delete(File f) {
        // A missing file counts as success, so recursive calls and deleteFolder do not fail on
        // entries that are already gone.
        if (!f.exists()) {
            return true;
        }

        // Children are deleted before their directory, which File.delete removes only when it is
        // empty. The res &= steps keep going after a failure: with two files of which one cannot
        // be deleted, the other is gone, the directory remains and false is returned.
        boolean res = true;
        if (f.isDirectory()) {
            // list returns null on an I/O error; the children are then skipped, and the final
            // f.delete alone decides the result.
            String[] fileNames = f.list();
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    File file = new File(f, fileName);
                    res &= delete(file);
                }
            }
        }

        res &= f.delete();
        return res;
    }

    private String getVariablePath(DataType dataType) {
        if (this.basePath == null) {
            return FileUtil.getVariablePath(dataType);
        } else {
            return basePath.get(dataType);
        }
    }

    @Override
    public void notifyLowDiskSpace() {
        // Free space is read at notification time and sent together with the configured minimum in
        // one LowDiskSpaceEvent.
        PropertyChangeEvent event = new LowDiskSpaceEvent(this, "LOW_DISK_SPACE",
                getMinimumAllowedDiskSpace(), getFreeDiskSpace());
        propertyChangeSupport.firePropertyChange(event);
    }
}
