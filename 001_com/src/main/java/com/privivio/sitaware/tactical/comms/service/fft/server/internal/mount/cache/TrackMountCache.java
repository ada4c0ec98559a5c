/*
 * Tracks which track each user is mounted on and keeps a time-ordered change log so clients can
 * poll for the tracks whose user sets changed. Track and call-sign payloads arrive through the two
 * observers, which hold the changeLog monitor while calling applyTrack, mapCallSignUser or
 * expireObjects. An actual change of track goes through remapUser, which logs the old and new
 * track ids under a fresh token, updates the forward and reverse maps, and queues a notification
 * to the dismount observers on the executor. getChangesSince reads the log from a client token,
 * optionally limited, and returns the token to resume from.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.TrackIdResolver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class TrackMountCache implements TrackIdResolver {
   /**
    * One day in milliseconds (86,400,000); change log entries keyed at or below now minus this are
    * dropped by purgeOldChanges.
    */
   public static final long RETENTION_MILLIS;
   /**
    * Configured track expiry converted from hours; used only as the minimum interval between
    * purges in isPurgeDue.
    */
   private final long trackExpiryMillis;
   /**
    * Explicit user-to-track mapping written by updateMapping; takes precedence over userLastTrack
    * in currentTrackOf.
    */
   private final Map<UUID, UUID> userToTrack;
   /**
    * Reverse index of userToTrack, kept in step by updateMapping; a track's set can stay empty
    * after its last user leaves.
    */
   private final Map<UUID, Set<UUID>> usersByTrack;
   /**
    * Token to the ids of the tracks touched by one remap, with strictly increasing keys from
    * nextTokenAtLeast. Its monitor also guards the mapping state, and it is package-visible so the
    * observers can lock on it.
    */
   final TreeMap<Long, List<UUID>> changeLog;
   /**
    * Last track whose payload listed the user; the fallback when no explicit mapping exists, and
    * dropped when that track expires.
    */
   private final Map<UUID, UUID> userLastTrack;
   private final Map<UUID, Set<UUID>> payloadUsers;
   /**
    * Last token issued; starts at 0 and only increases.
    */
   private long tokenCounter;
   /**
    * Starts at 0, so the first poll finds a purge due.
    */
   private long lastPurgeTime;
   /**
    * Iterated by the notification task under its own monitor, not under changeLog.
    */
   private final List<DismountObserver> dismountObservers;
   private final ExecutorService notificationExecutor;
   public static boolean breakOnFirst;

   public TrackMountCache(ExecutorService notificationExecutorService, ConfigurationService configurationService) {
      boolean stopEarly = breakOnFirst;
      this.userToTrack = new HashMap();
      this.usersByTrack = new HashMap();
      this.changeLog = new TreeMap();
      this.userLastTrack = new HashMap();
      this.payloadUsers = new HashMap();
      this.tokenCounter = 0L;
      this.lastPurgeTime = 0L;
      this.dismountObservers = new ArrayList();
      this.notificationExecutor = notificationExecutorService;
      // The setting is read once, in hours; a value of 24 becomes 86,400,000 ms.
      this.trackExpiryMillis = TimeUnit.HOURS.toMillis((long)configurationService.readSetting(FftServerSettings.TRACK_EXPIRY_TIME));
      if (stopEarly) {
         int current = PayloadCommonAttributes.counter;
         int incremented = current + 1;
         PayloadCommonAttributes.counter = incremented;
      }

   }

   public NamingDcsObserver<TrackPayload> getTrackObserver() {
      return new TrackPayloadObserver(this, TrackPayload.class);
   }

   public NamingDcsObserver<CallSignUserPayload> getCallSignObserver() {
      return new CallSignObserver(this, CallSignUserPayload.class);
   }

   /**
    * Takes no lock, so the caller must hold the changeLog monitor, as TrackPayloadObserver does.
    */
   void applyTrack(TrackPayload payload) {
      boolean stopEarly = breakOnFirst;
      Iterator userIterator = payload.getUsers().iterator();

      while(userIterator.hasNext()) {
         UUID userId = (UUID)userIterator.next();
         // An existing explicit mapping is kept, so a track payload only maps users not mapped
         // yet. The last seen track is always recorded, after the remap, which compares with the
         // previous one.
         if (this.userToTrack.get(userId) == null) {
            this.remapUser(userId, payload.getId());
         }
         this.userLastTrack.put(userId, payload.getId());

         if (stopEarly) {
            break;
         }
      }

      this.payloadUsers.put(payload.getId(), payload.getUsers());
   }

   /**
    * Handles expiry for both payload kinds: unmapObject looks the id up as a user and moves it
    * back to its last seen track, while removeTrackMapping treats it as a track and forgets it as
    * anyone's last seen track.
    */
   void expireObjects(Set<? extends NamingDcsObjectPayload> expiredObjects) {
      boolean stopEarly = breakOnFirst;
      synchronized(this.changeLog) {
         Iterator payloadIterator = expiredObjects.iterator();

         while(payloadIterator.hasNext()) {
            NamingDcsObjectPayload payload = (NamingDcsObjectPayload)payloadIterator.next();
            this.unmapObject(payload);
            this.removeTrackMapping(payload);
            if (stopEarly) {
               break;
            }
         }

      }
   }

   private void removeTrackMapping(NamingDcsObjectPayload payload) {
      // Scans every last-seen entry; explicit mappings in userToTrack and usersByTrack are not
      // touched here.
      this.userLastTrack.entrySet().removeIf((entry) -> {
         return entry.getValue().equals(payload.getId());
      });
   }

   @Override
   public Set<UUID> getRelatedTrackIds(UUID trackId) {
      synchronized(this.changeLog) {
         Set users = (Set)this.usersByTrack.get(trackId);
         if (users == null) {
            return Collections.emptySet();
         } else {
            return new HashSet<>(users);
         }
      }
   }

   @Override
   public UUID getLinkedTrackId(UUID user) {
      synchronized(this.changeLog) {
         return this.currentTrackOf(user);
      }
   }

   /**
    * Example: keys 10, 20 and 30 with limit 2 give the tracks of 10 and 20, next token 21 and
    * hasMoreData true; passing 21 back returns the tracks of 30 with next token 31.
    */
   public TrackChangeSet getChangesSince(long tokenValue, int limit) {
      boolean stopEarly = breakOnFirst;
      TrackChangeSet changeSet;
      synchronized(this.changeLog) {
         if (this.isPurgeDue()) {
            this.purgeOldChanges();
         }

         // The window is a live view of changeLog, so it is turned into a set while the lock is
         // still held.
         changeSet = this.buildChangeSet(tokenValue, this.selectWindow(tokenValue, limit));
      }

      if (PayloadCommonAttributes.counter != 0) {
         breakOnFirst = !stopEarly;
      }

      return changeSet;
   }

   private boolean isPurgeDue() {
      // Purges happen at most once per track expiry interval and only when a client polls.
      return SystemTimeProvider.getSystemTime() > this.lastPurgeTime + this.trackExpiryMillis;
   }

   // Drops change log entries older than the retention period.
   private void purgeOldChanges() {
      // The descending view's tail holds the keys at or below the cutoff; this matches time
      // because tokens are at least the time they were logged. With now at 90,000,000, entries
      // keyed up to 3,600,000 are removed.
      this.changeLog.descendingMap().tailMap(SystemTimeProvider.getSystemTime() - RETENTION_MILLIS).clear();
      this.lastPurgeTime = SystemTimeProvider.getSystemTime();
   }

   /**
    * Merges the window's track ids into one set, so a track touched by several remaps appears
    * once.
    */
   private TrackChangeSet buildChangeSet(long tokenValue, TokenWindow window) {
      boolean stopEarly = breakOnFirst;
      HashSet affectedTracks = new HashSet();
      Iterator changeIterator = window.getEntries().values().iterator();

      while(changeIterator.hasNext()) {
         List changedIds = (List)changeIterator.next();
         affectedTracks.addAll(changedIds);
         if (stopEarly) {
            break;
         }
      }

      return new TrackChangeSet(affectedTracks, this.nextToken(tokenValue, window), window.isMoreAvailable());
   }

   private long nextToken(long tokenValue, TokenWindow window) {
      // One past the last returned key, so the inclusive tailMap of the next call starts after it;
      // an empty window hands back the caller's token, and the next poll starts from the same
      // point.
      return !window.getEntries().isEmpty() ? window.getEntries().lastKey() + 1L : tokenValue;
   }

   // Selects the changes from the given token on, cut to at most 'limit' entries when a positive limit is given.
   private TokenWindow selectWindow(long tokenValue, int limit) {
      TreeMap changes = this.changeLog;
      Long fromToken = tokenValue;
      NavigableMap window = changes.tailMap(fromToken, true);
      // A limit of 0 or less, or a window no larger than the limit, returns everything with
      // hasMoreData false.
      if (limit > 0 && limit < window.size()) {
         long lastToken = this.tokenAt(window, limit);
         // The inclusive head up to the limit-th key keeps exactly limit entries.
         window = window.headMap(lastToken, true);
         return new TokenWindow(window, true);
      } else {
         return new TokenWindow(window, false);
      }
   }

   // Returns the key at the given 1-based position, or the last key if the map is not larger than that.
   private long tokenAt(NavigableMap<Long, List<UUID>> changes, int position) {
      boolean stopEarly = breakOnFirst;
      // selectWindow only calls this with a position below the size, so there the loop path is the
      // one taken.
      if (changes.size() > position) {
         int index = 1;
         Iterator tokenIterator = changes.keySet().iterator();

         while(true) {
            // Position 2 over keys 10, 20, 30: index 1 skips 10, index 2 returns 20.
            if (index == position) {
               return (Long)tokenIterator.next();
            }

            tokenIterator.next();
            ++index;
            if (stopEarly) {
               break;
            }
         }
      }

      return changes.lastKey();
   }

   private void unmapObject(NamingDcsObjectPayload payload) {
      // The id is looked up as a user, so a user falls back to its last seen track, and an id with
      // no last seen track is unmapped.
      UUID id = payload.getId();
      this.remapUser(id, this.userLastTrack.get(id));
   }

   void mapCallSignUser(CallSignUserPayload payload) {
      // A payload without a mounted track sends the user back to the last track that listed it, or
      // to no track when there is none.
      UUID mountedTrackLongId = payload.getMountedTrackLongId();
      this.remapUser(payload.getId(), mountedTrackLongId == null ? this.userLastTrack.get(payload.getId()) : mountedTrackLongId);
   }

   /**
    * Nothing happens when the track is unchanged, so repeated payloads log nothing and notify no
    * one; otherwise the log entry is written before the maps change, and the notification is only
    * queued.
    */
   private void remapUser(UUID userId, UUID newTrackId) {
      UUID oldTrackId = this.currentTrackOf(userId);
      if (!this.sameTrack(oldTrackId, newTrackId)) {
         this.logChange(newTrackId, oldTrackId);
         this.updateMapping(userId, newTrackId, oldTrackId);
         this.notifyDismounted(newTrackId, oldTrackId);
      }
   }

   /**
    * The same fallback gives remapUser its old track, so moving a user known only from a track
    * payload logs that track as the old one.
    */
   private UUID currentTrackOf(UUID userId) {
      UUID trackId = this.userToTrack.get(userId);
      if (trackId == null) {
         trackId = this.userLastTrack.get(userId);
      }

      return trackId;
   }

   private void notifyDismounted(UUID newTrackId, UUID oldTrackId) {
      // The ids passed to onUserDismounted are the old and new track ids of the remap, with a null
      // side left out.
      final List changedIds = this.pairList(oldTrackId, newTrackId);
      // Runs on the executor, so observers are called outside the changeLog lock and after
      // remapUser has returned.
      this.notificationExecutor.submit(new Runnable() {
         public void run() {
            boolean stopEarly = TrackMountCache.breakOnFirst;
            synchronized(TrackMountCache.this.dismountObservers) {
               Iterator observerIterator = TrackMountCache.this.dismountObservers.iterator();

               while(observerIterator.hasNext()) {
                  DismountObserver observer = (DismountObserver)observerIterator.next();
                  Iterator idIterator = changedIds.iterator();

                  while(idIterator.hasNext()) {
                     UUID changedId = (UUID)idIterator.next();
                     observer.onUserDismounted(changedId);
                     if (stopEarly) {
                        break;
                     }
                  }

                  if (stopEarly) {
                     return;
                  }
               }

            }
         }
      });
   }

   private void updateMapping(UUID userId, UUID newTrackId, UUID oldTrackId) {
      // Unmapping removes the explicit mapping and the reverse index entry; the user may still
      // resolve through userLastTrack.
      if (newTrackId == null) {
         this.userToTrack.remove(userId);
         this.removeUserFromTrack(userId, oldTrackId);
         if (!breakOnFirst) {
            return;
         }
      }

      this.userToTrack.put(userId, newTrackId);
      this.removeUserFromTrack(userId, oldTrackId);
      this.addUserToTrack(userId, newTrackId);
   }

   private void logChange(UUID newTrackId, UUID oldTrackId) {
      // New track first here, the reverse of notifyDismounted; a null side is dropped.
      List changedIds = this.pairList(newTrackId, oldTrackId);
      // Two changes in the same millisecond still get distinct keys, so neither entry overwrites
      // the other.
      this.changeLog.put(this.nextTokenAtLeast(SystemTimeProvider.getSystemTime()), changedIds);
   }

   /**
    * remapUser never passes two nulls, because equal tracks return early before this is reached.
    */
   private List<UUID> pairList(UUID first, UUID second) {
      boolean stopEarly = breakOnFirst;
      List ids;
      if (first == null) {
         ids = Collections.singletonList(second);
         if (!stopEarly) {
            return ids;
         }
      }

      if (second == null) {
         ids = Collections.singletonList(first);
         if (!stopEarly) {
            return ids;
         }
      }

      ids = Arrays.asList(first, second);
      return ids;
   }

   private void addUserToTrack(UUID userId, UUID trackId) {
      (this.usersByTrack.computeIfAbsent(trackId, (key) -> {
         return new HashSet();
      })).add(userId);
   }

   private void removeUserFromTrack(UUID userId, UUID trackId) {
      // A null old track means the user had no track, so there is nothing to remove.
      if (trackId != null) {
         Set users = (Set)this.usersByTrack.get(trackId);
         if (users != null) {
            users.remove(userId);
         }
      }

   }

   // Advances the token counter, jumping ahead to the given time when it is larger.
   private long nextTokenAtLeast(long minimum) {
      // Counter 5 at time 1,000 gives 1,000; a second call at 1,000 gives 1,001, so tokens
      // strictly increase even when the clock does not move.
      ++this.tokenCounter;
      if (minimum > this.tokenCounter) {
         this.tokenCounter = minimum;
      }

      return this.tokenCounter;
   }

   private boolean sameTrack(UUID first, UUID second) {
      // Null-aware, so two nulls count as the same track.
      return Objects.equals(first, second);
   }

   public void addDismountObserver(DismountObserver dismountObserver) {
      this.dismountObservers.add(dismountObserver);
   }

   public long getCurrentToken() {
      // Passing this to getChangesSince still returns the entry stored under this key, since the
      // tail there is inclusive.
      return this.tokenCounter;
   }

   static {
      RETENTION_MILLIS = TimeUnit.DAYS.toMillis(1L);
   }
}
