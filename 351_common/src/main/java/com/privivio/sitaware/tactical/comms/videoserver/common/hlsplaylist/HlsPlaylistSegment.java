/*
 * Groups the items for one file and sequence, counts how many are discontinuities, renders their
 * entries, and reports their longest duration. HlsPlaylist relies on that duration for target
 * duration and on the count when evicting.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

import java.util.ArrayList;
import java.util.List;

public class HlsPlaylistSegment {

  private final String filename;
  private final int sequence;
  private final List<HlsPlaylistItem> itemList = new ArrayList<>();
  private int discontinuityCounter = 0;

  public HlsPlaylistSegment(String filename, int sequence) {
    this.filename = filename;
    this.sequence = sequence;
  }

  /**
   * Only the file name and sequence are taken; the entry's item still has to be added through
   * addPlaylistItem.
   */
  public HlsPlaylistSegment(HlsPlaylistEntry info) {
    this.filename = info.getFilename();
    this.sequence = info.getSequence();
  }

  public void addPlaylistItem(HlsPlaylistItem item) {
    if (item instanceof HlsPlaylistDiscontinuityItem) {
      discontinuityCounter++;
    }

    itemList.add(item);
  }

  public List<String> getSegmentItems() {
    List<String> entryList = new ArrayList<>();
    for (HlsPlaylistItem item : itemList) {
      // Items with a negative duration are skipped; discontinuity items, at zero, are kept.
      if (item.getDuration() >= 0) {
        entryList.add(item.getPlaylistEntry(filename));
      }
    }
    return entryList;
  }

  public int getSequence() {
    return sequence;
  }

  public String getFilename() {
    return filename;
  }

  public double getMaxDuration() {
    // Starting at zero means negative durations never count, and an empty segment reports 0.
    double maxDuration = 0;
    for (HlsPlaylistItem item : itemList) {
      if (item.getDuration() > maxDuration) {
        maxDuration = item.getDuration();
      }
    }

    return maxDuration;
  }

  public int getDiscontinuityCounter() {
    return discontinuityCounter;
  }
}
