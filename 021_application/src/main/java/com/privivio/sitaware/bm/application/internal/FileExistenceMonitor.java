package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Monitor for files existence.
 *
 */
public class FileExistenceMonitor implements StoppableService {

    /**
     * Listener for a change in file existence.
     */
    public static interface FileExistenceListener {
        /**
         * Should be called if a monitored file don't exist.
         * @param files never <code>null</code>
         */
        void filesRemoved(List<File> files);
    }

    /**
     * Guarded by synchronizing on the list itself, because the scheduled check reads it on an
     * executor thread.
     */
    private final List<File> files = new ArrayList<File>();
    private final Collection<FileExistenceListener> listeners = new ArrayList<FileExistenceListener>();
    /**
     * A non-null value means the monitor is started. start and stopService do not synchronize on
     * it.
     */
    private ScheduledFuture<?> future;

    /**
     * Starts the monitor. If it is already started then this method does nothing.
     */
    public void start() {
        if (future == null) {
            // The first check runs 1 second after start. Each later check runs 1 second after the
            // previous one finishes.
            future = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(
                    new FileMonitorNotifier(), 1, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Stops the monitor. If it is not started then this method does nothing
     */
    public void stopService() {
        if (future != null) {
            // May interrupt a check that is in progress.
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Adds a file to be monitored
     * @param file never <code>null</code>
     * @throws NullPointerException if file is <code>null</code>
     */
    public void addFile(File file) {
        if(file==null) {
            throw new NullPointerException("file may not be null");
        }
        synchronized (files) {
            // Duplicates are ignored; equality follows File.equals, which compares paths.
            if (!files.contains(file)) {
                files.add(file);
            }
        }
    }

    /**
     * Removes a file. The file is not any longer monitored.
     * @param file never <code>null</code>
     * @throws NullPointerException if file is <code>null</code>
     */
    public void removeFile(File file) {
        if(file==null) {
            throw new NullPointerException("file may not be null");
        }
        synchronized (files) {
            files.remove(file);
        }
    }

    /**
     * Adds a {@link FileExistenceListener}
     * @param fileListener never <code>null</code>
     * @throws NullPointerException if fileListener is <code>null</code>
     */
    public void addListener(FileExistenceListener fileListener) {
        if(fileListener==null) {
            throw new NullPointerException("fileListener may not be null");
        }
        synchronized (listeners) {
            if (!listeners.contains(fileListener)) {
                listeners.add(fileListener);
            }
        }
    }

    /**
     * Removes a {@link FileExistenceListener}
     * @param fileListener never <code>null</code>
     * @throws NullPointerException if fileListener is <code>null</code>
     */
    public void removeListener(FileExistenceListener fileListener) {
        if(fileListener==null) {
            throw new NullPointerException("fileListener may not be null");
        }
        synchronized (listeners) {
            listeners.remove(fileListener);
        }
    }

    /**
     * Missing files are reported on every run for as long as they stay registered, so listeners
     * are called again each second until removeFile.
     */
    private class FileMonitorNotifier implements Runnable {

        @Override
        public void run() {
            List<File> filesDoNotExist = new ArrayList<File>();
            synchronized (files) {
                for (File file : files) {
                    if (!file.exists()) {
                        filesDoNotExist.add(file);
                    }
                }
            }
            // No callback when every file exists or no file is registered.
            if (!filesDoNotExist.isEmpty()) {
                List<FileExistenceListener> copyOfFileExistenceListener;
                synchronized (listeners) {
                    // Listeners run outside the lock on a copy, so a listener may add or remove
                    // listeners during the callback.
                    copyOfFileExistenceListener = new ArrayList<FileExistenceListener>(listeners);
                }
                for (FileExistenceListener fileExistenceListener : copyOfFileExistenceListener) {
                    // All listeners receive the same list instance.
                    try {
                        fileExistenceListener.filesRemoved(filesDoNotExist);
                    } catch (RuntimeException e) {
                        Thread current = Thread.currentThread();
                        current.getUncaughtExceptionHandler().uncaughtException(current, e);
                    }
                }
            }
        }
    }
}
