/*
 * Holds the state of one HLS media playlist: a deque of segments, each grouping the items that
 * share a sequence number, plus the header values HlsPlaylistHandler reads when rendering text.
 * Callers add items through appendPlaylist. When a size limit is set, each append drops at most
 * one segment, the oldest. That segment is queued for getDeletedSegments, and its discontinuity
 * count is added to the discontinuity sequence. The media sequence and target duration are derived
 * from the segments still held, and fall back to the constructor values when nothing applies.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HlsPlaylist {

  private final String filename;
  private final UUID feedId;
  private final int targetDuration;
  private final Integer playlistSize;
  private final ArrayDeque<HlsPlaylistSegment> playlist;
  /**
   * Not final because getDeletedSegments hands the list to the caller and replaces it with a fresh
   * one.
   */
  private List<HlsPlaylistSegment> removedSegments = new ArrayList<>();
  private final List<String> customTags = new ArrayList<>();
  private final Map<Integer, String> customTagsPerFile = new HashMap<>();
  private final PlaylistType playlistType;
  private final boolean llEnabled;

  /**
   * These header values can change after construction through setters, or as segments are evicted.
   */
  private double partialTargetDuration;
  private int version = HlsPlaylistConstants.HLS_VERSION;
  private int mediaSequence;
  private int preloadOffset;
  private String preloadFileName;
  private int discontinuitySequence;

  public HlsPlaylist(String filename, UUID feedId, Integer playlistSize, double keyFrameInterval,
      int mediaSequence,
      PlaylistType playlistType, int discontinuitySequence, boolean llEnabled) {
    this.filename = filename;
    this.feedId = feedId;
    // Rounded up to whole seconds, so a key frame interval of 2.4 gives 3. It is used only when no
    // held item has a positive duration.
    this.targetDuration = calculateTargetDuration(keyFrameInterval);
    // Reported only while the deque is empty; otherwise the first segment's sequence wins.
    this.mediaSequence = mediaSequence;
    this.discontinuitySequence = discontinuitySequence;
    this.playlistType = playlistType;

    // Every type other than VOD gets the low-latency version, whether or not llEnabled is set.
    if (playlistType != PlaylistType.VOD) {
      version = HlsPlaylistConstants.LL_HLS_VERSION;
    }
    this.playlistSize = playlistSize;
    // A null size means the deque is unbounded and nothing is ever evicted.
    if (playlistSize == null) {
      playlist = new ArrayDeque<>();
    } else {
      playlist = new ArrayDeque<>(playlistSize);
    }
    this.llEnabled = llEnabled;
  }

  private int calculateTargetDuration(double keyFrameInterval) {
    return (int) Math.ceil(keyFrameInterval);
  }

  public Deque<HlsPlaylistSegment> getPlaylist() {
    return playlist;
  }

  private void updateSegmentList() {
    // Removes at most one segment per call. Since an append adds at most one segment, this keeps
    // the deque at or below playlistSize.
    if (playlistSize != null && playlist.size() > playlistSize) {
      HlsPlaylistSegment removedSegment = playlist.poll();
      if (removedSegment != null) {
        // Evicting a segment that held two discontinuity items raises a sequence of 3 to 5, so the
        // rendered tag still counts discontinuities that were dropped.
        discontinuitySequence += removedSegment.getDiscontinuityCounter();
      }
      removedSegments.add(removedSegment);
    }
  }

  public void appendPlaylist(String filename, int sequence, HlsPlaylistItem item) {
    // A new segment starts only when the sequence differs from the last segment's. Appending items
    // with sequences 7, 7, 8 yields two segments, the first holding two items.
    if (playlist.isEmpty() || playlist.getLast().getSequence() != sequence) {
      playlist.addLast(new HlsPlaylistSegment(filename, sequence));
    }

    playlist.getLast().addPlaylistItem(item);
    updateSegmentList();
  }

  public void appendPlaylist(HlsPlaylistEntry entry) {
    appendPlaylist(entry.getFilename(), entry.getSequence(), entry.getItem());
  }

  /**
   * Swaps the list out, so each evicted segment is returned exactly once.
   */
  public List<HlsPlaylistSegment> getDeletedSegments() {
    List<HlsPlaylistSegment> segments = removedSegments;
    removedSegments = new ArrayList<>();
    return segments;
  }

  public int getMediaSequence() {
    if (playlist.isEmpty()) {
      return mediaSequence;
    }
    return playlist.peekFirst().getSequence();
  }

  public PlaylistType getPlaylistType() {
    return playlistType;
  }

  public void setMediaSequence(int mediaSequence) {
    this.mediaSequence = mediaSequence;
  }

  public String getFilename() {
    return filename;
  }

  public UUID getFeedId() {
    return feedId;
  }

  /**
   * Takes the largest item duration across held segments and rounds it up, so 1.2 gives 2. It
   * returns the constructor value when that result is zero or less, for example on an empty
   * playlist.
   */
  public int getTargetDuration() {
    int calculatedDuration = (int) Math.ceil(getMaxDuration());
    if (calculatedDuration <= 0) {
      return targetDuration;
    }
    return calculatedDuration;
  }

  private double getMaxDuration() {
    double maxDuration = 0;
    for (HlsPlaylistSegment segment : playlist) {
      if (segment.getMaxDuration() > maxDuration) {
        maxDuration = segment.getMaxDuration();
      }
    }

    return maxDuration;
  }

  public int getVersion() {
    return version;
  }

  public List<String> getCustomTags() {
    return customTags;
  }

  public void addCustomTag(String tag) {
    customTags.add(tag);
  }

  public Map<Integer, String> getCustomTagsPerFile() {
    return customTagsPerFile;
  }

  public void addCustomTagPerFile(int sequence, String tag) {
    this.customTagsPerFile.put(sequence, tag);
  }

  public int getPreloadOffset() {
    return preloadOffset;
  }

  public void setPreloadOffset(int preloadOffset) {
    this.preloadOffset = preloadOffset;
  }

  public String getPreloadFileName() {
    return preloadFileName;
  }

  public void setPreloadFileName(String preloadFileName) {
    this.preloadFileName = preloadFileName;
  }

  public double getPartialTargetDuration() {
    return partialTargetDuration;
  }

  public void setPartialTargetDuration(double partialTargetDuration) {
    this.partialTargetDuration = partialTargetDuration;
  }

  public boolean isLlEnabled() {
    return llEnabled;
  }

  public int getDiscontinuitySequence() {
    return discontinuitySequence;
  }
}
