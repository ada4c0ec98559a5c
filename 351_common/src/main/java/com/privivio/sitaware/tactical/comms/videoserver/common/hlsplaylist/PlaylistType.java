package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

/**
 * Kind of an HLS playlist. A LIVE playlist is a sliding window and carries no playlist-type tag;
 * a VOD playlist is complete and is written with "#EXT-X-PLAYLIST-TYPE:VOD" and the end tag.
 */
public enum PlaylistType {
  LIVE("LIVE"),
  VOD("VOD");

  private final String type;

  PlaylistType(String type) {
    this.type = type;
  }

  /**
   * @return the value written after #EXT-X-PLAYLIST-TYPE:
   */
  public String getType() {
    return type;
  }
}
