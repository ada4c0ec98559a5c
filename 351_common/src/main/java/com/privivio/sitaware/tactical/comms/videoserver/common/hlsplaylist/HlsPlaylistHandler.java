/*
 * Turns an HlsPlaylist into M3U8 text and stores it through FeedRepo.overwriteData. With
 * MemoryFeedRepo, that call also notifies the feed's subscribers. Text is built in a fixed order:
 * header tags, then each segment's entries, then a trailer. The trailer is the end tag for VOD, a
 * preload hint for a low-latency non-VOD playlist, and nothing otherwise. Only static methods
 * exist, and each call renders the whole playlist afresh.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public class HlsPlaylistHandler {

  /**
   * The hold-back is this many partial target durations; a part target of 0.5 gives 1.0.
   */
  public static final int HOLD_BACK_PERIODS = 2;

  private HlsPlaylistHandler() {

  }

  public static void writePlaylist(HlsPlaylist playlist, Path filePath, FeedRepo feedRepo)
      throws IOException {
    String playlistContent = generatePlayList(playlist);

    // Replaces the whole stored file with the UTF-8 bytes of the new text, rather than appending.
    feedRepo.overwriteData(filePath, ByteBuffer.wrap(playlistContent.getBytes(
        StandardCharsets.UTF_8)));
  }

  private static String generatePlayList(HlsPlaylist playlist) {
    StringBuilder builder = new StringBuilder();
    buildHeader(playlist, builder);
    buildMediaSegments(playlist, builder);

    // VOD and low-latency trailers are exclusive: a VOD playlist never gets a preload hint, even
    // with llEnabled.
    if (playlist.getPlaylistType() == PlaylistType.VOD) {
      buildEndTag(builder);
    } else if (playlist.isLlEnabled()) {
      buildPreloadTag(playlist, builder);
    }

    return builder.toString();
  }

  private static void buildPreloadTag(HlsPlaylist playlist,
      StringBuilder builder) {
    // Built from the preload file name and offset last set on the playlist.
    builder.append(HlsPlaylistConstants.PRELOAD_TAG)
        .append("TYPE=PART,URI=\"")
        .append(playlist.getPreloadFileName())
        .append("\",BYTERANGE-START=")
        .append(playlist.getPreloadOffset())
        .append(System.lineSeparator());
  }

  private static void buildHeader(HlsPlaylist playlist, StringBuilder builder) {
    builder.append(HlsPlaylistConstants.M3U_HEADER).append(System.lineSeparator());
    builder.append(HlsPlaylistConstants.VERSION_TAG)
        .append(playlist.getVersion())
        .append(System.lineSeparator());
    builder.append(HlsPlaylistConstants.TARGET_DURATION_TAG)
        .append(playlist.getTargetDuration())
        .append(System.lineSeparator());

    // Server-control and part-info lines appear only for non-VOD playlists with low latency
    // enabled.
    if (playlist.getPlaylistType() != PlaylistType.VOD && playlist.isLlEnabled()) {
      builder.append(HlsPlaylistConstants.SERVER_CONTROL_TAG)
          .append(getHoldBackDuration(playlist))
          .append(System.lineSeparator());
      builder.append(HlsPlaylistConstants.PART_INFO_TAG).append("PART-TARGET=")
          .append(playlist.getPartialTargetDuration())
          .append(System.lineSeparator());
    }

    builder.append(HlsPlaylistConstants.MEDIA_SEQUENCE_TAG)
        .append(playlist.getMediaSequence())
        .append(System.lineSeparator());

    // LIVE omits the playlist-type tag; every other type writes its getType value.
    if (playlist.getPlaylistType() != PlaylistType.LIVE) {
      builder.append(HlsPlaylistConstants.PLAYLIST_TYPE_TAG)
          .append(playlist.getPlaylistType().getType())
          .append(System.lineSeparator());
    }

    // Written only when positive, so a zero discontinuity sequence leaves the tag out.
    if (playlist.getDiscontinuitySequence() > 0) {
      builder.append(HlsPlaylistConstants.DISCONTINUITY_SEQUENCE_TAG)
          .append(playlist.getDiscontinuitySequence())
          .append(System.lineSeparator());
    }

    // Custom tags are written verbatim, one per line, after all generated header lines.
    playlist.getCustomTags()
        .forEach(tag -> builder.append(tag).append(System.lineSeparator()));
  }

  private static double getHoldBackDuration(HlsPlaylist playlist) {
    return HOLD_BACK_PERIODS * playlist.getPartialTargetDuration();
  }

  private static void buildMediaSegments(HlsPlaylist playlist, StringBuilder builder) {
    // Starting at -1 lets the first segment's tag be written for any sequence of zero or more.
    int previousMediaSequence = -1;
    for (HlsPlaylistSegment next : playlist.getPlaylist()) {
      // A per-file tag is written only when the sequence rises over the previous segment's. With
      // sequences 4 then 5, both get their tags; a segment whose sequence is not higher gets none.
      if (previousMediaSequence < next.getSequence()) {
        if (playlist.getCustomTagsPerFile().get(next.getSequence()) != null) {
          builder.append(playlist.getCustomTagsPerFile().get(next.getSequence()))
              .append(System.lineSeparator());
        }
      }
      previousMediaSequence = next.getSequence();
      // Each rendered entry already ends in a line separator, so entries are joined directly.
      for (String item : next.getSegmentItems()) {
        builder.append(item);
      }
    }
  }

  private static void buildEndTag(StringBuilder builder) {
    // Written with no trailing line separator, so it is the last text in the file.
    builder.append(HlsPlaylistConstants.HLS_END_TAG);
  }
}
