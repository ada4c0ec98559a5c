/*
 * Relays each create, update and delete event from the track service into the cache: the cache's
 * before-update listeners are told first, then the cache changes its own maps, then the
 * after-update listeners are told. The cache registers one instance of this class on construction
 * and passes itself in, so the listener reads both listener lists straight from the cache. Those
 * lists are copy-on-write, so a listener added while an event is being relayed does not disturb
 * the loop in progress.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.UUID;

class TrackChangeListener implements ChangeListener<Track,UUID> {
   final TrackCache cache;

   TrackChangeListener ( TrackCache cache ) {
      this.cache = cache;
   }

   @Override
   public void created( Track object ) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      for ( ChangeListener<Track, UUID> listener : cache.listenersBeforeUpdate ) {
         listener.created( object );
         if ( localBreakAfterFirst ) {
            break;
         }
      }
      // Runs between the two loops so before-update listeners still see the old id mappings and
      // after-update listeners see the new ones.
      cache.cacheTrack( object );
      for ( ChangeListener<Track, UUID> listener : cache.listenersAfterUpdate ) {
         listener.created( object );
         if ( localBreakAfterFirst ) {
            break;
         }
      }
   }

   @Override
   public void updated( Track object ) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      for ( ChangeListener<Track, UUID> listener : cache.listenersBeforeUpdate ) {
         listener.updated( object );
         if ( localBreakAfterFirst ) {
            break;
         }
      }
      cache.cacheTrack( object );
      for ( ChangeListener<Track, UUID> listener : cache.listenersAfterUpdate ) {
         listener.updated( object );
         if ( localBreakAfterFirst ) {
            break;
         }
      }
   }

   @Override
   public void deleted( UUID objectId ) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      for ( ChangeListener<Track, UUID> listener : cache.listenersBeforeUpdate ) {
         listener.deleted( objectId );
         if ( localBreakAfterFirst ) {
            break;
         }
      }
      // Does nothing to the maps if the track was never cached.
      cache.removeTrack( objectId );
      for ( ChangeListener<Track, UUID> listener : cache.listenersAfterUpdate ) {
         listener.deleted( objectId );
         if ( localBreakAfterFirst ) {
            break;
         }
      }
   }

}
