package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.collection.CollectionUtil;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNone;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class has the responsibility to copy FFT tracks between FFT DCSs
 * depending on sharing filters and Position DCSs. The class must be updated
 * every time a DCS is added, removed or updated and every time mission sharing
 * filters are modified. Two sets of mapping rules are computed as follows:
 * <p>
 * Mapping 1:
 * The first mapping rule defines set of FFT DCS <-> FFT object id which is used
 * by matching rules.
 * <p>
 * Mapping 2:
 * The second mapping rule defines FFT object ID <-> FFT DCS which is sharable by matching
 * rules. Only one DCS among all DCSs having the same objectId is setup as the
 * owner of the objectId. This one must receive update messages if the object
 * is modified.
 * <p>
 * The copying is done by copying the tracks kept in FFT DCS supervisors. The current owner
 * or the local owner (if defined), on each FftDcsObject update, will propagate
 * the same update to all different services than itself. If no owner exists, no propagation is done.
 * <p>
 * Owner computation:<br>
 * 1. It exists at least one DCS having the object. Owner is the one having the highest versionID<br>
 * 2. If a local version of the object exists, the owner of the object shall always be the instance having the local version.<br>
 * 3. If the current owner is not valid anymore (expired, ...), the owner is the next one having the object, or none.
 */
public class FftInterMissionCopy implements StoppableService {

	private static final Logger logger = LoggerFactory.getLogger(FftInterMissionCopy.class);
	private final FftDcsRegistry dcsManager;
	private final FftDcsObjectListener dcsNotifier;
	private final DcsRegistryObserver dcsListener = new FftInterMissionCopyDcsListener(this);
	private final FftObjectListener copyHandler = new FftInterMissionCopyObjectListener(this);
	private final NamingDcsObjectListener trackOriginListener = new FftInterMissionCopyNamingListener(this);
	private final TrackOriginMissionCache trackOriginCache;
	private final ConfigurationService configuration;

	/**
	 * This holds the newest known version per object id. Its keys always match ownerByObjectId.
	 */
	private final Map<Long, FftDcsObject> trackedObjects = new HashMap<>();
	private final Map<Long, NetworkServiceId> ownerByObjectId = new HashMap<>();
	/**
	 * These ids still need a full resend to all DCSs in their rules.
	 */
	private final Set<Long> changedObjectIds = new HashSet<>();
	private final DcsObjectCache objectStore = new DcsObjectCache();
	/**
	 * Starting at 0 makes the first due check compare against time 0.
	 */
	private long lastRecalculation = 0;
	private final FftInterMissionCopyRules mappingRules;
	private final ObsoleteFftStateCache obsoleteStates;
	private final MissionSharingFiltersService sharingFilters;
	private final PlatformInformationService<Integer> platformInformation;
	private boolean initialized;

	enum ObjectState {
		CREATED, UPDATED, EXPIRED
	}

	/**
	 * The constructor is private because create must also call start.
	 */
	private FftInterMissionCopy(MissionManager missionDcsLookup, FftDcsRegistry dcsManager,
			FftProximityChecker fftProximity, TrackOriginMissionCache trackOriginCache, FftPositionCache fftPositionCache,
			MissionSharingFiltersService sharingFilters, PlatformInformationService<Integer> platformInformation,
								ConfigurationService configuration) {
		this.dcsManager = dcsManager;
		this.trackOriginCache = trackOriginCache;
		this.sharingFilters = sharingFilters;
		dcsNotifier = new FftDcsObjectListener(dcsManager, "FftInterMissionCopy");
		this.platformInformation = platformInformation;
		this.configuration = configuration;

		mappingRules = new FftInterMissionCopyRules(missionDcsLookup,
				sharingFilters, fftProximity, trackOriginCache,
				fftPositionCache, configuration);

		obsoleteStates = new ObsoleteFftStateCache();
	}
	
	private synchronized void start() {
		// The observer is registered before the initial copy, so DCSs added later still reach
		// onDcsAdded and can trigger the start.
		dcsManager.addObserver(dcsListener);
		copyFromAllDcs();
	}

	/**
	 * Creates and starts an FftInterMissionCopy
	 */
	public static FftInterMissionCopy create(MissionManager missionDcsLookup, FftDcsRegistry dcsManager,
                                             FftProximityChecker fftProximity, TrackOriginMissionCache trackOriginCache,
                                             FftPositionCache fftPositionCache, MissionSharingFiltersService sharingFilters,
                                             PlatformInformationService<Integer> platformInformation,
                                             ConfigurationService configuration) {
		FftInterMissionCopy service = new FftInterMissionCopy(missionDcsLookup, dcsManager, fftProximity, trackOriginCache, fftPositionCache, sharingFilters, platformInformation, configuration);
				
		service.start();
		return service;
	}

	private void copyFromAllDcs() {
		List<Dcs<FftDcsObject, Long>> list = dcsManager.getAllDcs();

		// Copying starts only with more than one DCS and at least one filter other than
		// MissionSharingFilterCopyNone. Otherwise no object or naming listeners are registered and
		// initialized stays false.
		if (list.size() > 1 && hasCopyableFilters()) {
			copyInitialDcs(list);
		}
	}

	private boolean hasCopyableFilters() {
		try {

			for (MissionSharingFilterBase filter : this.sharingFilters.getMissionSharingFiltersForCurrentMissions()) {
				if (!(filter instanceof MissionSharingFilterCopyNone)) {

					return true;
				}
			}

		} catch (Exception e) {
			// Any failure reading the filters counts as no copyable filter, so copying stays off.
			logger.warn("FftInterMissionCopy: Not able to retrieve Mission Sharing Filters. This STC " +
					"will not be able to copy FFT tracks between missions accordingly to configured mission sharing filters.");
		}

		return false;
	}

	private void copyInitialDcs(List<Dcs<FftDcsObject, Long>> list) {
		logger.trace("FftInterMissionCopy: started");
		dcsNotifier.addObserver(copyHandler);
		trackOriginCache.addListener(trackOriginListener);

		for (Dcs<FftDcsObject, Long> dcs : list) {
			onDcsConsistencySet(dcs);
		}

		// This is set only after every existing DCS has been registered, so onDcsAdded handles
		// single DCSs from then on.
		initialized = true;
	}
	
	/**
	 * Stops the {@link FftInterMissionCopy} by removing all listeners.
	 */
	public void shutdown() {
		dcsManager.removeObserver(dcsListener);
		dcsNotifier.removeObserver(copyHandler);
		trackOriginCache.removeListener(trackOriginListener);
		dcsNotifier.stopListening();
		// Listeners are removed before the rules are cleared, so no callback rebuilds them
		// afterwards.
		this.mappingRules.clearMappingRules();
	}

	/**
	 * Called when a DCS is added
	 */
	synchronized void onDcsAdded(Dcs<FftDcsObject, Long> dcs) {
		// Until copying has started, each added DCS retries the whole start check. When it
		// succeeds, copyInitialDcs already handles every DCS, including the new one.
		if (!initialized) {
			copyFromAllDcs();
			return;
		}
		onDcsConsistencySet(dcs);
	}	
	
	/**
	 * Called when objects expire
	 */
	synchronized void onObjectsExpired(NetworkServiceId serviceId, Set<FftDcsObject> objects) {

		logExpired(serviceId, objects);
		mappingRules.removeMappingRules(objects);
		objectStore.removeObjects(serviceId, objects);

		for (FftDcsObject object : objects) {

			// Expiry in a DCS that is not the owner only drops that copy from the store; the
			// tracked version and owner stay.
			if (serviceId.equals(ownerByObjectId.get(object.getId()))) {
				removeObject(object.getId());
			}
		}
	}

	/**
	 * Removes an object and registers otherCopies versions if otherCopies exist
	 */
	private void removeObject(Long objectId) {
		trackedObjects.remove(objectId);
		ownerByObjectId.remove(objectId);
		// The expired or removed copy is already gone from objectStore, so only remaining copies
		// compete. The first copy registered wins over null, and later ones replace it only if
		// isNewerVersion holds. For example, A at version 5 and B at version 7 leave B as owner.
		Map<NetworkServiceId, FftDcsObject> otherCopies = objectStore.getObjectsForId(objectId);
		if (otherCopies != null)
			otherCopies.forEach(this::registerObject);
	}
	
	/**
	 * Called when objects change
	 */
	synchronized void onObjectsChanged(NetworkServiceId serviceId, Set<FftDcsObject> objects, ObjectState state) {
		logObjectState(serviceId, objects, state);
		registerObjects(serviceId, objects);		
		recalculateIfDue();

		for (FftDcsObject object : objects) {
			copyObject(serviceId, object);
		}
	}

	private void copyObject(NetworkServiceId serviceId, FftDcsObject object) {
		// Tracks whose id equals this installation's short id are never copied.
		if (object.getId().equals((long) platformInformation.getShortInstallationId())) {
			// Do not copy records about your own STC to a different DCS
			return;
		}
		if (!serviceId.equals(ownerByObjectId.get(object.getId()))) {
			// Only the owner propagates updates to other DCSs
			obsoleteStates.updateObsoleteState(serviceId, object);
			return;
		}
		// Get map between an object and allowed DCSs. If no map exist it is
		// calculated
		List<NetworkServiceId> onList = mappingRules.getMappingRules(object.getId());
		// Null means no rules have been computed yet for this object.
		if (onList == null) {
			onList = mappingRules.computeMappingRules(object);
		}

		// Send object to all DCSs other than the origin
		changedObjectIds.remove(object.getId());
		sendToDcs(serviceId, object, onList);
		
		// The object is first sent to the allowed DCSs, then its obsolete state is updated, and
		// only then are stale copies elsewhere marked and overwritten.
		obsoleteStates.updateObsoleteState(serviceId, object);
		distributeObject(serviceId, object, onList);
	}

	private void distributeObject(NetworkServiceId serviceId, FftDcsObject object, List<NetworkServiceId> onList) {
		//Refresh otherCopies -> will remove outdated tracks from other DCSs
		List<NetworkServiceId> otherCopies = findStaleOwners(object.getId(), onList, null);
		// Passing null as lastRules means every stored copy outside the current rules and not
		// confirmed obsolete counts as stale.
		otherCopies.remove(serviceId);
		if (!otherCopies.isEmpty()) {
            refreshCopies(serviceId, object, otherCopies);
            sendToDcs(serviceId, object, otherCopies);
        }
	}

	private void sendToDcs(NetworkServiceId serviceId, FftDcsObject object, List<NetworkServiceId> onList) {

		if (onList != null) {
			// The changed flag is set again if any destination DCS is missing. It then stays
			// pending, so the next recalculation resends to the full rule list through
			// getOwnersToAdd. Callers clear it before sending to the whole rule list.
			for (NetworkServiceId networkServiceIdDest : onList) {

				if (networkServiceIdDest.equals(serviceId)) {
					// Do not send to origin DCS
					continue;
				}

				Dcs<FftDcsObject, Long> dcs = dcsManager.getDcs(networkServiceIdDest);

				if (dcs == null) {

					changedObjectIds.add(object.getId());

					continue;

				}

				sendObject(object, dcs);
			}
		}
	}

	private void sendObject(FftDcsObject object, Dcs<FftDcsObject, Long> dcs) {
		NetworkServiceId networkServiceIdDest = dcs.getNetworkServiceId();
		logger.trace("FftInterMissionCopy: Copy object {} to DCS: {}, object: {}", object.getId(), networkServiceIdDest,
				object);
		dcs.set(object);
	}

	private void recalculateIfDue() {
		long now = SystemTimeProvider.getTime();
		int intervalSec = configuration.readSetting(FftServerSettings.FFT_COPY_BETWEEN_MISSION_MAPPING_REFRESH_RATE);
		// The setting is read in seconds and multiplied as int before widening to long. For
		// example, 30 gives 30000 ms. A recalculation runs once at least that long has passed
		// since the last one.
		long intervalMs = intervalSec * 1000;
		if (now - lastRecalculation >= intervalMs) {
			logger.trace("FftInterMissionCopy: Check if mapping rules need to be recalculated");
			recalculateMappings();
		}
	}	

	/**
	 * Called when a DCS is removed
	 */
	synchronized void onDcsRemoved(NetworkServiceId serviceId) {
		logger.trace("FftInterMissionCopy: DCS {} removed", serviceId);

		// The removed DCS is dropped from the store first, so removeObject cannot pick its copies
		// as the new owner.
		objectStore.removeService(serviceId);

		List<Long> objectIds = new ArrayList<>(trackedObjects.keySet());

		for (Long objectId : objectIds) {

			// trackedObjects and ownerByObjectId are always written and removed together, so every
			// tracked id has an owner here. The keys are copied first because removeObject removes
			// entries and may put them back while this loop runs.
			if (ownerByObjectId.get(objectId).equals(serviceId)) {
				removeObject(objectId);
			}
		}

		// With no DCS left there is nothing to map, so the rules are cleared and no recalculation
		// runs.
		if (!dcsManager.hasDcs()) {
			mappingRules.clearMappingRules();
			return;
		}

		recalculateMappings();
	}
	
	/**
	 * Registers the consistency set of a DCS and recalculates the mapping
	 * rules
	 */
	private synchronized void onDcsConsistencySet(Dcs<FftDcsObject, Long> dcs) {
		Set<FftDcsObject> objects = dcs.getConsistencySet();
		logNewDcs(dcs, objects);
		registerObjects(dcs.getNetworkServiceId(), objects);
		recalculateMappings();
	}	
	
	/**
	 * Called when NamingDcs objects change
	 */
	synchronized void onNamingObjectsChanged(Set<NamingDcsObjectPayload> objects, ObjectState objectState) {
		logNamingState(objects, objectState);
		recalculateIfDue();
	}	

	/************************************************************************
	 * 
	 * Local help functions
	 * 
	 ************************************************************************/

	// Iterates objects and saves
	private void registerObjects(NetworkServiceId serviceId, Collection<FftDcsObject> objects) {
		for (FftDcsObject object : objects) {		
			registerObject(serviceId, object);
			objectStore.addObject(serviceId, object);
		}
	}

	/**
	 * Saves an object if corresponds to a newer version
	 */
	private void registerObject(NetworkServiceId serviceId, FftDcsObject object) {
		FftDcsObject current = trackedObjects.get(object.getId());

		if (isNewerVersion(serviceId, object, current)) {
			trackedObjects.put(object.getId(), object);
			ownerByObjectId.put(object.getId(), serviceId);
			// A new owner or version flags the id. updateObjectMapping then sends to all allowed
			// DCSs, not just newly added ones.
			changedObjectIds.add(object.getId());
		}
	}

	/**
	 * Recomputes the mapping rules of all owned objects and restores copies
	 * that are missing in allowed DCSs
	 */
	void recalculateMappings() {
		ownerByObjectId.forEach((objectId, serviceId) ->
				updateObjectMapping(serviceId, trackedObjects.get(objectId))
		);

		refreshAll();

		// The timestamp is taken after the work, so the interval counts from the end of the last
		// recalculation.
		lastRecalculation = SystemTimeProvider.getTime();
	}

	private void refreshAll() {
		for (Long objectId : objectStore.getIds()) {
			Map<NetworkServiceId, FftDcsObject> stored = objectStore.getObjectsForId(objectId);
			List<NetworkServiceId> mapping = mappingRules.getMappingRules(objectId);

			stored.forEach((serviceId, object) ->
					restoreIfMissing(serviceId, object, mapping)
			);
		}
	}

	private boolean isNewerVersion(NetworkServiceId serviceId, FftDcsObject newObject, FftDcsObject oldObject) {
	
		if (oldObject == null) {			
			return true;
		}
		
		long newVersion = newObject.getVersion();
		long oldVersion = oldObject.getVersion();
		
		// Select the latest version
		if (newVersion > oldVersion) {
			return true;
		}

		// If old and new version is equal, select it if the object is from issuing STC
		if ((newVersion == oldVersion) && trackOriginCache.getNetworkServices(newObject.getId()).contains(serviceId)) {
			return true;
		}

		return false;		
	}

	private void updateObjectMapping(NetworkServiceId owner, FftDcsObject object) {
		List<NetworkServiceId> lastRules = mappingRules.getMappingRules(object.getId());
		List<NetworkServiceId> rules = mappingRules.computeMappingRules(object);

		List<NetworkServiceId> staleCopies = findStaleOwners(object.getId(), rules, lastRules);

		// Nothing is sent when the rules are unchanged, there are no stale copies and the object
		// has no pending change.
		if (rules.equals(lastRules) && staleCopies.isEmpty() && !changedObjectIds.contains(object.getId())) {
			return;
		}

		List<NetworkServiceId> addedOwners = getOwnersToAdd(object, lastRules, rules);
		// These are DCSs that fell out of the rules since last time, plus stored copies outside
		// both rule sets that are not yet confirmed obsolete.
		List<NetworkServiceId> removedOwners = mergeRemovals(lastRules, rules, staleCopies);
		changedObjectIds.remove(object.getId());

		if (!addedOwners.isEmpty()) {
			sendToDcs(owner, object, addedOwners);
		}

		if (!removedOwners.isEmpty()) {
			// Mark the copies in the removed DCSs as obsolete before sending
			if (!rules.isEmpty()) {
				refreshCopies(owner, object, removedOwners);
			}

			sendToDcs(owner, object, removedOwners);
		}

		// Every DCS in the current rules is cleared of any obsolete mark for this object.
		markDistributed(object, rules);
	}

    private List<NetworkServiceId> getOwnersToAdd(FftDcsObject object, List<NetworkServiceId> lastRules, List<NetworkServiceId> rules) {
        if (changedObjectIds.contains(object.getId())) {
            return rules;
        } else {
            return CollectionUtil.getDiff(rules, lastRules);
        }
    }

    private List<NetworkServiceId> mergeRemovals(List<NetworkServiceId> lastRules, List<NetworkServiceId> rules, List<NetworkServiceId> staleCopies) {
        List<NetworkServiceId> removedOwners = CollectionUtil.getDiff(lastRules, rules);
        removedOwners.addAll(staleCopies);
        return removedOwners;
    }

    private List<NetworkServiceId> findStaleOwners(Long objectId, List<NetworkServiceId> rules, List<NetworkServiceId> lastRules) {
		List<NetworkServiceId> staleOwners = new ArrayList<>();
		if (rules == null || rules.isEmpty()) {
			return staleOwners;
		}

		Map<NetworkServiceId, FftDcsObject> objectMap = objectStore.getObjectsForId(objectId);
		if (objectMap == null) {
			return staleOwners;
		}

		for (NetworkServiceId storedOwner : objectMap.keySet()) {
			if (rules.contains(storedOwner) || (lastRules != null && lastRules.contains(storedOwner))) {
				continue;
			}

			if (!obsoleteStates.isObsoleteConfirmed(storedOwner, objectId)) {
				staleOwners.add(storedOwner);
			}
		}

		return staleOwners;
	}

	private void refreshCopies(NetworkServiceId updatedBy, FftDcsObject object, List<NetworkServiceId> targetServices) {
		// Only the current owner may mark other copies obsolete. Updates arriving from any other
		// DCS leave the obsolete state untouched.
		if (targetServices == null || !updatedBy.equals(ownerByObjectId.get(object.getId()))) {
			return;
		}

		for (NetworkServiceId targetService : targetServices) {
			if (targetService.equals(updatedBy)) {
				continue;
			}

			FftDcsObject storedObject = objectStore.getObject(targetService, object.getId());
			obsoleteStates.markObsolete(targetService, object, storedObject);
		}
	}

	private void markDistributed(FftDcsObject object, List<NetworkServiceId> rules) {

		if (rules == null) {

			return;

		}

		for (NetworkServiceId serviceId : rules) {

			obsoleteStates.unmarkObsolete(serviceId, object.getId());
		}
	}

	/**
	 * Sends the current position object to a DCS that is allowed to hold the
	 * object but is not in its mapping rules
	 * @param serviceId Id of the Dcs to verify
	 * @param object Object to check
	 */
	private void restoreIfMissing(NetworkServiceId serviceId, FftDcsObject object, List<NetworkServiceId> rules) {

		// This acts only on a copy held by a DCS outside the current rules that is still permitted
		// by buildMappingRules and not yet confirmed obsolete.
		if (rules == null || rules.isEmpty() || rules.contains(serviceId)
				|| obsoleteStates.isObsoleteConfirmed(serviceId, object.getId())) {
			// DCS is allowed or obsolete track confirmed already
			return;
		}

		List<NetworkServiceId> possibleServices = mappingRules.buildMappingRules(object);

		if (!possibleServices.contains(serviceId)) {
			// The expected DCS is not allowed to contain object
			return;
		}

		// Send the current position object instead
		FftDcsObject posObject = findPositionObject(object.getId());

		if (posObject == null) {

			return;

		}
		
		Dcs<FftDcsObject, Long> dcs = dcsManager.getDcs(serviceId);

		if (dcs != null) {
			// The stored copy is marked obsolete against the position object before that object is
			// sent.
			obsoleteStates.markObsolete(serviceId, posObject, object);
			sendObject(posObject, dcs);
		}
	}

	private FftDcsObject findPositionObject(Long objectId) {
		List<MissionId> mappings = this.trackOriginCache.getMissions(objectId);

		// With no known origin mission there is no position object to send.
		if (mappings == null || mappings.isEmpty()) {

			return null;

		}

		// Only the first origin mission is used to pick the position DCS.
		int posDcsId = MissionDcsIds.getPosDcsId(mappings.get(0));
		NetworkServiceId posNsId = NetworkServiceIdFactory.create(posDcsId);

		return objectStore.getObject(posNsId, objectId);
	}

	private void logNewDcs(Dcs<FftDcsObject, Long> dcs, Set<FftDcsObject> objects) {

		NetworkServiceId serviceId = dcs.getNetworkServiceId();

		logger.trace("FftInterMissionCopy: New DCS {} size: {}", serviceId, objects.size());

		for (FftDcsObject object : objects) {
			logger.trace("FftInterMissionCopy: New DCS {} object id={}: {}", serviceId, object.getId(), object);
		}
	}

	private void logObjectState(NetworkServiceId serviceId, Collection<FftDcsObject> objects,
								ObjectState objectState) {

		if (objectState == ObjectState.CREATED) {

			for (FftDcsObject object : objects) {

				logger.trace("FftInterMissionCopy: FFT object {} new in DCS: {}, object: {}", object.getId(), serviceId,
						object);
			}

			return;
		}

		if (objectState == ObjectState.UPDATED) {

			for (FftDcsObject object : objects) {

				logger.trace("FftInterMissionCopy: FFT object {} updated in DCS:{}, object: {}", object.getId(),
						serviceId, object);
			}

			/* Don't log expired objects */
		}
	}

	private void logNamingState(Collection<NamingDcsObjectPayload> objects, ObjectState objectState) {

		switch (objectState) {

		case CREATED:

			for (NamingDcsObjectPayload object : objects) {

				logger.trace("FftInterMissionCopy: New naming object " + object.getId() + ": " + object);
			}

			break;

		case UPDATED:

			for (NamingDcsObjectPayload object : objects) {

				logger.trace("FftInterMissionCopy: Updated naming object " + object.getId() + ": " + object);
			}

			break;

		case EXPIRED:

			for (NamingDcsObjectPayload object : objects) {

				logger.trace("FftInterMissionCopy: Expired object " + object.getId() + ": " + object);
			}
		}
	}

	private void logExpired(NetworkServiceId serviceId, Set<FftDcsObject> objects) {

		for (FftDcsObject object : objects) {

			logger.trace("FftInterMissionCopy: FFT object {} expired in DCS: {}, object: {}", object.getId(), serviceId,
					object);
		}
	}

	@Override
	public void stopService() {
		shutdown();
	}
}
