/*
 * Delays handling of created and modified files until the file can be opened for writing and
 * locked, so subclasses see a file only once no other writer holds a lock on it. Each such event
 * schedules a check one second later on the adapter's executor. A failed check schedules itself
 * again while the file still exists, and a passing one calls the fileAdded hook. Calling stop
 * shuts that executor down.
 */
package com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FileWatcherAdapter implements FileListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(FileWatcherAdapter.class);
    private static final int FILE_HANDLE_DELAY_MS = 1000;

    ScheduledExecutorService executorService;

    public FileWatcherAdapter(String serviceAdapterName) {
        executorService = ExecutorServiceFactory.getScheduledExecutorService(serviceAdapterName,1);
    }

    @Override
    public void onCreated(FileEvent event) {
        scheduleFileHandling(event);
    }

    @Override
    public void onModified(FileEvent event) {
        scheduleFileHandling(event);
    }

    /**
     * Deletions reach fileAdded at once, with no delay or readiness check; a deleted file could
     * never pass isFileReady.
     */
    @Override
    public void onDeleted(FileEvent event) {
        fileAdded(event);
    }

    @Override
    public void stop() {
        executorService.shutdown();
    }

    /**
     * Empty hook for subclasses to override; it receives ready files and deletions alike.
     */
    public void fileAdded(FileEvent event) {

    }

    // A file is ready when it can be opened for writing and locked
    public boolean isFileReady(Path file) {
        // Opening with WRITE alone does not create the file, so a missing file throws and yields
        // false. A lock held by another process makes tryLock return null and also yields false.
        // Both resources close on return, which releases the lock.
        try (FileChannel channel = FileChannel.open(file, StandardOpenOption.WRITE);
             FileLock lock = channel.tryLock()) {
            if (lock != null) {
                return true;
            }
        } catch (IOException ignored) {
        }

        return false;
    }

    protected void scheduleFileHandling(FileEvent event) {
        executorService.schedule(() -> openFileChannel(event), FILE_HANDLE_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private void openFileChannel(FileEvent event) {
        if (isFileReady(event.getFile().toPath())) {
            fileAdded(event);
            LOGGER.info("File{} is ready", event.getFile().getName());
        } else {
            // Not ready yet: checks again after the same delay, unless the file has been removed.
            if (event.getFile().exists()) {
                scheduleFileHandling(event);
            }
        }
    }
}
