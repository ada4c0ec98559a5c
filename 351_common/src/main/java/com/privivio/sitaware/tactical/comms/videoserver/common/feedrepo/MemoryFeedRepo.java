package com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo;

import com.privivio.sitaware.tactical.comms.videoserver.common.internal.VideoFeedBuffer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In memory implementation of {@link FeedRepo}
 * Keeps track of the {@link VideoFeedBuffer}s
 */
public class MemoryFeedRepo implements FeedRepo {

  private static final Logger logger = LoggerFactory.getLogger(MemoryFeedRepo.class);

  /**
   * Passed to every VideoFeedBuffer that createFeedFolder creates, together with the two capacity
   * values below.
   */
  private static final int PLAYLIST_SIZE = 5;
  private static final int DEFAULT_CAPACITY = 2500000;
  private static final int DEFAULT_CAPACITY_INCREMENT = 500000;

  private final Path feedFolder;

  /**
   * Buffers are looked up by a data path's parent, so the parent of a data path names its feed.
   */
  private final ConcurrentHashMap<Path, VideoFeedBuffer> videoBufferMap = new ConcurrentHashMap<>();
  /**
   * Keyed by the feed name as a string. Each set is concurrent, so a notification can iterate
   * while another thread subscribes.
   */
  private final ConcurrentHashMap<String, Set<FeedRepoSubscriber>> subscribers
      = new ConcurrentHashMap<>();

  /**
   * The constructor for the memory feedrepo which sets the feedfolder
   *
   * @param feedFolder the path where the feed folder is intended to be located
   */
  public MemoryFeedRepo(Path feedFolder) {
    // Relative folders are rejected here, so getWorkingPath always returns an absolute path.
    if (!feedFolder.isAbsolute()) {
      throw new IllegalArgumentException("The path provided is not absolute, as it on its own "
          + "does not specify a file/folder");
    }
    this.feedFolder = feedFolder;
  }

  /**
   * The caller must make sure the feed exists. A missing feed makes the map return null, and the
   * chained call then throws NullPointerException.
   */
  private ByteBuffer getByteBuffer(Path dataPath) {
    return videoBufferMap.get(dataPath.getParent()).getBuffer(dataPath);
  }

  @Override
  public Path getWorkingPath() {
    return feedFolder;
  }

  /**
   * Appends the byteBuffer @newData for the data file @dataPath
   *
   * @param newData  the new data that is to be appended to the resource
   * @param dataPath the identifier of the resource
   * @throws IOException if the feed of the resource does not exist
   */
  @Override
  public void appendData(Path dataPath, ByteBuffer newData)
      throws IOException {
    // Locks on the repo, so appends, overwrites, reads and deletes never interleave.
    synchronized (this) {
      VideoFeedBuffer videoFeedBuffer = videoBufferMap.get(dataPath.getParent());

      if (videoFeedBuffer == null) {
        throw new IOException("Failed to append, as the feed " + dataPath.getParent()
            .toString() + " does not exist");
      }

      videoFeedBuffer.appendBuffer(dataPath, newData);
    }
  }

  /**
   * Overwrites the old data for the resource @dataPath and notifies the feed's subscribers
   *
   * @param newData  the new data that is to be written into the resource
   * @param dataPath the identifier of the resource
   * @throws IOException if the feed of the resource does not exist
   */
  @Override
  public void overwriteData(Path dataPath, ByteBuffer newData) throws IOException {
    synchronized (this) {
      VideoFeedBuffer videoFeedBuffer = videoBufferMap.get(dataPath.getParent());
      if (videoFeedBuffer == null) {
        throw new IOException("Failed to overwrite, as the feed " + dataPath.getParent()
            .toString() + " does not exist");
      }

      videoFeedBuffer.overwriteBuffer(dataPath, newData);
      // Subscribers run while the lock is held, so they see the new data. Java locks are
      // reentrant, so a subscriber on this thread can call back into the repo.
      notifySubscribers(dataPath.getParent());
    }

  }

  @Override
  public void createFeedFolder(Path feedVideoPath) {
    // putIfAbsent keeps an existing buffer, so creating the same feed twice does not discard its
    // data.
    videoBufferMap.putIfAbsent(
        feedVideoPath.getFileName(),
        new VideoFeedBuffer(DEFAULT_CAPACITY, PLAYLIST_SIZE, DEFAULT_CAPACITY_INCREMENT));
  }

  /**
   * Returns the {@link ByteBuffer} for a resource, within the given byte range, if provided
   *
   * @param dataPath      the identifier of the resource
   * @param rangeStart the byte offset where the requested byte range begins
   * @param rangeEnd   the byte offset where the requested byte range ends
   * @return the requested data in a duplicate of the original buffer, to prevent any position
   *     changes
   * @throws FileNotFoundException             if the resource @dataPath has not been created yet
   * @throws IllegalArgumentException if ranges set incorrectly
   */
  @Override
  public ByteBuffer readData(Path dataPath, Long rangeStart, Long rangeEnd)
      throws IOException {
    synchronized (this) {
      if (!videoBufferMap.containsKey(dataPath.getParent())
          || !videoBufferMap.get(dataPath.getParent()).bufferExists(dataPath)) {
        throw new FileNotFoundException("File: " + dataPath.getFileName() + " for feed: "
                                            + dataPath.getParent() + " was not found in folder: "
                                            + feedFolder + ".");
      }

      // A range end needs a start, but a start may come without an end.
      if (rangeStart == null && rangeEnd != null) {
        throw new IllegalArgumentException("It it not allowed for a video file request "
                                               + "to have a range end without a range start.");
      }

      // The duplicate shares content but has its own position and limit, so slicing it leaves the
      // stored buffer untouched.
      ByteBuffer dataBuffer = getByteBuffer(dataPath).duplicate();

      if (rangeStart != null && rangeEnd != null) {
        // rangeEnd is inclusive: start 100 and end 199 give limit 200 and a 100-byte slice.
        // toIntExact throws ArithmeticException beyond the int range.
        dataBuffer.position(Math.toIntExact(rangeStart));
        dataBuffer.limit((int) (rangeEnd + 1));
        return dataBuffer.slice();
      }

      if (rangeStart != null) {
        dataBuffer.position(Math.toIntExact(rangeStart));
        return dataBuffer.slice();
      }

      // With no range, the whole buffer is returned from position zero up to its limit.
      dataBuffer.rewind();
      return dataBuffer;
    }
  }

  /**
   * Method for deleting a file, or a whole feed if the path has a single name element
   *
   * @param dataPath the identifier of the resource
   */
  @Override
  public void deleteData(Path dataPath) {
    synchronized (this) {
      // One name element removes the whole feed and two remove a single file. Deeper paths change
      // nothing.
      if (dataPath.getNameCount() == 1) {
        videoBufferMap.remove(dataPath);
      }

      if (dataPath.getNameCount() == 2) {
        videoBufferMap.get(dataPath.getParent()).deleteBuffer(dataPath);
      }
    }
  }

  @Override
  public long getDataSize(Path dataPath) {
    return getByteBuffer(dataPath).limit();
  }

  @Override
  public void subscribeToFeedUpdates(Path feedPath, FeedRepoSubscriber subscriber)
      throws IOException {
    // The feed is looked up by the path as given, while the subscriber set is stored under its
    // file name.
    if (!videoBufferMap.containsKey(feedPath)) {
      logger.debug("Caught exception while trying to subscribe to {} ", feedPath);
      throw new FileNotFoundException("Unable to find feed with specified path: " + feedPath);
    }
    // putIfAbsent followed by get keeps a set that another thread created first, instead of
    // replacing it.
    subscribers.putIfAbsent(feedPath.getFileName().toString(),
        Collections.newSetFromMap(new ConcurrentHashMap<FeedRepoSubscriber, Boolean>()));

    subscribers.get(feedPath.getFileName().toString()).add(subscriber);
  }

  @Override
  public void unsubscribe(Path feedPath, FeedRepoSubscriber subscriber) {
    subscribers.get(feedPath.toString()).remove(subscriber);
  }

  /**
   * dataPath is a feed path here. Feeds without subscribers are skipped.
   */
  private void notifySubscribers(Path dataPath) {
    Set<FeedRepoSubscriber> dataSubscriberList = subscribers.get(dataPath.toString());

    if (dataSubscriberList != null) {
      for (FeedRepoSubscriber subscriber : dataSubscriberList) {
        subscriber.newUpdateToData(dataPath);
      }
    }
  }
}
