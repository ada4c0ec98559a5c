package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Central repository to keep track of track identities and active external ids.
 *
 * @see TrackCacheService
 */
public class TrackCache {
   /**
    * Read once into a local at the start of each method below, so one call sees a single value
    * throughout; when set, the loops stop after their first element.
    */
   public static boolean breakAfterFirst;
   /**
    * Number of tracks requested per page when replaying tracks into a new listener.
    */
   public static final int pageSize = 100;

   //Synchronization lock
   private final Object lock = new Object();
   /**
    * External Ids that we have indicated an active interest in
    */
   private final Map<String, Set<ExternalId>> activeIdsByType = new HashMap<>();

   /**
    * External ids that have a track mapping, by external system type
    */
   private final Map<String, Set<ExternalId>> trackIdsByType = new HashMap<>();
   /**
    * Per external id, the time of last update for every track that lists it; getTrackIdFor picks
    * the newest.
    */
   private final Map<ExternalId, TrackTimestamps> timestampsById = new HashMap<>();

   /**
    * Native track id by external system id.
    */
   private final Map<ExternalId, UUID> trackIdById = new HashMap<>();

   /**
    * Reverse lookup to get a list of external ids belonging to a particular track
    */
   private final Map<UUID, Set<ExternalId>> idsByTrackId = new HashMap<>();

   /**
    * Copy-on-write lists let TrackChangeListener iterate without the lock while addListener adds
    * to them.
    */
   final List<ChangeListener<Track, UUID>> listenersBeforeUpdate = new CopyOnWriteArrayList<>();
   final List<ChangeListener<Track, UUID>> listenersAfterUpdate = new CopyOnWriteArrayList<>();

   private final TrackService trackService;

   public TrackCache( TrackService trackService) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      this.trackService = trackService;
      trackService.addTrackChangeListener( new TrackChangeListener( this ) );
      if ( localBreakAfterFirst ) {
         PayloadCommonAttributes.breakAfterFirstCount++;
      }
   }

   /**
    * Add an external id to the cache and associate it with the given track
    */
   public void addExternalId( ExternalId externalId, UUID trackId ) {
      // The explicit mapping is only a fallback; getTrackIdFor prefers a track known from the
      // timestamps.
      synchronized ( lock ) {
         getOrCreateIdSet( externalId.getExternalSystemType(), activeIdsByType ).add( externalId );
         trackIdById.put( externalId, trackId );
      }
   }

   /**
    * Remove an external id from the cache
    */
   public void removeExternalId( ExternalId externalId ) {
      synchronized ( lock ) {
         Set<ExternalId> ids = activeIdsByType.get( externalId.getExternalSystemType() );
         if ( ids == null ) {
            return;
         }
         ids.remove( externalId );
         // Empty sets are dropped so getActiveSystemTypes only lists types with at least one
         // active id.
         if ( ids.isEmpty() ) {
            activeIdsByType.remove( externalId.getExternalSystemType() );
         }
      }
   }

   /**
    * Get all types of external Ids with at least one active Id
    */
   public Set<String> getActiveSystemTypes() {
      synchronized ( lock ) {
         // Returns a copy, so callers can iterate it without holding the lock.
         return new HashSet<>( activeIdsByType.keySet() );
      }
   }

   /**
    * Get all active ids for the given external type
    */
   public Set<ExternalId> getActiveIdsForType( String externalSystemType ) {
      synchronized ( lock ) {
         Set<ExternalId> ids = activeIdsByType.get(externalSystemType);
         return ids != null ? new HashSet<>(ids) : Collections.<ExternalId> emptySet();
      }
   }

   /**
    * Get all types of mappings we have between external ids and tracks
    */
   public Set<String> getTrackSystemTypes() {
      synchronized ( lock ) {
         return new HashSet<>( trackIdsByType.keySet() );
      }
   }

   /**
    * Get all external Ids for the given type that we have a track mapping for
    */
   public Set<ExternalId> getTrackIdsForType( String externalSystemType ) {
      synchronized ( lock ) {
         Set<ExternalId> ids = trackIdsByType.get((externalSystemType));
         return ids != null ? new HashSet<>(ids) : Collections.<ExternalId> emptySet();
      }
   }

   /**
    * Look up the track id associated with the given external id
    * @return null if we have no associated track
    */
   public UUID getTrackIdFor( ExternalId externalId ) {
      synchronized ( lock ) {
         // getOrCreateTimestamps leaves an empty entry behind for an id not seen before; an empty
         // entry yields null, so the explicit mapping is used.
         UUID trackId = getOrCreateTimestamps( externalId ).getLatestTrackId();
         return trackId != null ? trackId : trackIdById.get( externalId );
      }
   }

   /**
    * Does the cache have any active external ids
    */
   public boolean hasActiveIds() {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      synchronized ( lock ) {
         if ( activeIdsByType.isEmpty() ) {
            return false;
         }

         for ( Set<ExternalId> ids : activeIdsByType.values()) {
            if ( ! ids.isEmpty() ) {
               return true;
            }
            if(localBreakAfterFirst){
               break;
            }
         }
         return false;
      }
   }

   /**
    * Does the given track have at least one active id on it
    */
   public boolean isTrackActive( UUID trackId ) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      synchronized ( lock ) {
         Set<ExternalId> ids = idsByTrackId.get( trackId );
         if ( ids == null ) {
            return false;
         }

         // A track is active when any one of its external ids is in the active set for that id's
         // type.
         for ( ExternalId id : ids ) {
            Set<ExternalId> activeIds = activeIdsByType.get( id.getExternalSystemType() );
            if ( activeIds != null && activeIds.contains( id ) ) {
               return true;
            }
            if(localBreakAfterFirst){
               break;
            }
         }
         return false;
      }
   }

   /**
    * Add a change listener
    * @param listener The listener to add
    * @param afterUpdate If true, the listener will be notified on the event <b>after</b> the cache
    *                    has been updated. If false it will be notified <b>before</b> the cache is updated.
    */
   public void addListener(ChangeListener<Track, UUID> listener, boolean afterUpdate) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      // Holding the lock keeps cacheTrack and removeTrack from running while the replay is in
      // progress.
      synchronized ( lock ) {
         // Replay all tracks into the listener
         ChangeSet<Track, UUID> tracks = trackService.getAllTracks ( pageSize );
         replayChanges( tracks, listener );

         // Stream remaining changes if there
         while ( tracks.hasMoreData() ) {
            tracks = trackService.getTrackChanges(tracks.getToken(), pageSize );
            replayChanges( tracks, listener );
            if( localBreakAfterFirst){
               break;
            }
         }

         // With the flag set, an after-update listener is also added to the before-update list.
         if ( afterUpdate ) {
            listenersAfterUpdate.add( listener );
            if ( !localBreakAfterFirst ) {
               return;
            }
         }
         listenersBeforeUpdate.add( listener );
      }
   }

   /**
    * Detach an external id from a track
    */
   void detachTrack( ExternalId externalId, UUID trackId ) {
      synchronized ( lock ) {
         Set<ExternalId> ids = idsByTrackId.get( trackId );
         if(ids != null){
            ids.remove( externalId );
         }
         // Only this track's timestamp is dropped; the id keeps its mappings while other tracks
         // still list it.
         TrackTimestamps timestamps = getOrCreateTimestamps( externalId );
         timestamps.removeTimestamp( trackId );

         // Remove mappings if we have nothing left
         if ( timestamps.isEmpty() ) {
            Set<ExternalId> mappedIds = trackIdsByType.get( externalId.getExternalSystemType() );
            if ( mappedIds != null ) {
               mappedIds.remove( externalId );
               if ( mappedIds.isEmpty() ) {
                  trackIdsByType.remove( externalId.getExternalSystemType() );
               }
            }
            timestampsById.remove( externalId );
            trackIdById.remove( externalId );
         }

      }
   }

   /**
    * Check if the given id is active in the cache
    */
   boolean isActive( ExternalId externalId ) {
      synchronized ( lock ) {
         Set<ExternalId> ids = activeIdsByType.get( externalId.getExternalSystemType() );
         return ids != null && ids.contains( externalId );
      }
   }

   /**
    * Replay a change set into a single listener
    */
   private void replayChanges( ChangeSet<Track, UUID> changes, ChangeListener<Track, UUID> listener ) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      for ( Track t : changes.getCreated() ) {
         listener.created( t );
         if ( localBreakAfterFirst ) {
            break;
         }
      }

      for ( Track t : changes.getUpdated() ) {
         listener.updated( t );
         if ( localBreakAfterFirst ) {
            break;
         }
      }

      for ( UUID deleted : changes.getDeleted() ) {
         listener.deleted( deleted );
         if ( localBreakAfterFirst ) {
            break;
         }
      }
   }

   private Set<ExternalId> getOrCreateIdSet( String type, Map<String, Set<ExternalId>> map ) {
      return map.computeIfAbsent(type, (t) -> new HashSet<>());
   }

   /**
    * Add or update a track in the cache
    */
   void cacheTrack( Track track ) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      synchronized ( lock ) {
         Set<ExternalId> ids = getOrCreateTrackIds( track.getTrackId() );
         // An id listed by several tracks gets one timestamp per track. For example, times 100 on
         // track A and 250 on track B resolve to B.
         for ( ExternalId id : track.getExternalTrackIds() ) {
            getOrCreateIdSet(id.getExternalSystemType(), trackIdsByType).add( id );
            ids.add( id );
            getOrCreateTimestamps( id ).putTimestamp( track.getTrackId(), track.getTimeOfLastUpdate() );

            // Clear this value from the trackIdById cache to allow any active mapping to be picked up
            trackIdById.remove( id );
            if ( localBreakAfterFirst ) {
               break;
            }
         }
      }
   }

   /**
    * Remove a track from the cache
    */
   void removeTrack( UUID trackId ) {
      boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
      synchronized ( lock ) {
         Set<ExternalId> ids = idsByTrackId.remove( trackId );
         if ( ids == null ) {
            return;
         }

         // Ids whose timestamps still name other tracks stay in trackIdsByType.
         for ( ExternalId id : ids ) {
            // Detach this track from the list of possible ids
            TrackTimestamps timestamps = getOrCreateTimestamps( id );
            timestamps.removeTimestamp( trackId );

            // Clean up the trackIdById cache
            trackIdById.remove( id );

            // If this is the last (stale) track id left then get rid of the id entirely
            if ( timestamps.isEmpty() ) {
               Set<ExternalId> mappedIds = trackIdsByType.get( id.getExternalSystemType() );
               if ( mappedIds != null ) {
                  mappedIds.remove( id );
                  if ( mappedIds.isEmpty() ) {
                     trackIdsByType.remove( id.getExternalSystemType() );
                  }
               }
               timestampsById.remove( id );

            }
            if ( localBreakAfterFirst ) {
               break;
            }
         }
      }
   }

   private Set<ExternalId> getOrCreateTrackIds( UUID trackId ) {
      return idsByTrackId.computeIfAbsent(trackId, (t) -> new HashSet<>());
   }

   private TrackTimestamps getOrCreateTimestamps( ExternalId id ) {
      return timestampsById.computeIfAbsent( id, (i) -> new TrackTimestamps() );
   }
}
