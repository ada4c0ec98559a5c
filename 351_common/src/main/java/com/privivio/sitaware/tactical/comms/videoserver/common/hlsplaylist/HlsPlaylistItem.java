/*
 * Base playlist item holding a duration; renders an #EXTINF line with the formatted duration and a
 * comma, then the file name.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

public class HlsPlaylistItem {
  private final double duration;

  public HlsPlaylistItem(double duration) {
    this.duration = duration;
  }

  public Double getDuration() {
    return duration;
  }

  public String getPlaylistEntry(String filename) {
    return HlsPlaylistConstants.DURATION_TAG + HlsPlaylistUtil.getFormattedDuration(getDuration())
        + ','
        + System.lineSeparator() + filename + System.lineSeparator();
  }
}
