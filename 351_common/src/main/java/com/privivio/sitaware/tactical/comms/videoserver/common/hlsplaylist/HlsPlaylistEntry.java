/*
 * Immutable bundle of file name, sequence and item, unpacked by HlsPlaylist.appendPlaylist or used
 * by an HlsPlaylistSegment constructor.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

public class HlsPlaylistEntry {

  private final String filename;
  private final int sequence;
  private final HlsPlaylistItem item;

  public HlsPlaylistEntry(String filename, int sequence, HlsPlaylistItem item) {
    this.filename = filename;
    this.sequence = sequence;
    this.item = item;
  }

  public int getSequence() {
    return sequence;
  }

  public String getFilename() {
    return filename;
  }

  public HlsPlaylistItem getItem() {
    return item;
  }
}
