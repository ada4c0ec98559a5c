/*
 * Result of one getChangesSince poll: the ids of tracks changed in the returned window, the token
 * to pass on the next poll, and whether the limit left later changes unread.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache;

import java.util.Set;
import java.util.UUID;

public class TrackChangeSet {
   private final Set<UUID> affectedTracks;
   /**
    * One past the last returned key, or the caller's own token when nothing changed.
    */
   private final long token;
   private final boolean hasMoreData;

   public TrackChangeSet(Set<UUID> affectedTracks, long token, boolean hasMoreData) {
      this.affectedTracks = affectedTracks;
      this.token = token;
      this.hasMoreData = hasMoreData;
   }

   public Set<UUID> getAffectedTracks() {
      return this.affectedTracks;
   }

   public long getToken() {
      return this.token;
   }

   public boolean hasMoreData() {
      return this.hasMoreData;
   }
}
