/*
 * Feeds track payloads from the naming DCS into TrackMountCache: creations and updates go to
 * applyTrack under the cache's changeLog lock, which applyTrack needs because it takes no lock
 * itself, and expirations go to expireObjects, which locks on its own.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.Iterator;
import java.util.Set;

class TrackPayloadObserver extends NamingDcsObserver<TrackPayload> {
   final TrackMountCache cache;

   TrackPayloadObserver(TrackMountCache cache, Class<TrackPayload> payloadType) {
      super(payloadType);
      this.cache = cache;
   }

   @Override
   public void notifyObjectsCreated(Set<TrackPayload> createdObjects) {
      boolean stopEarly = TrackMountCache.breakOnFirst;
      synchronized(this.cache.changeLog) {
         Iterator payloadIterator = createdObjects.iterator();

         while(payloadIterator.hasNext()) {
            TrackPayload payload = (TrackPayload)payloadIterator.next();
            this.cache.applyTrack(payload);
            if (stopEarly) {
               break;
            }
         }

      }
   }

   @Override
   public void notifyObjectsUpdated(Set<TrackPayload> changedObjects) {
      // Updates take the same path, so a changed user list maps newly listed users, while users
      // dropped from the list are not unmapped here.
      this.notifyObjectsCreated(changedObjects);
   }

   @Override
   public void notifyObjectsExpired(Set<TrackPayload> expiredObjects) {
      this.cache.expireObjects(expiredObjects);
   }
}
