/*
 * A zero-duration item that renders only the discontinuity tag, ignoring the file name; segments
 * count these items.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

public class HlsPlaylistDiscontinuityItem extends HlsPlaylistItem {

  public HlsPlaylistDiscontinuityItem() {
    super(0);
  }

  @Override
  public String getPlaylistEntry(String filename) {
    return HlsPlaylistConstants.DISCONTINUITY_TAG + System.lineSeparator();
  }
}
