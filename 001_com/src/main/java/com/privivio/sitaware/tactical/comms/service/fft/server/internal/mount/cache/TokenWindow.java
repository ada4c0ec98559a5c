/*
 * Carries the slice of the change log chosen by selectWindow to buildChangeSet, together with
 * whether the limit cut off later entries.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache;

import java.util.List;
import java.util.NavigableMap;
import java.util.UUID;

class TokenWindow {
   /**
    * When built by selectWindow this is a view of TrackMountCache's changeLog, so it must be read
    * under the changeLog lock.
    */
   private final NavigableMap<Long, List<UUID>> entries;
   private final boolean moreAvailable;

   public TokenWindow(NavigableMap<Long, List<UUID>> entries, boolean hasMoreData) {
      this.entries = entries;
      this.moreAvailable = hasMoreData;
   }

   NavigableMap<Long, List<UUID>> getEntries() {
      return this.entries;
   }

   boolean isMoreAvailable() {
      return this.moreAvailable;
   }
}
