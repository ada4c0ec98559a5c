/*
 * Watches registered folders on one background task and forwards each change to that folder's
 * adapter. registerFolder records each watch key with its folder, adapter and extensions in keys.
 * startWatching then runs a loop on the executor that takes signalled keys, filters their events
 * and calls the adapter's onCreated, onModified or onDeleted. Register every folder before calling
 * startWatching, as the activator does, because keys is a plain HashMap that the watcher thread
 * reads. stopWatching shuts the executor down, closes the watch service and stops every adapter.
 */
package com.privivio.sitaware.mobile.desktop.framework.watcher;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileEvent;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileListener;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FileWatcherAdapter;
import com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common.FolderObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FolderWatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(FolderWatcher.class);
    private static final String FOLDER_EXECUTOR_SERVICE_NAME = "FolderExecutorService";
    private static final String MY_MUSIC_FOLDER = "My Music";
    private static final String MY_PICTURES_FOLDER = "My Pictures";
    private static final String MY_VIDEOS_FOLDER = "My Videos";

    /**
     * Compared with the last element of the registered path only, and case-sensitively, so any
     * folder named exactly "My Music" is skipped wherever it sits, with no log entry.
     */
    private final List<String> excludedFolders = Arrays.asList(MY_MUSIC_FOLDER, MY_PICTURES_FOLDER, MY_VIDEOS_FOLDER);
    /**
     * Runs the single watch loop that startWatching submits, so events are taken and adapters are
     * notified one after another, never in parallel.
     */
    protected final ExecutorService executorService = ExecutorServiceFactory.getExecutorService(FOLDER_EXECUTOR_SERVICE_NAME, 1);

    private final WatchService watchService;
    /**
     * Maps each registration's key to its folder, adapter and extensions; pollEvents uses it to
     * resolve relative event names and to find the listener.
     */
    private final Map<WatchKey, FolderObject> keys = new HashMap<>();

    public FolderWatcher() throws IOException {
        watchService = FileSystems.getDefault().newWatchService();
    }

    /**
     * An AccessDeniedException is logged and the folder is left unwatched; any other IOException
     * from register reaches the caller.
     */
    public void registerFolder(final Path dir, FileWatcherAdapter adapter,
            String[] fileExtension,
            final WatchEvent.Kind<?>... events) throws IOException {

        if (!excludedFolders.contains(dir.getFileName().toString())) {

            try {
                WatchKey key = dir.register(watchService, events);
                keys.put(key, new FolderObject(dir, adapter, fileExtension));
            } catch (AccessDeniedException ade) {
                LOGGER.warn("Access is denied for folder {}", dir);
            }
        }
    }

    public void startWatching() {
        // Restoring the interrupt flag lets the executor see the interruption after the loop
        // exits.
        executorService.submit(() -> {
            try {
                watch();
            } catch (InterruptedException e) {
                LOGGER.error("Failed watching folder", e);
                Thread.currentThread().interrupt();
            }
        });
    }

    public void stopWatching() {
        // shutdown does not interrupt the running loop; closing the watch service makes take()
        // throw ClosedWatchServiceException, which ends the task.
        executorService.shutdown();
        try {
            watchService.close();
        } catch (IOException e) {
            LOGGER.warn("Failed closing watch service", e);
        }
        // Each adapter is stopped even when closing the watch service failed.
        for (FolderObject folderObject : keys.values()) {
            folderObject.getAdapter().stop();
        }
    }

    /**
     * Runs until stopWatching closes the watch service, which ends the wait in take().
     */
    private void watch() throws InterruptedException {
        boolean poll = true;
        while (poll) {
            poll = pollEvents(watchService);
        }
    }

    protected boolean pollEvents(WatchService watchService) throws InterruptedException {

        // Blocks until a registered folder has pending events.
        WatchKey key = watchService.take();
        Path path = keys.get(key).getPath();
        if (path == null) {
            LOGGER.info("WatchKey not recognized!!");
            return true;
        }

        for (WatchEvent<?> event : key.pollEvents()) {
            // OVERFLOW events carry no file name to resolve, so they are dropped.
            if (event.kind() == StandardWatchEventKinds.OVERFLOW) {
                continue;
            }
            // The event context is a name relative to the registered folder; resolving it yields
            // the full path.
            Path filePath = path.resolve((Path) event.context());
            // The extension test lowercases the path, so "Plan.ZIP" in a ".zip" folder becomes
            // "plan.zip" and matches; directories pass whatever their name is.
            if (isFileUpdate(key, filePath) || filePath.toFile().isDirectory()) {
                notifyListener(key, event.kind(), filePath.toFile());
            }
        }

        // Re-queues the key for further events; a key that is no longer valid only ends the events
        // of its own folder.
        key.reset();
        return true;
    }

    private boolean isFileUpdate(WatchKey key, Path filePath) {
        // Extensions must be lowercase to match, and an empty extension matches every path.
        return Arrays.stream(keys.get(key)
                .getFileExtensions())
                .anyMatch(fileExtension ->
                filePath.toString().toLowerCase(Locale.ENGLISH).endsWith(fileExtension));
    }

    private void notifyListener(WatchKey key, WatchEvent.Kind<?> kind, File file) {
        FileListener listener = keys.get(key).getAdapter();
        FileEvent event = new FileEvent(file);

        // Kinds other than create, modify and delete send no notification.
        if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
            listener.onCreated(event);
        } else if (kind == StandardWatchEventKinds.ENTRY_MODIFY) {
            listener.onModified(event);
        } else if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
            listener.onDeleted(event);
        }
    }
}
