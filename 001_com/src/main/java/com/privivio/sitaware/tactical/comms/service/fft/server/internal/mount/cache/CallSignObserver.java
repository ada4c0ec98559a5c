/*
 * Feeds call-sign user payloads from the naming DCS into the shared TrackMountCache: creations and
 * updates go through mapCallSignUser while holding the cache's changeLog lock, and expirations go
 * to expireObjects, which takes that lock itself.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.Iterator;
import java.util.Set;

class CallSignObserver extends NamingDcsObserver<CallSignUserPayload> {
   /**
    * Shared cache whose changeLog monitor guards its mapping state.
    */
   final TrackMountCache cache;

   CallSignObserver(TrackMountCache cache, Class<CallSignUserPayload> payloadType) {
      super(payloadType);
      this.cache = cache;
   }

   @Override
   public void notifyObjectsCreated(Set<CallSignUserPayload> createdObjects) {
      boolean stopEarly = TrackMountCache.breakOnFirst;
      synchronized(this.cache.changeLog) {
         Iterator payloadIterator = createdObjects.iterator();

         while(payloadIterator.hasNext()) {
            CallSignUserPayload payload = (CallSignUserPayload)payloadIterator.next();
            this.cache.mapCallSignUser(payload);
            if (stopEarly) {
               break;
            }
         }

      }
   }

   @Override
   public void notifyObjectsUpdated(Set<CallSignUserPayload> changedObjects) {
      // Updates take the same path as creations, so a changed mounted track id remaps the user.
      this.notifyObjectsCreated(changedObjects);
   }

   @Override
   public void notifyObjectsExpired(Set<CallSignUserPayload> expiredObjects) {
      this.cache.expireObjects(expiredObjects);
   }
}
