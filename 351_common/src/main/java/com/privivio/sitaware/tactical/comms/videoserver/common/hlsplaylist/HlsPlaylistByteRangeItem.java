/*
 * Renders a full media segment stored as a byte range of a file. The output is an #EXTINF duration
 * line, then an #EXT-X-BYTERANGE line with the length and, when set, @offset, then the file name.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

public class HlsPlaylistByteRangeItem extends HlsPlaylistItem {

  private final int length;
  private final Integer offset;

  public HlsPlaylistByteRangeItem(double duration, int length) {
    // A null offset leaves the @offset suffix out of the byte-range line.
    this(duration, length, null);
  }

  public HlsPlaylistByteRangeItem(double duration, int length, Integer offset) {
    super(duration);
    this.length = length;
    this.offset = offset;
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
    builder.append(HlsPlaylistConstants.DURATION_TAG)
        .append(HlsPlaylistUtil.getFormattedDuration(getDuration()))
        .append(',')
        .append(System.lineSeparator());

    builder.append(HlsPlaylistConstants.BYTE_RANGE_TAG)
        .append(getLength());
    // With length 1000 and offset 500 this writes 1000@500; with no offset it writes just 1000.
    if (getOffset() != null) {
      builder.append('@').append(getOffset());
    }
    builder.append(System.lineSeparator());

    builder.append(filename).append(System.lineSeparator());

    return builder.toString();
  }
}
