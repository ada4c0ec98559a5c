package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.bm.admin.stc.core.settings.sit.SitServerConfiguration;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DeepCopy;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps track of the obsolete state of SIT objects in all DCSs.
 *
 */
class ObsoleteSitStateCache {

  private static final Logger log = LoggerFactory.getLogger(MissionCopyConstants.class);

  private final DcsObjectRegistry symbolStore;

  private final MissionCopyRules dcsMembership;

  private final DcsManager dcsManager;

  /**
   * Outer key is the service and inner key is the object id. Inner maps are created on first
   * record and dropped once empty, so a service key exists only while it holds at least one entry.
   */
  private final Map<NetworkServiceId, Map<UUID, CacheEntry>> entries = new HashMap<>();

  /**
   * The obsolete states an object can have in a DCS.
   *
   */
  enum State {

    OBSOLETE_CANDIDATE("Potential obsolete"),
    OBSOLETE_CONFIRMED("Obsolete"),
    OBSOLETE_DELETED("Administrative deleted");

    private final String stateName;

    private State(String stateName) {
      this.stateName = stateName;
    }

    @Override
    public String toString() {
      return stateName;
    }

  }


  ObsoleteSitStateCache(DcsManager dcsManager, DcsObjectRegistry symbolStore, MissionCopyRules dcsMembership) {
    this.dcsManager = dcsManager;
    this.symbolStore = symbolStore;
    this.dcsMembership = dcsMembership;
  }

  /**
   * Classify the SymbolDcsObject as one of the obsolete states.
   *
   * @param serviceId The id of the service that holds the symbol
   * @param local the SymbolDcsObject to classify
   * @param remote the corresponding object in the remote Dcs
   */

  void classifyObsolete(NetworkServiceId serviceId, SymbolDcsObject local, SymbolDcsObject remote) {
    // Stays CONFIRMED when the object is not deleted and the remote is missing or has the same
    // version.
    State newState = State.OBSOLETE_CONFIRMED;
    // A local mission delete wins unless the remote copy is newer. For example, local deleted v5
    // with remote v5 or no remote gives DELETED, while remote v6 falls through to CANDIDATE.
    if (local.isDeletedInMission() && (remote == null || remote.getVersion() <= local.getVersion())) {
      newState = State.OBSOLETE_DELETED;
    } else if (remote != null && remote.getVersion() != local.getVersion()) {
      newState = State.OBSOLETE_CANDIDATE;
    }
    // An existing entry changes only when the local version is strictly higher. Equal or older
    // versions leave its state and last access untouched.
    recordObsolete(serviceId, local, newState);
  }

  /**
   * Remove an entry from the cache.
   *
   * @param serviceId The id of the service that holds the symbol
   * @param objectId the id of the symbol to remove
   */
  void removeObsolete(NetworkServiceId serviceId, UUID objectId) {
    if (removeEntry(serviceId, objectId)) {
      log.trace("SitInterMissionCopy: Object {} is no longer obsolete in DCS {}", objectId, serviceId);
    }
  }

  /**
   * Determines whether an object is obsolete in a Dcs
   *
   * @param serviceId the id of the service in which the Dcs resides
   * @param objectId the id of the object
   * @return true if the object is obsolete
   */
  boolean isObsolete(NetworkServiceId serviceId, UUID objectId) {
    final CacheEntry entry = findEntry(serviceId, objectId);
    if (entry != null) {
      State state = entry.getState();
      // CANDIDATE counts as not obsolete, so only CONFIRMED and DELETED entries report true.
      return state == State.OBSOLETE_CONFIRMED
          || state == State.OBSOLETE_DELETED;
    }
    return false;
  }

  /**
   * Refreshes the obsolete state of a SymbolDcsObject in the cache.
   *
   * @param serviceId the id of the service in which the Dcs resides
   * @param local the corresponding object in the local Dcs
   */
  void refreshObsoleteState(NetworkServiceId serviceId, SymbolDcsObject local) {
    final CacheEntry entry = findEntry(serviceId, local.getId());
    if (entry != null) {
      final State current = entry.getState();
      // The entry version is not updated here. A CANDIDATE at the same version becomes CONFIRMED,
      // and CONFIRMED falls back to CANDIDATE when local is newer. A local delete at or above the
      // entry version forces DELETED.
      if (!local.isDeletedInMission() || local.getVersion() < entry.getVersion()) {
        if (entry.getVersion() == local.getVersion() && current == State.OBSOLETE_CANDIDATE) {
          entry.setState(State.OBSOLETE_CONFIRMED);
        } else if (local.getVersion() > entry.getVersion() && current == State.OBSOLETE_CONFIRMED) {
          entry.setState(State.OBSOLETE_CANDIDATE);
        }
      } else if (current != State.OBSOLETE_DELETED) {
        entry.setState(State.OBSOLETE_DELETED);
      }
      if (current != entry.getState()) {
        log.trace("SitInterMissionCopy: Object {} is now {} in DCS {}", local.getId(), entry.getState(), serviceId);
      }
    }
  }

  private void recordObsolete(NetworkServiceId serviceId, SymbolDcsObject object, State newState) {
    Map<UUID, CacheEntry> dcs = entries.get(serviceId);
    if (dcs == null) {
      dcs = new HashMap<>();
      entries.put(serviceId, dcs);
    }
    final UUID objectId = object.getId();
    CacheEntry entry = dcs.get(objectId);
    // A new entry takes the object's version, so the version check below fails for it and logs
    // only once.
    if (entry == null) {
      entry = new CacheEntry(this, serviceId, objectId, newState, object.getVersion());
      dcs.put(objectId, entry);
      log.trace("SitInterMissionCopy: Object {} is {} in DCS {}", objectId, newState, serviceId);
    }
    if (object.getVersion() > entry.getVersion()) {
      entry.setVersion(object.getVersion());
      entry.setState(newState);
      entry.touch();
      log.trace("SitInterMissionCopy: Object {} is {} in DCS {}", objectId, newState, serviceId);
    }
  }

  private void setObsoleteState(NetworkServiceId serviceId, UUID objectId, State newState) {
    CacheEntry entry = findEntry(serviceId, objectId);
    if (entry != null) {
      entry.setState(newState);
    }
  }

  private boolean removeEntry(NetworkServiceId serviceId, UUID objectId) {
    boolean wasRemoved = false;
    final Map<UUID, CacheEntry> dcs = entries.get(serviceId);
    if (dcs != null) {
      if (dcs.remove(objectId) != null) {
        wasRemoved = true;
      }
      // Drop the empty per-service map so the outer map holds only services with entries.
      if (dcs.isEmpty()) {
        entries.remove(serviceId);
      }
    }
    return wasRemoved;
  }

  private CacheEntry findEntry(NetworkServiceId serviceId, UUID objectId) {
    final Map<UUID, CacheEntry> dcs = entries.get(serviceId);
    return dcs != null ? dcs.get(objectId) : null;
  }

  /**
   * Processes all obsolete cache entries and deletes obsolete entries which are expired. Expired entries with the
   * obsolete state OBSOLETE_DELETED are not deleted again and remain in the cache. Expired entries whose object is
   * still referenced by a mapping rule of their DCS are only removed from the cache.
   *
   */
  void purgeExpired() {
    // The configured delay is multiplied by 1000, for example 30 gives 30000 ms. A negative value
    // disables purging, and zero expires every non-deleted entry on the next call.
    final long delayInMillis = 1000 * SitServerConfiguration.getDelayDeleteObsoleteSharedSymbol();
    if (delayInMillis < 0) {
      return;
    }
    final long time = SystemTimeProvider.getTime();
    // Expired entries are collected first because expireObject removes from these maps. Removing
    // while iterating a HashMap would throw ConcurrentModificationException.
    List<CacheEntry> expired = new ArrayList<>();
    for (Map<UUID, CacheEntry> dcs : entries.values()) {
      for (CacheEntry entry : dcs.values()) {
        // DELETED entries are skipped here, so they stay until removeObsolete is called.
        if (entry.getState() != State.OBSOLETE_DELETED) {
          if (time - entry.getLastAccess() >= delayInMillis) {
            expired.add(entry);
          }
        }
      }
    }
    for (CacheEntry entry : expired) {
      expireObject(entry.getServiceId(), entry.getUuid());
    }
  }

  /**
   * Expires an entry.
   *
   * @param serviceId the id of the service in which the DCS resides
   * @param objectId the id of the object
   */
  private void expireObject(NetworkServiceId serviceId, UUID objectId) {
    final SymbolDcsObject local = symbolStore.get(serviceId, objectId);
    // If the object is not in the store, the entry is left as it is and is found expired again on
    // the next purge.
    if (local != null) {
      // If a mapping rule references the object in this DCS, it is no longer obsolete
      final List<NetworkServiceId> order = dcsMembership.getMappingRules(local.getId());
      if (order != null && order.contains(serviceId)) {
        removeEntry(serviceId, local.getId());
        log.trace("SitInterMissionCopy: Object {} is no longer obsolete in DCS {} (Timer)", objectId, serviceId);
      } else {
        // Otherwise the object have to be administrative deleted in its local Dcs
        markAdministrativeDeleted(serviceId, local);
        // Mark the cache entry as obsolete and administrative deleted
        setObsoleteState(serviceId, local.getId(), State.OBSOLETE_DELETED);
      }
    }
  }

  /**
   * Marks an object as administrative deleted in the DCS of the given service.
   *
   * @param serviceId the id of the service in which the DCS resides
   * @param local the object to administrative delete
   */
  private void markAdministrativeDeleted(NetworkServiceId serviceId, SymbolDcsObject local) {
    // With no DCS nothing is written, but the caller still marks the entry DELETED.
    final Dcs dcs = dcsManager.getDcs(serviceId, false);
    if (dcs != null) {
      // Changes go to a deep copy, so the stored object is only replaced through dcs.set.
      final SymbolDcsObject copy = DeepCopy.copyObject(local);
      final long origTimestamp = SitSymbolUtils.timestampOf(copy);
      // One above the current version, so the write supersedes the existing object.
      final long version = copy.getVersion() + 1;
      final long timeToLiveDelta = SymbolDcsObject.getDeletedSymbolTimeToLiveInMilliSeconds();
      final long administrativeDeletedLifeSpan = SymbolDcsObject.getMinAdminDeletedSymbolTimeToLiveInMilliSeconds();
      copy.setOriginalTimestamp(origTimestamp);
      copy.setVersion(version);
      copy.setDeletedInMission(true);
      final long now = SystemTimeProvider.getTime();
      // If the copy would expire within the minimum administrative deleted lifetime, move its version forward
      if (copy.hasExpired(now + administrativeDeletedLifeSpan)) {
        // Version plus the deleted TTL then equals now plus the minimum lifespan. For example,
        // now=1,000,000, lifespan=60,000 and delta=10,000 give version 1,050,000.
        copy.setVersion(now + administrativeDeletedLifeSpan - timeToLiveDelta);
      }
      dcs.set(copy);
      log.trace("SitInterMissionCopy: Object: {} is now marked as administrative deleted in DCS {}", copy.getId(), serviceId);
    }
  }
}
