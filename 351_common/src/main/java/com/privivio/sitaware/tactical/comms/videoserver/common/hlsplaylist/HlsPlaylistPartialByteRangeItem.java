/*
 * Renders one #EXT-X-PART line for part of a file. For example:
 * DURATION=0.500000000000,URI="seg.mp4",BYTERANGE="1200@3400". When the part is a key frame, it
 * adds INDEPENDENT=YES.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

public class HlsPlaylistPartialByteRangeItem extends HlsPlaylistItem {

  private final int length;
  private final Integer offset;
  private final boolean isKeyFrame;

  public HlsPlaylistPartialByteRangeItem(double duration, int length, Integer offset,
      boolean isKeyFrame) {
    super(duration);
    this.length = length;
    this.offset = offset;
    this.isKeyFrame = isKeyFrame;
  }

  public Integer getLength() {
    return length;
  }

  public Integer getOffset() {
    return offset;
  }

  @Override
  public String getPlaylistEntry(String filename) {
    StringBuilder builder = new StringBuilder();
    builder.append(HlsPlaylistConstants.PARTIAL_TAG)
        .append("DURATION=").append(HlsPlaylistUtil.getFormattedDuration(getDuration()))
        .append(",");
    builder.append("URI=\"").append(filename).append("\",")
        .append("BYTERANGE=\"").append(getLength()).append("@").append(getOffset()).append("\"");

    // Only key-frame parts are marked independent.
    if (isKeyFrame) {
      builder.append(",").append(HlsPlaylistConstants.INDEPENDENT_TAG);
    }

    builder.append(System.lineSeparator());
    return builder.toString();
  }
}
