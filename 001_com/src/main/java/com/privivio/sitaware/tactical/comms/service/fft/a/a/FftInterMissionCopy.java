package com.privivio.sitaware.tactical.comms.service.fft.a.a;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.collection.CollectionUtil;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.internal.DcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.internal.DcsRegistryListener;
import com.privivio.sitaware.tactical.comms.service.fft.a.c.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.a.c.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.internal.settings.FftSettings;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;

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
 * Support for in-system sharing of FFT tracks between different missions.
 * <p>
 * All FFT DCSs in the system are observed and the incoming tracks are copied to the DCSs given by their mapping
 * rules.
 */
public class FftInterMissionCopy {
    private static final Logger LOG = LoggerFactory.getLogger(FftInterMissionCopy.class);

    //Contains the newest FFT versions for every object ID
    private final Map<Long, FftDcsObject> objectsById = new HashMap<Long, FftDcsObject>();

    //Maps every incoming FFT to the corresponding DCS
    private final Map<Long, NetworkServiceId> dcsIdsByObject = new HashMap<Long, NetworkServiceId>();

    //Objects which still have to be copied to their receiving DCSs
    private final Set<Long> changedObjectIds = new HashSet<Long>();

    private final DcsRegistry dcsRegistry;
    private final DcsRegistryListener dcsListener = new DcsAddedListener(this);
    private final DcsWatcher dcsWatcher;

    //Keeps track of DCS naming data
    private final NamingObjectStore namingStore = new NamingObjectStore();

    private final MappingRuleCache mappingRuleCache;
    private final ObsoleteFftStateCache obsoleteStates;

    private final TrackOriginMissionCache trackOrigins;
    private final DcsListener objectListener = new ObjectUpdateListener(this);
    private final MissionChangeListener missionListener = new MissionUpdateListener(this);

    /**
     * This holds SystemTimeProvider milliseconds of the last full recalculation and is compared in
     * checkMappingRules.
     */
    private long lastRecalculation = 0;
    private boolean started;

    private FftInterMissionCopy(MissionManager missionManager,
                                DcsRegistry dcsRegistry,
                                DcsEventListener dcsEventListener,
                                TrackOriginMissionCache trackOrigins,
                                FftPositionCache positionCache,
                                MissionSharingFiltersService missionSharingFiltersService) {

        this.dcsRegistry = dcsRegistry;
        this.trackOrigins = trackOrigins;
        dcsWatcher = new DcsWatcher(dcsRegistry, "FftInterMissionCopy");
        mappingRuleCache = new MappingRuleCache(missionManager, missionSharingFiltersService,
                dcsEventListener, trackOrigins, positionCache);
        obsoleteStates = new ObsoleteFftStateCache();
    }

    /**
     * Start initialization. Registers a DCS listener and then loads the FFT DCSs that already exist.
     */
    private synchronized void start() {
        // The registry listener is added before the existing DCSs are loaded, so a DCS added in
        // between is still reported. Because start and onDcsAdded are both synchronized, that
        // callback waits until loading has finished.
        dcsRegistry.addListener(dcsListener);
        loadExistingDcs();
    }

    public static FftInterMissionCopy create(MissionManager missionManager,
                                             DcsRegistry dcsRegistry,
                                             DcsEventListener dcsEventListener,
                                             TrackOriginMissionCache trackOrigins,
                                             FftPositionCache positionCache,
                                             MissionSharingFiltersService missionSharingFiltersService) {

        // The instance is fully constructed before start registers the listener, so registry
        // callbacks never reach a half-built object.
        FftInterMissionCopy fft = new FftInterMissionCopy(missionManager,
                dcsRegistry, dcsEventListener, trackOrigins, positionCache, missionSharingFiltersService);
        fft.start();
        return fft;
    }

    private void loadExistingDcs() {
        List<Dcs<FftDcsObject, Long>> dcsList = dcsRegistry.getDcsList();
        // Nothing is copied until at least two FFT DCSs exist, because with a single DCS there is
        // nowhere else to copy to. With zero or one DCS, started stays false and each later added
        // DCS retries this check.
        if (dcsList.size() > 1) {
            copyExistingDcs(dcsList);
        }
    }

    /**
     * Two or more FFT DCSs exist at startup. All of them are registered.
     * @param dcsList The list provided by the DCS registry
     */
    private void copyExistingDcs(List<Dcs<FftDcsObject, Long>> dcsList) {
        LOG.trace("FftInterMissionCopy: started");
        dcsWatcher.addListener(objectListener);
        trackOrigins.addListener(missionListener);
        for (Dcs<FftDcsObject, Long> dcs : dcsList) {
            registerDcs(dcs);
        }
        // This is set only after every existing DCS has been registered. Later additions are then
        // handled one at a time by registerDcs.
        started = true;
    }

    public void stop() {
        dcsRegistry.removeListener(dcsListener);
        dcsWatcher.removeListener(objectListener);
        trackOrigins.removeListener(missionListener);
        dcsWatcher.dispose();
        mappingRuleCache.clear();
    }

    private synchronized void onDcsAdded(Dcs<FftDcsObject, Long> dcs) {
        if (!started) {
            //If startup has not been performed then we must have missed an existing DCS
            loadExistingDcs();
            return;
        }
        registerDcs(dcs);
    }

    private synchronized void onObjectsExpired(NetworkServiceId dcsId, Set<FftDcsObject> objects) {
        logExpired(dcsId, objects);
        mappingRuleCache.removeObjects(objects);
        // The naming versions from the expiring DCS are removed before removeObject. Otherwise the
        // fallback in removeObject would bring back the expired version.
        namingStore.removeObjects(dcsId, objects);

        for (FftDcsObject object : objects) {

            //The DCS that expired this era of the FFT/POS is the same DCS that provided it
            if (dcsId.equals(dcsIdsByObject.get(object.getId()))) {
                removeObject((Long) object.getId());
            }
        }
    }

    private void removeObject(Long objectId) {
        objectsById.remove(objectId);
        dcsIdsByObject.remove(objectId);

        Map<NetworkServiceId, FftDcsObject> namingVersions = namingStore.getVersions(objectId);

        //Check if we have stored any previous versions of the FFT object from naming DCSs. If so, we go back to use
        //the newest valid version from those
        if (namingVersions != null) {
            for (NetworkServiceId dcsId : namingVersions.keySet()) {
                putIfNewer(dcsId, namingVersions.get(dcsId));
            }
        }
    }

    private synchronized void onObjectsChanged(NetworkServiceId dcsId, Set<FftDcsObject> objects, ObjectState objectState) {
        logObjectState(dcsId, objects, objectState);
        // New versions are stored before the mapping check, so a recalculation triggered here
        // already works on them.
        storeObjects(dcsId, objects);
        checkMappingRules();

        for (FftDcsObject object : objects) {
            distributeObject(dcsId, object);
        }
    }

    /**
     * Process an FFT object that has arrived. Check that it has been forwarded to all the correct
     * destinations and if needed correct the DCS data.
     *
     * @param dcsId The DCS the object arrived from
     * @param object The arriving object
     */
    private void distributeObject(NetworkServiceId dcsId, FftDcsObject object) {

        //The invalid FFT ID means this particular FFT object is dead to the system. It should not be distributed anywhere.
        if (object.getId().equals(FftSettings.getInvalidFftId())) {
            return;
        }

        // A cached mapping is reused. It is only calculated here when the object has no mapping
        // yet.
        List<NetworkServiceId> dcsMapping = mappingRuleCache.getMapping((Long)object.getId());
        if (dcsMapping == null) {
            dcsMapping = mappingRuleCache.calculateMapping(object);
        }
        changedObjectIds.remove(object.getId());
        copyToDcs(dcsId, object, dcsMapping);

        //We might have previously lost track of this object, setting it as obsolete
        obsoleteStates.updateObsolete(dcsId, object);

        redistributeObject(dcsId, object, dcsMapping);
    }

    /**
     * Check if the object is properly distributed to the DCSs.
     * @param dcsId The DCS id
     * @param object The object in question
     * @param dcsMapping The destinations of the object
     */
    private void redistributeObject(NetworkServiceId dcsId, FftDcsObject object, List<NetworkServiceId> dcsMapping) {

        // First check if we have a naming object which has a mapping pointing forward
        List<NetworkServiceId> dcsList = findUnmappedDcs((Long) object.getId(), dcsMapping, null);
        // The DCS the object came from is never a target for redistribution.
        dcsList.remove(dcsId);
        if (!dcsList.isEmpty()) {
            // Obsolete states are marked before the copy, so the destinations' old versions are
            // already flagged when the new one arrives.
            propagateToDcs(dcsId, object, dcsList);
            copyToDcs(dcsId, object, dcsList);
        }
    }

    /**
     * Copies an object to destination DCSs. We will not copy the object to the DCS it comes from.
     *
     * @param dcsId The incoming DCS id
     * @param object The object to distribute to other DCSs
     * @param dcsList The list of DCSs to copy the object to
     */
    private void copyToDcs(NetworkServiceId dcsId, FftDcsObject object, List<NetworkServiceId> dcsList) {
        if (dcsList == null) return;
        // The pending-copy mark is set again if any target DCS is missing. Callers clear it before
        // copying to the whole mapping, so later partial copies do not drop it.
        for (NetworkServiceId targetId : dcsList) {
            if (!targetId.equals(dcsId)) {
                Dcs<FftDcsObject, Long> destDcs = dcsRegistry.getDcs(targetId);
                if (destDcs == null) {

                    //The destination DCS is not available yet. In this case, remember to try and insert the object
                    //next time around
                    changedObjectIds.add((Long) object.getId());
                    continue;
                }
                setObjectInDcs(object, destDcs);
            }
        }
    }

    /**
     * Put the object into the DCS
     * @param object The object to place in the DCS
     * @param destDcs The DCS handle
     */
    private void setObjectInDcs(FftDcsObject object, Dcs<FftDcsObject, Long> destDcs) {
        NetworkServiceId destId = destDcs.getNetworkServiceId();

        LOG.trace("FftInterMissionCopy: Copy object " + object.getId() + " to DCS: " + destId + ", object: " + object);

        destDcs.set(object);
    }

    /**
     * If the explicit mapping rules haven't been calculated for a long time we must do so in order to help make them
     * valid again
     */
    private void checkMappingRules() {
        long now = SystemTimeProvider.getTime();
        // The interval setting is in seconds and the clock is in milliseconds; for example, 30
        // becomes 30000 ms. Because lastRecalculation starts at 0, the first check after startup
        // recalculates.
        if (now - lastRecalculation >= FftSettings.getMappingRecalculationInterval() * 1000) {
            LOG.trace("FftInterMissionCopy: Check if mapping rules need to be recalculated");
            recalculateMappings();
        }
    }

    /**
     * Verify that the mapping matches the existing DCSs. We need to do this when any DCS has been taken down.
     */
    private synchronized void onDcsRemoved(NetworkServiceId dcsId) {
        LOG.trace("FftInterMissionCopy: DCS " + dcsId + " removed");
        // Naming versions from the removed DCS must be dropped before removeObject runs. Otherwise
        // its fallback could restore a version from the DCS that has just gone.
        namingStore.removeDcs(dcsId);
        // The keys are copied first because removeObject changes objectsById, and iterating the
        // live key set would fail with ConcurrentModificationException.
        List<Long> objectIds = new ArrayList<Long>(objectsById.keySet());

        //Objects that came from this DCS must be cleared as well
        for (Long objectId : objectIds) {
            // objectsById and dcsIdsByObject are always updated together, so every key here has a
            // source DCS and this get does not return null.
            if (dcsIdsByObject.get(objectId).equals(dcsId)) {
                removeObject(objectId);
            }
        }

        // With no DCS left there is nothing to map, so the cached rules are dropped instead of
        // being recalculated.
        if (!dcsRegistry.hasDcs()) {
            //No DCS is left - stop calculating mapping rules
            mappingRuleCache.clear();
            return;
        }
        recalculateMappings();
    }

    /**
     * A new DCS has appeared.
     * @param dcs The DCS in question
     */
    private synchronized void registerDcs(Dcs<FftDcsObject, Long> dcs) {
        Set<FftDcsObject> objects = dcs.getConsistencySet();
        logNewDcs(dcs, objects);
        storeObjects(dcs.getNetworkServiceId(), objects);
        recalculateMappings();
    }

    /**
     * Process an incoming data change to a naming DCS object
     * @param objects The naming objects that have changed
     * @param objectState The state of the objects after this change
     */
    private synchronized void onNamingChanged(Set<NamingDcsObject> objects, ObjectState objectState) {
        logNamingState(objects, objectState);
        // Naming changes never trigger a recalculation directly. They only trigger the time-gated
        // check.
        checkMappingRules();
    }

    /**
     * Store incoming FFT versions that are newer than the ones we have stored.
     *
     * @param dcsId The DCS the objects came in from
     * @param states The objects that came in through a DCS
     */
    private void storeObjects(NetworkServiceId dcsId, Collection<FftDcsObject> states) {
        for (FftDcsObject object : states) {
            // objectsById keeps only the newest version per ID, while namingStore keeps every
            // DCS's version. That per-DCS store is what removeObject falls back on and what
            // findUnmappedDcs scans.
            putIfNewer(dcsId, object);
            namingStore.put(dcsId, object);
        }
    }

    /**
     * Store an incoming FFT object version if it is newer than any previous version
     * @param dcsId The DCS the object came in from
     * @param object The incoming object
     */
    private void putIfNewer(NetworkServiceId dcsId, FftDcsObject object) {
        if (isNewerVersion(dcsId, object, objectsById.get(object.getId()))) {
            objectsById.put((Long) object.getId(), object);
            dcsIdsByObject.put((Long) object.getId(), dcsId);
            // Marking the object as changed makes the next recalculation copy it to its whole
            // mapping, not just to newly added DCSs.
            changedObjectIds.add((Long) object.getId());
        }
    }

    /**
     * Loop through all received FFT objects and recalculate destinations.
     */
    void recalculateMappings() {
        for (Object oid : dcsIdsByObject.keySet()) {
            Long objectId = (Long) oid;
            FftDcsObject object = objectsById.get(objectId);
            NetworkServiceId dcsId = dcsIdsByObject.get(objectId);

            updateDistribution(dcsId, object);
        }
        reviewNamingObjects();
        // The timestamp is taken after the work, so the next interval counts from the end of this
        // pass.
        lastRecalculation = SystemTimeProvider.getTime();
    }

    /**
     * Loop through all naming DCS objects and iterate all their FFT objects. Make sure all of the objects have been
     * forwarded to the correct destination DCS.
     */
    private void reviewNamingObjects() {
        for (Long objectId : namingStore.getObjectIds()) {
            Map<NetworkServiceId, FftDcsObject> dcsMap = namingStore.getVersions(objectId);
            // The mapping may be null for objects that have not been mapped; copyFromDcs then does
            // nothing.
            List<NetworkServiceId> dcsList = mappingRuleCache.getMapping(objectId);
            for (NetworkServiceId dcsId : dcsMap.keySet()) {
                copyFromDcs(dcsId, dcsMap.get(dcsId), dcsList);
            }
        }
    }

    /**
     * Check if this FFT object is newer than the previously processed version
     * @param dcsId DCS of origin of the object
     * @param object The current object
     * @param oldObject The previously processed version, if any
     * @return true if the object hasn't been seen before, has a newer version, or if it's coming from one of its
     *         origin DCSs. False if it hasn't changed.
     */
    private boolean isNewerVersion(NetworkServiceId dcsId, FftDcsObject object, FftDcsObject oldObject) {
        if (oldObject == null) {

            //Completely new object
            return true;
        }

        long objectVersion = object.getVersion();
        long oldObjectVersion = oldObject.getVersion();
        // Lower versions are always rejected. With equal versions, the copy from an origin DCS
        // replaces one from elsewhere. For example, with v5 stored from DCS B, v5 from origin A
        // replaces it, while v5 from a non-origin DCS C does not.
        if (objectVersion > oldObjectVersion) {

            //A new, higher version number definitely means the object is newer
            return true;
        }

        //Special case, the DCS id exists in the DCS ids of the object

        //The version can be the same if it came in from several sources.
        //The object then counts as newer if it came in from one of its origin DCSs.
        if (objectVersion == oldObjectVersion) {
            List<NetworkServiceId> dcsList = trackOrigins.getNetworkServiceIds((Long)object.getId());
            if (dcsList.contains(dcsId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Update how an object should be distributed to DCSs.
     * @param dcsId The input DCS id
     * @param object The current object
     */
    private void updateDistribution(NetworkServiceId dcsId, FftDcsObject object) {
        List<NetworkServiceId> oldMapping = mappingRuleCache.getMapping((Long)object.getId());
        List<NetworkServiceId> newMapping = mappingRuleCache.calculateMapping(object);
        List<NetworkServiceId> dcList = findUnmappedDcs((Long)object.getId(), newMapping, oldMapping);

        //Check if the mapping changed for this object. If it did, we must:
        //1. Copy the object to a new mapping if the new mapping contains any DCS that did not contain it before
        //2. Copy the object to a DCS if the mapping no longer contains that DCS
        //3. Propagate obsolete states to DCSs which are mapped and did not contain the object
        //4. Remove obsolete states from DCSs which are mapped
        if (!newMapping.equals(oldMapping) || !dcList.isEmpty() || changedObjectIds.contains(object.getId())) {

            List<NetworkServiceId> addedList = getAddedDcs(object, oldMapping, newMapping);
            List<NetworkServiceId> removedList = getRemovedDcs(oldMapping, newMapping, dcList);
            changedObjectIds.remove(object.getId());

            if (!addedList.isEmpty()) {
                copyToDcs(dcsId, object, addedList);
            }

            if (!removedList.isEmpty()) {
                // Old versions are marked obsolete only when the object still has somewhere to
                // live. With an empty new mapping, the removed DCSs just get the copy.
                if (newMapping.size() > 0) {
                    propagateToDcs(dcsId, object, removedList);
                }
                copyToDcs(dcsId, object, removedList);
            }
            // DCSs in the new mapping now hold the current version, so any obsolete state they
            // carry for this object is cleared.
            clearObsoleteStates(object, newMapping);
        }
    }

    /**
     * Find the DCSs which have been affected by a change
     * @param object The affected object
     * @param oldMapping Previous mapping, if any
     * @param newMapping Current mapping
     * @return Diff between mappings. The whole new mapping if the object still has to be copied
     */
    private List<NetworkServiceId> getAddedDcs(FftDcsObject object, List<NetworkServiceId> oldMapping,
                                        List<NetworkServiceId> newMapping) {
        List<NetworkServiceId> addedList;

        if (changedObjectIds.contains(object.getId())) {
            //This object still has to be copied, try all DCSs of the mapping
            addedList = newMapping;
            return addedList;
        }
        addedList = CollectionUtil.getDiff(newMapping, oldMapping);
        return addedList;
    }

    /**
     * Find all DCS that should no longer contain an object
     * @param oldMapping The old mapping rule
     * @param newMapping The new mapping rule
     * @param dcList DCSs holding the object that are not part of the mapping rules
     * @return List of DCS removed from the mapping rule
     */
    private List<NetworkServiceId> getRemovedDcs(List<NetworkServiceId> oldMapping,
                                        List<NetworkServiceId> newMapping, List<NetworkServiceId> dcList) {
        List<NetworkServiceId> removedList;
        removedList = CollectionUtil.getDiff(oldMapping, newMapping);
        removedList.addAll(dcList);
        return removedList;
    }

    /**
     * Find DCSs which hold a version of the object but are not part of the mapping rules.
     * @param objectId FFT object id
     * @param newMapping FFT object mapping rule
     * @param oldMapping Previous mapping rule, if any
     * @return List of DCSs outside the mapping rules that are not confirmed obsolete
     */
    private List<NetworkServiceId> findUnmappedDcs(Long objectId, List<NetworkServiceId> newMapping,
                                                   List<NetworkServiceId> oldMapping) {
        List<NetworkServiceId> dcsList = new ArrayList<NetworkServiceId>();

        // A null or empty mapping yields an empty list, so objects without destinations are never
        // pulled back from other DCSs.
        if (newMapping != null && newMapping.size() > 0) {
            Map<NetworkServiceId, FftDcsObject> existingMap = namingStore.getVersions(objectId);
            if (existingMap != null) {
                for (NetworkServiceId dcsId : existingMap.keySet()) {
                    // A DCS counts as unmapped only if it is outside both the new and the old
                    // mapping and its copy is not already confirmed obsolete. A null old mapping
                    // means this is the first calculation.
                    if (!newMapping.contains(dcsId) && (oldMapping == null ||
                            !oldMapping.contains(dcsId)) && !obsoleteStates.isConfirmedObsolete(dcsId, objectId)) {
                        dcsList.add(dcsId);
                    }
                }
            }
        }
        return dcsList;
    }

    /**
     * Mark the previous versions of the object as obsolete in the given DCSs.
     *
     * @param dcsId The DCS which controls the object
     * @param object The object to propagate
     * @param dcList The list of previous DCSs of the object
     */
    private void propagateToDcs(NetworkServiceId dcsId, FftDcsObject object, List<NetworkServiceId> dcList) {
        if (dcList == null) return;

        //We only need to do this propagation for objects that originate in the receiving DCS
        List<NetworkServiceId> orgDcsIds = trackOrigins.getNetworkServiceIds((Long)object.getId());
        // Obsolete marks are only set when the object arrived from one of its origin DCSs. Copies
        // seen through other DCSs never mark anything obsolete.
        if (!orgDcsIds.contains(dcsId)) return;

        for (NetworkServiceId destDcsId : dcList) {
            if (!destDcsId.equals(dcsId)) {
                FftDcsObject oldObject = namingStore.get(destDcsId, (Long)object.getId());

                //Mark the previous version of the object in the destination DCS as obsolete
                obsoleteStates.markObsolete(destDcsId, object, oldObject);
            }
        }
    }

    /**
     * Remove the obsolete state from the DCSs that still own this object.
     *
     * @param object Remove obsolete state for this object
     * @param dcList The DCSs to clear the obsolete state in
     */
    private void clearObsoleteStates(FftDcsObject object, List<NetworkServiceId> dcList) {
        if (dcList != null) {
            for (NetworkServiceId destDcsId : dcList) {
                obsoleteStates.clearObsolete(destDcsId, (Long)object.getId());
            }
        }
    }

    /**
     * Here we handle the changes of naming objects, following the actual FFT objects they point to.
     * The object might be *returned* to a DCS it came from, so this is where we must figure out how to do this
     *
     * @param namingDcsId NetworkServiceId of the DCS the naming object came from
     * @param object The naming object that arrived
     * @param dcList The destination DCSs
     */
    private void copyFromDcs(NetworkServiceId namingDcsId, FftDcsObject object, List<NetworkServiceId> dcList) {

        //Previous version of the object might have been used in other DCSs, so we must propagate the obsolete flag
        //to any such DCS
        if (dcList != null && dcList.size() > 0 && !dcList.contains(namingDcsId)) {

            //We must only mark the ID as obsolete in the DCSs that may use this object.
            if (obsoleteStates.isConfirmedObsolete(namingDcsId, (Long) object.getId())) return;

            // The naming DCS must belong to the object's source mapping; otherwise this version is
            // not its to correct.
            if (!mappingRuleCache.getSourceMapping(object).contains(namingDcsId)) return;

            //The position object from the origin mission is needed
            FftDcsObject posObject = getPosObject((Long) object.getId());
            if (posObject == null) return;

            //Validate that the DCS still exists
            Dcs<FftDcsObject, Long> dcsId = dcsRegistry.getDcs(namingDcsId);
            if (dcsId == null) return;

            // The naming DCS's version is marked obsolete before the position object is written
            // back into that DCS.
            obsoleteStates.markObsolete(namingDcsId, posObject, object);
            setObjectInDcs(posObject, dcsId);
        }
    }

    /**
     * Get a DCS object where we are sure that the position object originates
     * @param id The POS ID to get
     * @return The POS object, if any
     */
    private FftDcsObject getPosObject(Long id) {
        // Without a known origin mission there is no position DCS to read from, so null is
        // returned.
        Integer[] missions = trackOrigins.getMissionIds(id);
        if (missions != null && missions.length > 0) {

            //The first origin mission gives the position DCS of the object
            int posDcsId = MissionDcsIds.getPosDcsIdFromMissionId(missions[0]);

            return namingStore.get(NetworkServiceIdFactory.create(posDcsId), id);
        }
        return null;
    }

    private void logNewDcs(Dcs<FftDcsObject, Long> dcs, Set<FftDcsObject> objects) {
        NetworkServiceId dcsId = dcs.getNetworkServiceId();
        LOG.trace("FftInterMissionCopy: New DCS " + dcsId + " size: " + objects.size());
        for (FftDcsObject object : objects) {
            LOG.trace("FftInterMissionCopy: New DCS " + dcsId + " object id=" + object.getId() + ": " + object);
        }
    }

    private void logObjectState(NetworkServiceId dcsId, Collection<FftDcsObject> objects, ObjectState objectState) {
        if(objectState == ObjectState.CREATED) {
            for (FftDcsObject object : objects) {
                LOG.trace("FftInterMissionCopy: FFT object " + object.getId() + " new in DCS: " + dcsId + ", object: " + object);
            }
        } else if (objectState == ObjectState.UPDATED) {
            for (FftDcsObject object : objects) {
                LOG.trace("FftInterMissionCopy: FFT object " + object.getId() + " updated in DCS:" + dcsId + ", object: " + object);
            }
        }
    }

    /**
     * EXPIRED is only logged for naming objects. FFT expiries go through onObjectsExpired instead.
     */
    enum ObjectState {
        CREATED,
        UPDATED,
        EXPIRED
    }

    private void logNamingState(Collection<NamingDcsObject> objects, ObjectState objectState) {
        switch (objectState) {
            case CREATED:
                for (NamingDcsObject object : objects) {
                    LOG.trace("FftInterMissionCopy: New naming object " + object.getId() + ": " + object);
                }
                break;
            case UPDATED:
                for (NamingDcsObject object : objects) {
                    LOG.trace("FftInterMissionCopy: Updated naming object " + object.getId() + ": " + object);
                }
                break;
            case EXPIRED:
                for (NamingDcsObject object : objects) {
                    LOG.trace("FftInterMissionCopy: Expired object " + object.getId() + ": " + object);
                }
                break;
        }
    }

    private void logExpired(NetworkServiceId dcsId, Set<FftDcsObject> objects) {
        for (FftDcsObject object : objects) {
            LOG.trace("FftInterMissionCopy: FFT object " + object.getId() + " expired in DCS: " + dcsId + ", object: " + object);
        }
    }

    //Entry points used by the listeners of this class
    static void dcsAdded(FftInterMissionCopy copy, Dcs dcs) {
        copy.onDcsAdded(dcs);
    }

    static void dcsRemoved(FftInterMissionCopy copy, NetworkServiceId dcsId) {
        copy.onDcsRemoved(dcsId);
    }

    static void objectsChanged(FftInterMissionCopy copy, NetworkServiceId dcsId, Set objects, ObjectState objectState) {
        copy.onObjectsChanged(dcsId, objects, objectState);
    }

    static void objectsExpired(FftInterMissionCopy copy, NetworkServiceId dcsId, Set objects) {
        copy.onObjectsExpired(dcsId, objects);
    }

    static void namingChanged(FftInterMissionCopy copy, Set objects, ObjectState objectState) {
        copy.onNamingChanged(objects, objectState);
    }
}
