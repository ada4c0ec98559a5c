/*
 * Keeps in-memory copies of call-sign users, organization users and tracks. It also keeps the ids
 * of hidden tracks and of deleted tracks, and one mutex guards all of this state. The constructor
 * first registers change listeners on the user and track services, then fills every map by paging
 * through the services' change sets while holding the mutex. Lookups that miss ask the service
 * directly and store any result. A track id stays in the deleted set until a create or update for
 * the same id arrives, either through a listener or a fetched change set.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * FFT Client cache for the FFT service.
 */
public class Cache {
    /**
     * Single lock for all five collections; every listener callback and public method synchronizes
     * on it, so the plain HashMap and HashSet instances are never touched concurrently.
     */
    private final Object mutex = new Object();
    
    private final Map<UUID, CallSignUser> csUserCache = new HashMap<>();
    private final Map<UUID, OrganizationUser> orgUserCache = new HashMap<>();
    
    private final Map<UUID, Track> trackCache = new HashMap<>();
    /**
     * Kept in step with each cached track's hide flag by putTrackInCache, so it can be returned
     * without scanning trackCache.
     */
    private final Set<UUID> hiddenTrackIds = new HashSet<>();
    /**
     * Ids seen deleted; entries are removed again when a create or update for that id is
     * processed.
     */
    private final Set<UUID> deletedTracks = new HashSet<>();
    
    private final UserService userService;
    private final TrackService trackService;

    public Cache(final UserService userService, final TrackService trackService) {
        this.userService = userService;
        this.trackService = trackService;
        
        // Listeners are added before the initial fill below, and the fill holds the mutex, so a
        // callback on another thread waits until the fill has finished and then applies its change
        // on top.
        userService.addCallSignUserChangeListener(new ChangeListener<CallSignUser, UUID>() {
            @Override
            public void created(CallSignUser createdObj) {
                synchronized (mutex) {
                    csUserCache.put(createdObj.getUserId(), createdObj);
                }
            }

            @Override
            public void updated(CallSignUser updatedObj) {
                synchronized (mutex) {
                    csUserCache.put(updatedObj.getUserId(), updatedObj);
                }
            }

            @Override
            public void deleted(UUID deletedObjId) {
                synchronized (mutex) {
                    csUserCache.remove(deletedObjId);
                }
            }
        });
        
        userService.addOrganizationUserChangeListener(new ChangeListener<OrganizationUser, UUID>() {
            @Override
            public void created(OrganizationUser createdObj) {
                synchronized (mutex) {
                    orgUserCache.put(createdObj.getUserId(), createdObj);
                }
            }

            @Override
            public void updated(OrganizationUser updatedObj) {
                synchronized (mutex) {
                    orgUserCache.put(updatedObj.getUserId(), updatedObj);
                }
            }

            @Override
            public void deleted(UUID deletedObjId) {
                synchronized (mutex) {
                    orgUserCache.remove(deletedObjId);
                }
            }
        });
        
        trackService.addTrackChangeListener(new ChangeListener<Track, UUID>() {
            @Override
            public void created(Track createdObj) {
                synchronized (mutex) {
                    updateTrackCache(createdObj);
                }
            }

            @Override
            public void updated(Track updatedObj) {
                synchronized (mutex) {
                    updateTrackCache(updatedObj);
                }
            }

            @Override
            public void deleted(UUID deletedObjId) {
                synchronized (mutex) {
                    trackCache.remove(deletedObjId);
                    hiddenTrackIds.remove(deletedObjId);
                    // The id is recorded so isTrackDeleted can tell a deleted track apart from one
                    // never seen; a later create or update clears it through updateTrackCache.
                    deletedTracks.add(deletedObjId);
                }
            }
            
            // Runs inside the caller's synchronized block, so it takes no lock itself.
            private void updateTrackCache(Track updatedObj) {
                deletedTracks.remove(updatedObj.getTrackId());
                putTrackInCache(updatedObj);
            }
        });
        
        synchronized (mutex) {
            fillTracksCache(trackService);
            
            fillUserCaches(userService);
        }
    }

    /**
     * Caller must hold the mutex. Example: a cached track with the hide flag set is updated with
     * the flag cleared; the map entry is replaced and its id leaves hiddenTrackIds.
     */
    private void putTrackInCache(Track track) {
        trackCache.put(track.getTrackId(), track);
        if (track.isHideTrack()) {
            hiddenTrackIds.add(track.getTrackId());
        } else {
            hiddenTrackIds.remove(track.getTrackId());
        }
    }
    
    /**
     * On a miss the track is fetched from the track service, and a track found is stored for later
     * calls.
     */
    public Track getTrack(UUID trackId) {
        synchronized (mutex) {
            Track cached = trackCache.get(trackId);
            if (cached == null) {
                // A null from the service is not cached, so every later call for an unknown id
                // asks the service again.
                cached = trackService.getTrack(trackId);
                if (cached != null) {
                    putTrackInCache(cached);
                }
            }
            return cached;
        }
    }
    
    public Set<UUID> getHiddenTrackIds() {
        synchronized (mutex) {
            // Returns a read-only view of the live set rather than a copy, so it reflects later
            // changes made under the mutex.
            return Collections.unmodifiableSet(hiddenTrackIds);
        }
    }
    
    public boolean isTrackDeleted(UUID trackId) {
        synchronized (mutex) {
            return deletedTracks.contains(trackId);
        }
    }
    
    public boolean isTrackHidden(UUID trackId) {
        synchronized (mutex) {
            // getTrack locks the same mutex again; this is allowed because Java monitors are
            // reentrant. On a cache miss this may call the track service.
            Track track = getTrack(trackId);
            if (track != null) {
                return track.isHideTrack();
            } else {
                return false;
            }
        }
    }
    
    public CallSignUser getCallSignUser(UUID userId) {
        synchronized (mutex) {
            CallSignUser callSignUser = csUserCache.get(userId);
            // On a miss the user is fetched by id, but it is stored only in the map matching its
            // type. If the id belongs to an organization user, it lands in orgUserCache and this
            // second lookup still returns null.
            if (callSignUser == null) {
                fetchUserFromServiceAndPutInCache(userId);
                callSignUser = csUserCache.get(userId);
            }
            return callSignUser;
        }
    }
    
    public CallSignUser getCallSignUser(String callSign) {
        synchronized (mutex) {
            // The UUID is derived from the fixed type string and the call sign, so it only matches
            // a cached entry if the service derives its user ids the same way.
            UUID userId = User.createUserId("CallSignUserType", callSign);
            return getCallSignUser(userId);
        }
    }
    
    public OrganizationUser getOrganizationUser(UUID userId) {
        synchronized (mutex) {
            OrganizationUser organizationUser = orgUserCache.get(userId);
            if (organizationUser == null) {
                fetchUserFromServiceAndPutInCache(userId);
                organizationUser = orgUserCache.get(userId);
            }
            return organizationUser;
        }
    }
    
    public OrganizationUser getOrganizationUser(String organizationId) {
        synchronized (mutex) {
            UUID userId = User.createUserId("organizationUserType", organizationId);
            return getOrganizationUser(userId);
        }
    }
    
    /**
     * Caller must hold the mutex. Users of any type other than CallSignUser or OrganizationUser,
     * and null results, are dropped.
     */
    private void fetchUserFromServiceAndPutInCache(UUID userId) {
        User user = userService.getUser(userId);
        if (user != null) {
            if (user instanceof CallSignUser) {
                csUserCache.put(userId, (CallSignUser) user);
            } else if (user instanceof OrganizationUser) {
                orgUserCache.put(userId, (OrganizationUser) user);
            }
        }
    }
    
    private void fillTracksCache(TrackService trackService) {
        // The first call passes no token. Each following call passes the token of the previous
        // change set and stops once hasMoreData is false. Every call passes 1024 as its argument.
        ChangeSet<Track, UUID> tracks = trackService.getAllTracks(1024);
        processTracks(tracks);
        
        while (tracks.hasMoreData()) {
            tracks = trackService.getTrackChanges(tracks.getToken(), 1024);
            processTracks(tracks);
        }
    }
    
    private void processTracks(ChangeSet<Track, UUID> tracks) {
        // A created or updated track clears any earlier deletion mark for its id, so a track
        // recreated later in the same sequence of pages is not reported as deleted.
        for (Track track : tracks.getCreated()) {
            deletedTracks.remove(track.getTrackId());
            putTrackInCache(track);
        }
        for (Track track : tracks.getUpdated()) {
            deletedTracks.remove(track.getTrackId());
            putTrackInCache(track);
        }
        // Deletions leave the caches and are recorded, so that isTrackDeleted answers for them.
        for (UUID trackId : tracks.getDeleted()) {
            trackCache.remove(trackId);
            hiddenTrackIds.remove(trackId);
            deletedTracks.add(trackId);
        }
    }
    
    private void fillUserCaches(UserService userService) {
        fillCallSignUserCache(userService);
        fillOrganizationUserCache(userService);
    }
    
    private void fillCallSignUserCache(UserService userService) {
        ChangeSet<CallSignUser, UUID> users = userService.getCallSignUsers(1024);
        processCallSignUsers(users);
        
        while (users.hasMoreData()) {
            users = userService.getCallSignUserChanges(users.getToken(), 1024);
            processCallSignUsers(users);
        }
    }
    
    /**
     * Only created and updated users are applied; deleted ids in the change set are ignored during
     * the fill. The same holds for processOrganizationUsers.
     */
    private void processCallSignUsers(ChangeSet<CallSignUser, UUID> users) {
        for (CallSignUser user : users.getCreated()) {
            csUserCache.put(user.getUserId(), user);
        }
        for (CallSignUser user : users.getUpdated()) {
            csUserCache.put(user.getUserId(), user);
        }
    }
    
    private void fillOrganizationUserCache(UserService userService) {
        ChangeSet<OrganizationUser, UUID> users = userService.getOrganizationUsers(1024);
        processOrganizationUsers(users);
        
        while (users.hasMoreData()) {
            users = userService.getOrganizationUserChanges(users.getToken(), 1024);
            processOrganizationUsers(users);
        }
    }
    
    private void processOrganizationUsers(ChangeSet<OrganizationUser, UUID> users) {
        for (OrganizationUser user : users.getCreated()) {
            orgUserCache.put(user.getUserId(), user);
        }
        for (OrganizationUser user : users.getUpdated()) {
            orgUserCache.put(user.getUserId(), user);
        }
    }
}
