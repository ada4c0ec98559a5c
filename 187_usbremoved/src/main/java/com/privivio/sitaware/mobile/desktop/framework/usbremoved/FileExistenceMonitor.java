/*
 * Polls a set of watched files once per second on the shared scheduled executor and reports to
 * every registered listener, in one batch, the watched files that no longer exist. The file list
 * and the listener list are each guarded by their own monitor. Each poll gathers the missing files
 * under the files lock, then copies the listeners under the listeners lock and calls them with
 * neither lock held. Missing files stay in the list, so every later poll reports them again until
 * removeFile drops them.
 */
package com.privivio.sitaware.mobile.desktop.framework.usbremoved;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A service that monitors files for removal and notifies listeners.
 */
public class FileExistenceMonitor implements StoppableService {

    private final List<File> files;
    private final Collection<FileExistenceListener> listeners;
    /**
     * Null while no poll task is scheduled; start only schedules when it is null, and stopService
     * resets it so a later start can schedule again.
     */
    private ScheduledFuture<?> future;

    public FileExistenceMonitor() {
        this.files = new ArrayList<>();
        this.listeners = new ArrayList<>();
    }

    public void start() {
        if (future == null) {
            // The first check runs one second after start, and each later one a second after the
            // previous check ends, so a slow check never overlaps the next.
            future = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(new FileMonitorNotifier(), 1L, 1L, TimeUnit.SECONDS);
        }
    }

    @Override
    public void stopService() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    public void addFile(File file) {
        if (file == null) {
            throw new NullPointerException("file may not be null");
        }
        synchronized (files) {
            // Duplicates are ignored by File.equals, so each path appears at most once in a batch.
            if (!files.contains(file)) {
                files.add(file);
            }
        }
    }

    public void removeFile(File file) {
        if (file == null) {
            throw new NullPointerException("file may not be null");
        }
        synchronized (files) {
            files.remove(file);
        }
    }

    public void addListener(FileExistenceListener fileListener) {
        if (fileListener == null) {
            throw new NullPointerException("fileListener may not be null");
        }
        synchronized (listeners) {
            // A listener added twice is still called only once per poll.
            if (!listeners.contains(fileListener)) {
                listeners.add(fileListener);
            }
        }
    }

    public void removeListener(FileExistenceListener fileListener) {
        if (fileListener == null) {
            throw new NullPointerException("fileListener may not be null");
        }
        synchronized (listeners) {
            listeners.remove(fileListener);
        }
    }

    public interface FileExistenceListener {
        /**
         * Called when any of the {@link #addFile(File) observed files} have been
         * removed from the file system.
         *
         * @param files the removed files.
         */
        void filesRemoved(List<File> files);
    }

    private class FileMonitorNotifier implements Runnable {
        @Override
        public void run() {
            List<File> filesDoNotExist = new ArrayList<>();

            synchronized (files) {
                for (File file : files) {
                    if (!file.exists()) {
                        filesDoNotExist.add(file);
                    }
                }
            }

            // When every file exists, no listener is called at all.
            if (!filesDoNotExist.isEmpty()) {
                List<FileExistenceListener> copyOfFileExistenceListener;
                // Avoid holding synchronization on files while communicating to listeners - otherwise
                // deadlocks may happen if listeners interacts with this service (e.g. by #addFile or #removeFile)
                synchronized (listeners) {
                    copyOfFileExistenceListener = new ArrayList<>(listeners);
                }

                for (FileExistenceListener fileExistenceListener : copyOfFileExistenceListener) {
                    try {
                        // Every listener gets the same list instance for this poll.
                        fileExistenceListener.filesRemoved(filesDoNotExist);
                    } catch (RuntimeException e) {
                        // Handing the exception on here keeps the remaining listeners running, and
                        // the scheduled task alive, since a run that throws would stop all later
                        // runs.
                        Thread current = Thread.currentThread();
                        current.getUncaughtExceptionHandler().uncaughtException(current, e);
                    }
                }

            }
        }

    }
}
