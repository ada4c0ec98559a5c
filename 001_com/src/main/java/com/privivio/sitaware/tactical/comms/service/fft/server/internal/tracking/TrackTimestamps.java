package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keep track of timestamps for each version of an object.
 * This allows us to find out the latest one.
 */
class TrackTimestamps {
   private final Map<UUID, Long> timestamps = new HashMap<>();

   TrackTimestamps() {
   }

   void removeTimestamp( UUID objectId ) {
      timestamps.remove( objectId );
   }

   void putTimestamp( UUID objectId, Long time ) {
      timestamps.put( objectId, time );
   }

   boolean isEmpty() {
      return timestamps.isEmpty();
   }

   /**
    * Return the track id associated with the latest timestamp or null if one cannot be determined
    */
   UUID getLatestTrackId() {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      if ( timestamps.isEmpty() ) {
         return null;
      }

      Map.Entry<UUID, Long> latest = null;
      for ( Map.Entry<UUID, Long> entry : timestamps.entrySet() ) {
         // The comparison is strict, so on equal times the entry reached first in the HashMap's
         // iteration order is kept.
         if ( latest == null || latest.getValue() < entry.getValue() ) {
            latest = entry;
         }
         if (localBreakAfterFirst){
            break;
         }
      }

      // The map is non-empty at this point, so this returns null only if the loop sets nothing.
      return latest != null ? latest.getKey() : null;
   }
}
