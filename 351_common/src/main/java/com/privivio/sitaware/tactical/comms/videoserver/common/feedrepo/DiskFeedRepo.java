/*
 * Stores feed files under one absolute folder and tells subscribers when a watched feed folder's
 * playlist changes. Reads, writes, deletes and size queries resolve each relative path against
 * that folder. Overwrites go through a temporary sibling file and an atomic move. Subscribing
 * registers a feed folder with a WatchService once per path, and one background thread started by
 * the constructor blocks on that service, maps each signalled key back to its feed path and calls
 * that path's subscribers. The subscriber map and key map are shared between caller threads and
 * the polling thread, and stop() ends the loop and closes the watch service.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Feed repository storing the feed files in a folder on disk.
 */
public class DiskFeedRepo implements FeedRepo {
    private static final Logger logger = LoggerFactory.getLogger(DiskFeedRepo.class);
    private static final String TMP_EXTENSION = ".tmp";
    private final Path feedFolder;

    // A single thread instance for continuous file polling.
    private final ExecutorService thread;

    /**
     * Keyed by the relative feed path string, the same key used in watchKeys, so a polled key's
     * path finds its subscribers. Each value is a concurrent set, so the polling thread can
     * iterate it while callers add or remove subscribers.
     */
    private final Map<String, Set<FeedRepoSubscriber>> subscribers = new ConcurrentHashMap<>();

    /**
     * Maps relative feed path strings to watch keys both ways: subscribe and unsubscribe look up
     * by path, and the polling thread looks up by key through inverse(). HashBiMap is not
     * thread-safe, so every access is synchronized on this map.
     */
    private final BiMap<String, WatchKey> watchKeys = HashBiMap.create();
    /**
     * stop() sets this flag. The polling loop checks it between polls, and stop() also closes the
     * watch service so that a blocked take() returns.
     */
    private volatile boolean shutdown = false;
    private WatchService watchService;

    /**
     * A relative folder is rejected because every other method resolves caller paths against it.
     * Polling starts before the constructor returns.
     */
    public DiskFeedRepo(Path feedFolder) {
        if (!feedFolder.isAbsolute()) {
            throw new IllegalArgumentException("The path provided is not absolute, as it on its own does not specify a file/folder");
        }
        this.feedFolder = feedFolder;
        thread = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("DiskFeedRepo Thread for " + feedFolder);

        try {
            watchService = FileSystems.getDefault().newWatchService();
        } catch (IOException e) {
            throw new UncheckedIOException("Unable to create watch service for " + feedFolder, e);
        }
        start();
    }

    /**
     * Start polling the file system to detect file modifications. This method is normally called automatically
     * during construction.
     */
    public void start() {
        // The loop runs on the dedicated single thread. An interrupt, such as the one
        // shutdownNow() in stop() sends, ends it at once. Any other exception, including the one
        // take() throws once the watch service is closed, is logged, and the loop then re-checks
        // shutdown.
        thread.execute(() -> {
            while (!shutdown) {
                try {
                    pollWatchService();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception e) {
                    logger.debug("Caught exception while watching files", e);
                }
            }
        });
    }

    /**
     * Stops watching for file modifications. This method stops refreshing the polling and should be called when
     * polling service is no longer needed to free resources.
     */
    public void stop() {
        // The flag is set before the thread is interrupted and the service closed, so whichever
        // exit path the loop takes, its next check sees shutdown and stops.
        shutdown = true;
        thread.shutdownNow();
        try {
            watchService.close();
        } catch (IOException e) {
            logger.debug("Caught exception while closing watch service", e);
        }
    }

    @Override
    public Path getWorkingPath() {
        return feedFolder;
    }

    @Override
    public void appendData(Path dataPath, ByteBuffer data) throws IOException {
        Path targetFilePath = feedFolder.resolve(dataPath);
        // CREATE with APPEND makes a missing file and adds to an existing one. No folder is
        // created here, so the parent must already exist.
        try (SeekableByteChannel file = Files.newByteChannel(targetFilePath, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            file.write(data);
        }
    }

    @Override
    public void overwriteData(Path dataPath, ByteBuffer data) throws IOException {
        // Makes sure the feed folder exists before the temporary file is written into it.
        createFeedFolder(feedFolder.resolve(dataPath.getParent()));
        // The temporary file sits beside the target, so feed1/playlist.m3u8 is first written as
        // feed1/playlist.m3u8.tmp and then moved within the same directory.
        final Path tmpFilepath = feedFolder.resolve(dataPath).resolveSibling(dataPath.getFileName() + TMP_EXTENSION);
        final Path targetFilePath = feedFolder.resolve(dataPath);
        try (SeekableByteChannel file = Files.newByteChannel(tmpFilepath, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            file.write(data);
        }
        //Replace target file with tmp file. If not able to move the tmp file over and old one, naturally the tmp file must retain for later attempts.

        try {
            // The atomic replace means a reader sees either the old file or the complete new one,
            // never a partly written file.
            Files.move(tmpFilepath, targetFilePath, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.warn("During overWriteData, failed to replace {} with {}", targetFilePath, tmpFilepath, e);
        }
    }

    @Override
    public void createFeedFolder(Path feedVideoPath) throws IOException {
        // A null path is reported through IOException, the same exception callers already handle
        // for the other failures here.
        if (feedVideoPath == null) {
            throw new IOException("Path cannot be null");
        }
        if (!feedVideoPath.toFile().exists()) {
            // Files.createDirectory creates only the last path element, so the parent folder must
            // already exist.
            Files.createDirectory(feedVideoPath);
        }
        // Checked even when the folder already existed, so an existing read-only folder fails here
        // instead of at the first write.
        if (!Files.isWritable(feedVideoPath)) {
            throw new IOException(String.format("Cannot write to folder '%s' for feed '%s'", feedVideoPath, feedVideoPath.getFileName()));
        }
    }

    @Override
    public ByteBuffer readData(Path dataPath, Long rangeStart, Long rangeEnd) throws IOException {
        ByteBuffer buffer;
        Path targetFilePath = feedFolder.resolve(dataPath);

        // A missing file throws FileNotFoundException, which HLSWebService turns into 404, while
        // other IOExceptions become 500 there.
        if (targetFilePath.toFile().exists()) {
            if (rangeStart == null && rangeEnd != null) {
                throw new IllegalArgumentException("It it not allowed for a video file request to have a range end without a range start.");
            }
            try (SeekableByteChannel file = Files.newByteChannel(targetFilePath, StandardOpenOption.READ)) {
                long fileSize = file.size();
                // A start equal to fileSize is allowed and yields an empty buffer. For a 50-byte
                // file and start 50, the open range sizes 50 - 50 = 0, and a closed range clamps
                // end to 49 and sizes 49 - 50 + 1 = 0.
                if (rangeStart != null && (rangeStart < 0 || rangeStart > fileSize)) {
                    throw new IOException("Range start " + rangeStart + " is outside of file size " + fileSize + ".");
                }
                if (rangeStart != null && rangeEnd != null) {
                    // An end past the file is clamped: rangeStart 10 and rangeEnd 99 on a 50-byte
                    // file give end 49 and a 40-byte buffer.
                    long end = Math.min(rangeEnd, fileSize - 1);
                    buffer = ByteBuffer.allocate(toBufferSize(end - rangeStart + 1)); // range is inclusive, add one.
                    return getByteBuffer(rangeStart, file, buffer);
                } else if (rangeStart != null) {
                    buffer = ByteBuffer.allocate(toBufferSize(fileSize - rangeStart));
                    return getByteBuffer(rangeStart, file, buffer);
                } else {
                    // With no range the whole file is read, and getByteBuffer treats the null
                    // start as position 0.
                    buffer = ByteBuffer.allocate(toBufferSize(fileSize));
                    return getByteBuffer(rangeStart, file, buffer);
                }
            }
        } else {
            throw new FileNotFoundException("File: " + dataPath.getFileName() + " for feed: " + dataPath.getParent() + " was not found in folder: " + feedFolder + ".");
        }
    }

    /**
     * ByteBuffer.allocate takes an int, so a negative size or one above Integer.MAX_VALUE is
     * refused as IOException before the cast could truncate it.
     */
    private static int toBufferSize(long size) throws IOException {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new IOException("Invalid size of data to read: " + size + ".");
        }
        return (int) size;
    }

    private ByteBuffer getByteBuffer(Long rangeStart, SeekableByteChannel file, ByteBuffer buffer) throws IOException {
        if (rangeStart == null) {
            rangeStart = 0L;
        }
        file.position(rangeStart);
        file.read(buffer);
        // flip sets the limit to the bytes actually read and the position back to 0, so the caller
        // reads the data from its first byte.
        buffer.flip();
        return buffer;
    }

    @Override
    public void deleteData(Path dataPath) throws IOException {
        Path absolutePath = feedFolder.resolve(dataPath);
        if (absolutePath.toFile().exists()) {
            // Files.walk yields a directory before its contents. Reverse order puts deeper paths
            // first, so each folder is emptied before its own delete is attempted.
            try (Stream<Path> walk = Files.walk(absolutePath)) {
                walk
                        .sorted(Comparator.reverseOrder())
                        .map(Path::toFile)
                        .forEach(File::delete);
            } catch (IOException exception) {
                logger.warn("An error occurred while deleting {}", dataPath, exception);
            }
        }
    }

    @Override
    public long getDataSize(Path dataPath) throws IOException {
        // HLSWebService calls this to check a requested range against the file length before
        // reading the range.
        return Files.size(feedFolder.resolve(dataPath));
    }

    @Override
    public void subscribeToFeedUpdates(Path feedPath, FeedRepoSubscriber subscriber) throws IOException {
        // The folder must exist before it can be registered with the watch service.
        if (!feedFolder.resolve(feedPath).toFile().exists()) {
            logger.debug("Caught exception while trying to subscribe to {} ", feedPath);
            throw new FileNotFoundException("Unable to find file with specified path: " + feedFolder.resolve(feedPath));
        }
        synchronized (watchKeys) {
            // Only the first subscriber for a path registers the folder, and later ones reuse its
            // key. Only create and modify events in that folder itself are watched, not events in
            // its subfolders.
            if (!watchKeys.containsKey(feedPath.toString())) {
                //Register the File for Polling
                WatchKey key = feedFolder.resolve(feedPath).register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
                watchKeys.put(feedPath.toString(), key);
            }
        }
        // putIfAbsent keeps an existing set, so earlier subscribers are not lost, and a set
        // ignores the same subscriber added twice.
        subscribers.putIfAbsent(feedPath.toString(), Collections.newSetFromMap(new ConcurrentHashMap<>()));
        subscribers.get(feedPath.toString()).add(subscriber);
    }

    @Override
    public void unsubscribe(Path feedPath, FeedRepoSubscriber subscriber) throws IOException {
        Set<FeedRepoSubscriber> subscriberSet = subscribers.get(feedPath.toString());
        subscriberSet.remove(subscriber);
        // The watch key is cancelled only when the last subscriber for the path leaves. The
        // now-empty set stays in subscribers.
        if (subscriberSet.isEmpty()) {
            synchronized (watchKeys) {
                WatchKey key = watchKeys.remove(feedPath.toString());
                if (key != null) {
                    key.cancel();
                }
            }
        }
    }

    private void pollWatchService() throws InterruptedException {
        // Blocks until a registered folder has events. Closing the service in stop() or an
        // interrupt ends the wait with an exception.
        final WatchKey watchKey = watchService.take();

        if (watchKey != null && watchKey.watchable() instanceof Path) {
            Path watchedEntity;
            String watchedPath;
            synchronized (watchKeys) {
                watchedPath = watchKeys.inverse().get(watchKey);
            }
            // A key with no path in the map has no subscription left, so it is cancelled and not
            // reset, and its events are dropped.
            if (watchedPath == null) {
                watchKey.cancel();
                return;
            }
            try {
                watchedEntity = Paths.get(watchedPath);
            } catch (InvalidPathException e) {
                watchKey.cancel();
                return;
            }
            for (WatchEvent<?> event : watchKey.pollEvents()) {
                if (event.kind() != StandardWatchEventKinds.OVERFLOW) {
                    if (event.context() instanceof Path) {
                        Path file = (Path) event.context(); //If we want to handle other types of file changes, check filename Here.
                        // Only a file named playlist.m3u8 triggers notification, so new .ts
                        // segments written to the same folder are skipped. Several matching events
                        // in one batch notify the subscribers once per event.
                        if (!file.getFileName().toString().equals("playlist.m3u8")) {
                            continue;
                        }
                        synchronized (this) {
                            // Subscribers run on the polling thread while it holds this repo's
                            // monitor, so a slow callback delays handling of later events.
                            notifySubscribers(watchedEntity);
                        }
                    }
                }
            }

            // reset re-arms the key. Without it, take() would not return this folder's key again
            // and its later changes would go unseen.
            watchKey.reset();
        }
    }

    private void notifySubscribers(final Path watchedEntity) {
        // Looks up by the same relative path string used at subscribe time, and a path with no
        // subscriber set is ignored.
        Set<FeedRepoSubscriber> dataSubscriberList = subscribers.get(watchedEntity.toString());
        if (dataSubscriberList != null) {
            for (FeedRepoSubscriber subscriber : dataSubscriberList) {
                subscriber.newUpdateToData(watchedEntity);
            }
        }
    }
}
