package com.privivio.sitaware.framework.persistencestorage.internal;

import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.listener.LowDiskSpaceEvent;
import com.privivio.sitaware.framework.persistencestorage.listener.StorageEventListener;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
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
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of the {@link PersistenceStorage}. The service provides access to files and folders in the file system.
 */
public abstract class PersistenceStorageImpl implements PersistenceStorage, StoppableService {

    private final ResourceBundleReader rbr = new ResourceBundleReader(getClass().getClassLoader(), "PersistenceStorage");
    /**
     * The setting is read as a double and cast to long, so the default 1000000.0 becomes a limit
     * of 1,000,000 bytes. A value such as 1.5E6 in the bundle also works and is cut to whole
     * bytes.
     */
    private final long MIN_ALLOWED_BYTES = (long) rbr.getDouble("MinAllowedDiskSpaceInBytes", 1000000.0);
    private final ScheduledExecutorService scheduler;
    private final PropertyChangeSupport propertyChangeSupport;
    private final Map<DataType, String> basePath;

    public PersistenceStorageImpl() {
        this(null);
    }

    public PersistenceStorageImpl(Map<DataType, String> basePath){
        this.basePath = basePath;
        // A single thread means two scheduled disk checks never run at the same time.
        scheduler = Executors.newScheduledThreadPool(1);
        propertyChangeSupport = new PropertyChangeSupport(this);
        int freeSpaceCheckTimeInterval = rbr.getInt("FreeSpaceCheckTimeIntervalInMinutes", 10);

        // The first check runs one full interval after construction, not at once. With the default
        // of 10 it runs at 10 minutes and then every 10 minutes. Listeners added earlier only
        // learn of low space through the immediate check in addEventListener.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                fireLowDiskSpaceEventIfNeeded();
            }
        }, freeSpaceCheckTimeInterval, freeSpaceCheckTimeInterval, TimeUnit.MINUTES);
    }

    /**
     *
     * @param dataType the dataType of the basepath
     * @param path the path to a specific directory, file separators as '/' and not '\'
     * @param name the intended name of the file to be written to
     * @param callback optional callback to be used for background synchronization. Pass
     * "null" to write directly to disc.
     * @return the streams that should be used to write the file to persistence storage.
     */
    @Override
    public OutputStream createOutputStream(DataType dataType, String path, String name,
                                           BackgroundOperationCallback callback) {
        // Without a map, the DataType itself is handed on for resolution. With a map, its entry is
        // passed, and that entry is null for a type not in the map.
        try {
            if(basePath == null) {
                return new TransactionalOutputStream(FileUtil.createPath(dataType, path, name), callback);
            } else {
                return new TransactionalOutputStream(com.privivio.sitaware.framework.persistencestorage.internalapi.FileUtil
                        .createPath(basePath.get(dataType), path, name), callback);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public OutputStream createOutputStream(PersistenceId persistenceId, BackgroundOperationCallback callback) {
        return createOutputStream(persistenceId.getType(), persistenceId.getPath(), persistenceId.getName(), callback);
    }

    /**
     *
     * @param dataType the datatype of the basepath
     * @param path the path to a specific directory, file separators as '/' and not '\'
     * @return a list of all files in the specific path, else an empty list
     * @throws IllegalArgumentException if any passed arguments are null or the datatype has not been set as an environment variable
     */
    @Override
    public String[] getListOfFiles(DataType dataType, String path) throws IllegalArgumentException {
        if(basePath == null) {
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
    public List<PersistenceInfo> getListOfFiles(PersistenceId id, FilenameFilter filter, List<String> errorList)
            throws IllegalArgumentException{

        StringBuilder filePath = getPath(id);

        return FileUtil.listFolderContent(filePath.toString(), id, filter, errorList);
    }

    private StringBuilder getPath(PersistenceId id){
        ArgumentValidation.assertNotNull("id", id);

        StringBuilder filePath = new StringBuilder();
        if(basePath != null) {
            filePath.append(basePath.get(id.getType()));
        } else {
            String property = System.getProperty(id.getType().getKey());

            // A value of only whitespace is rejected the same way as a missing property.
            if (property == null || property.trim().length() == 0) {
                throw new IllegalArgumentException("Environment variable: " + id.getType() + " is not set or is blank");
            }

            // Create file path
            filePath.append(property);
        }
        // Joined with the platform separator, so the result is base + separator + location.
        filePath.append(File.separator);
        filePath.append(id.getLocation());
        return filePath;
    }

    @Override
    public List<PersistenceInfo> getListOfFilesRecursively(PersistenceId id, FilenameFilter filter) {
        return getListOfFilesRecursively(id, filter, null);
    }

    /**
     * Depth first: the files of the current folder come first, then those of each sub-folder. The
     * same errorList collects errors from every level.
     */
    @Override
    public List<PersistenceInfo> getListOfFilesRecursively(PersistenceId id, FilenameFilter filter, List<String> errorList) {
        List<PersistenceInfo> fileTree = new ArrayList<>();
        File dir = new File(getPath(id).toString());

        fileTree.addAll(getListOfFiles(id, filter, errorList));

        if(dir.isDirectory()){
            File[] subDirs = dir.listFiles();
            if(subDirs != null) {
                for (File entry : subDirs) {
                    // This also follows entries that are neither regular files nor directories,
                    // not just directories.
                    if (!entry.isFile()) {
                        String path = id.getPath() + File.separator + entry.getName();
                        // The child id has no name, so getPath resolves to the folder itself. Its
                        // path is joined with the platform separator.
                        fileTree.addAll(getListOfFilesRecursively(new PersistenceId(id.getType(), path, null), filter, errorList));
                    }
                }
            }
        }
        return fileTree;
    }

    /**
     *
     * @param dataType the datatype of the basepath
     * @param path the path to a specific directory, file separators as '/' and not '\'
     * @return a list of all folders in the specific path, else an empty list
     * @throws IllegalArgumentException if any passed arguments are null or the datatype has not been set as an environment variable
     */
    @Override
    public String[] getListOfFolders(DataType dataType, String path) throws IllegalArgumentException {
        if(basePath == null) {
            return FileUtil.listFolderContents(dataType, path, false);
        } else {
            return FileUtil.listFolderContents(basePath.get(dataType), path, false);
        }
    }

    /**
     * Method to get the InputStream for a stored file from the system.
     *
     * @param variable the datatype of the basepath
     * @param path the path to a specific directory, file separators as '/' and not '\'
     * @param name the name of the file to be read
     * @return A FileInputStream for the file on file system
     * @throws IOException              If there is any problems with accessing the file.
     * @throws IllegalArgumentException If any of the arguments is invalid or if the needed properties aren't set
     */
    @Override
    public InputStream createInputStream(DataType variable, String path, String name)
            throws IOException, IllegalArgumentException {
        if(basePath == null) {
            return FileUtil.createInputStream(variable, path, name);
        } else {
            return FileUtil.createInputStream(basePath.get(variable), path, name);
        }
    }

    @Override
    public InputStream createInputStream(PersistenceId persistenceId) throws IOException, IllegalArgumentException {
        return createInputStream(persistenceId.getType(), persistenceId.getPath(), persistenceId.getName());
    }

    /**
     * Makes an attempt to delete a file using the OS. However it is always a clean way to NOT have
     * the file on disk during runtime. This method can be used as a harmless way to ensure that
     * persistence has been cleared.
     *
     * @param dataType the datatype of the basepath
     * @param path the path to a specific directory, file separators as '/' and not '\'
     * @param name the name of the file to be deleted.
     * @return true if the file was deleted, else false
     * @throws IOException if there is an error in accessing the location of the file
     */
    @Override
    public boolean deleteFile(DataType dataType, String path, String name) throws IOException {

        if(basePath == null) {
            File f = new File(FileUtil.constructPath(dataType, path, name));
            return f.delete();
        } else {
            File f = new File(FileUtil.createPath(basePath.get(dataType), path, name));
            return f.delete();
        }
    }

    /**
     * Checks if the file exists at the specified location
     *
     * @param dataType the of the file to be checked for.
     * @param path the path to a specific directory, file separators as '/' and not '\'
     * @param name the name of the file to be checked for.
     * @return true if the file exists, else false
     * @throws IOException              if there accessing the location of the file.
     * @throws IllegalArgumentException If any of the provide arguments are null.
     */
    @Override
    public boolean fileExists(DataType dataType, String path, String name) throws IOException {
        ArgumentValidation.assertNotNull("dataType", dataType);
        ArgumentValidation.assertNotNull("path", path);
        ArgumentValidation.assertNotNull("name", name);
        if(basePath == null) {
            File f = new File(FileUtil.constructPath(dataType, path, name));
            return f.exists() && f.isFile();
        } else {
            File f = new File(FileUtil.createPath(basePath.get(dataType), path, name));
            // Check the file exists and is a file (not a directory etc).
            return f.exists() && f.isFile();
        }
    }

    @Override
    public boolean fileExists(PersistenceId persistenceId) throws IOException {
        return fileExists(persistenceId.getType(), persistenceId.getPath(), persistenceId.getName());
    }

    /**
     * Method to get the RandomAccessFile for a stored file from the system.
     *
     * @param dataType the datatype of the basepath
     * @param path the path to a specific directory, file separators as '/' and not '\'
     * @param name the intended name of the file to be written to.
     * @return A RandomAccessFile for the file on file system
     * @throws IOException              If there is any problems with accessing the file.
     * @throws IllegalArgumentException If any of the arguments is invalid or if the needed properties aren't set
     * @throws FileNotFoundException If there is problems finding the file
     */
    @Override
    public RandomAccessFile createRandomAccessFile(DataType dataType, String path, String name)
            throws IOException{
        if(basePath == null) {
            return FileUtil.createRandomAccessFile(dataType, path, name);
        } else {
            return new RandomAccessFile(FileUtil.createPath(basePath.get(dataType), path, name), "rw");
        }
    }

    /**
     * @param id id of the file
     * @return A File for the file on file system if it exists, else a FileNotFoundException is thrown
     * @throws IOException              if there is any problems with accessing the file.
     * @throws FileNotFoundException if the file does not exist
     */
    @Override
    public File getFile(PersistenceId id) throws IOException{
        // This resolves through the basePath map when one was supplied, else through the DataType
        // overload. Directories and missing paths both end in FileNotFoundException.
        File f = basePath == null
                ? new File(FileUtil.createPath(id.getType(), id.getPath(), id.getName()))
                : new File(FileUtil.createPath(basePath.get(id.getType()), id.getPath(), id.getName()));
        if (f.isFile()){
            // The caller receives a ReadOnlyFile over the canonical path, not the File built
            // above.
            return new ReadOnlyFile(f.getCanonicalPath());
        }

        throw new FileNotFoundException("Only existing files can be accessed using getFile!");
    }

    /**
     * Returns the File for the location of the id, whether or not the file exists on disk.
     * @param id id of the file location which should be used to create new file or retrieve existing file.
     * @return A File for the file on file system
     * @throws IOException
     */
    @Override
    public File getOrCreateFile(PersistenceId id) throws IOException {
        if(basePath == null) {
            return new File(FileUtil.createPath(id.getType(), id.getPath(), id.getName()));
        } else {
            return new File(FileUtil.createPath(basePath.get(id.getType()), id.getPath(), id.getName()));
        }
    }

    /**
     * Method to delete a folder with its content. Should be used carefully.
     *
     * @param dataType the dataType
     * @param path the path to folder which should be deleted
     * @return true if the operation is successfully
     * @throws IOException if there is an error in accessing the location of the folder
     */
    @Override
    public boolean deleteFolder(DataType dataType, String path) throws IOException {

        // A null name makes the path point at the folder itself, which is then removed with all
        // its content.
        File f = basePath == null
                ? new File(FileUtil.createPath(dataType, path, null))
                : new File(FileUtil.createPath(basePath.get(dataType), path, null));
        return delete(f);
    }

    /**
     * Method to add event listener which will be notified when the free space on disk is below a specific
     * value ({@code getMinimumAllowedDiskSpace()}). The event will be send every time the free disk space
     * is below the limit after a specific event time.
     *
     * @param listener the listener to be added.
     */
    @Override
    public void addEventListener(StorageEventListener listener) {
        // The listener is registered before the immediate check. A scheduled check running at the
        // same moment can therefore deliver the low-space event to it twice.
        propertyChangeSupport.addPropertyChangeListener(listener);
        notifyNewlyAddedListenerIfNeeded(listener);
    }

    /**
     * Method to remove event listener.
     *
     * @param listener the listener to be removed.
     */
    @Override
    public void removeEventListener(StorageEventListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Gets the total memory space available on the storage drive.
     *
     * @return Total memory space in bytes
     */
    @Override
    public long getTotalDiskSpace() {
        String homePath = System.getProperty("SYSTEM_DATA");
        return new File(homePath).getTotalSpace();
    }

    /**
     * Gets the free memory space available on the drive.
     *
     * @return Free memory space in bytes
     */
    @Override
    public long getFreeDiskSpace() {
        String homePath = System.getProperty("SYSTEM_DATA");
        // Usable space, unlike free space, accounts for write permissions and quotas on the
        // volume. This is the value compared against the minimum.
        return new File(homePath).getUsableSpace();
    }

    /**
     * Gets the minimum allowed free disk space before an event is fired.
     *
     * @return Minimum allowed free disk space.
     */
    @Override
    public long getMinimumAllowedDiskSpace() {
        return MIN_ALLOWED_BYTES;
    }

    private boolean isDiskSpaceLow(long usableSpace) {
        // Strictly less than: free space exactly equal to the minimum is not treated as low.
        return usableSpace < getMinimumAllowedDiskSpace();
    }

    /*
     * When a new listener is added this method is called to fire the LowDiskSpaceEvent if needed (if disk space is
     * already low).
     */
    private void notifyNewlyAddedListenerIfNeeded(StorageEventListener listener) {
        PropertyChangeEvent event = getLowDiskSpaceEventIfNeeded();
        if (event != null) {
            // Only the new listener receives this event; existing listeners wait for the next
            // scheduled check.
            listener.propertyChange(event);
        }
    }

    /**
     * Scheduled method to fire the LowDiskSpaceEvent if needed (if disk space is already low).
     */
    private void fireLowDiskSpaceEventIfNeeded() {
        PropertyChangeEvent event = getLowDiskSpaceEventIfNeeded();
        if (event != null) {
            propertyChangeSupport.firePropertyChange(event);
        }
    }

    /*
     * Returns an event which states that the disk space is low or null if the disk space isn't low.
     */
    private PropertyChangeEvent getLowDiskSpaceEventIfNeeded() {
        long usableSpace = getFreeDiskSpace();
        if (isDiskSpaceLow(usableSpace)) {
            // Example: with a 1,000,000-byte minimum and 400,000 usable bytes, the event carries
            // both numbers. With 1,000,000 usable bytes no event is made.
            return new LowDiskSpaceEvent(this, "LOW_DISK_SPACE", getMinimumAllowedDiskSpace(),
                    usableSpace);
        } else {
            return null;
        }
    }

    @Override
    public void copyDefaultInputStream(DataType dataType, String path, String name,
                                       BackgroundOperationCallback callback) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        String defaultPath = System.getProperty("SYSTEM_DATA");

        // This check uses isEmpty, not trim, so a value of only spaces passes here but would be
        // rejected in getPath.
        if (defaultPath == null || defaultPath.isEmpty()) {
            throw new IllegalArgumentException("Environment variable: SYSTEM_DATA is not set or is blank");
        }

        try {
            // The input is opened before the output. If creating the output throws, the finally
            // block still closes the input.
            inStream = FileUtil.createInputStream(defaultPath, path, name);
                outStream = createOutputStream(dataType, path, name, callback);

                // Read bytes to buffer
                byte[] buf = new byte[1024];
                int len;
                // The data is copied in 1024-byte chunks until read reports end of stream.
                while ((len = inStream.read(buf)) > 0) {
                    outStream.write(buf, 0, len);
                }
        } finally {
            //Close streams
            try {
                if (inStream != null) {
                    inStream.close();
                    inStream = null;
                }
            } catch (IOException e) {
            }

            if (outStream != null) {
                outStream.close();
                outStream = null;
            }
        }
    }

    /**
     * A missing file counts as success. Children are deleted before their directory because
     * File.delete only removes empty directories. The &= keeps going after a failure, so as much
     * as possible is removed, but the result is false if any single delete failed.
     */
    static boolean delete(File f) {
        if (!f.exists()) {
            // File do not exist, delete succeed.
            return true;
        }

        boolean res = true;
        if (f.isDirectory()) {
            String[] children = f.list();
            if (children != null) {
                for (String fileName : children) {
                    File file = new File(f, fileName);
                    res &= delete(file);
                }
            }
        }
        res &= f.delete();
        return res;
    }

    public void stopService() {
        shutDown();
    }

    /**
     * This method shutdown this instance. It will not clean up any data (files).
     * This method is suitable if the instance has no state saved to file or if saved state is no longer relevant.
     */
    public void shutDown() {
        // shutdownNow interrupts a check that is running and cancels future ones. Stored files are
        // left untouched.
        scheduler.shutdownNow();
    }
}
