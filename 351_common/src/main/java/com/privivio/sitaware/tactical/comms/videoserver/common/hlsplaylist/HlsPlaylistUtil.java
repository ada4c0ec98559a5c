/*
 * Formats durations to twelve decimals with US locale, so 2.5 gives 2.500000000000 whatever the
 * default locale.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist;

import java.util.Locale;

public class HlsPlaylistUtil {

  public static String getFormattedDuration(Double duration) {
    return String.format(Locale.US, "%.12f", duration);
  }
}
