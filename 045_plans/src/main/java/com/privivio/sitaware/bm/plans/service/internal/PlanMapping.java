/*
 * Keeps in-memory indexes of plans and their layers that are read from persistence storage, and
 * refreshes them by rescanning the plan directory and reloading only files whose persistence info
 * changed. updateCache drives updatePersistence and updateMapping, which read each plan through
 * PlanStorage, build its layer infos (reusing a per-file layer cache) and register the plan and
 * every layer in the three id maps. Deleted plan ids and their last-modification times live in a
 * map that is mirrored to a semicolon-separated system-data file, rewritten whole on each change
 * and consulted to decide whether an incoming plan predates its deletion. The constructor only
 * loads that deleted list, so setPlanStorage must be called before any scan or plan read.
 * readPlanInfo separately turns a single .spf, directory or .zip plan into a PlanInfo without
 * touching the caches.
 */
package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.manager.internal.PlanConverter;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.PlanServiceListener;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utility.util.SimpleProgressIndicator;
import com.privivio.sitaware.framework.utility.util.SoftHashMap;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.text.html.HTMLDocument;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to maintain different mappings in relation to plans and plan folders.
 */
public class PlanMapping {
    private final Logger logger = LoggerFactory.getLogger(PlanMapping.class);

    /**
     * Used only to compare the current call sign with a plan's owner name when deciding the owner
     * flag.
     */
    private final UserInformation userInformation;
    /**
     * Used here only for the deleted-plans file; plan files are read through planStorage instead.
     */
    private final PersistenceStorage persistenceStorage;

    /**
     * Keyed by the persistence id of a plan file and holding the persistence info seen at load
     * time, so updatePersistence can spot changed files; an absent entry is treated as needing a
     * load.
     */
    private SoftHashMap<PersistenceId, CacheEntry> planCache = new SoftHashMap<>(10);
    /**
     * Same scheme per layer file; getPlanLayerInfoList reuses an entry only while its stored
     * persistence info still equals the listed one.
     */
    private SoftHashMap<PersistenceId, LayerCacheEntry> planLayerCache = new SoftHashMap<>(10);
    /**
     * Holds older-format Plan objects keyed by plan id, filled only through addToOldPlanCache.
     */
    private SoftHashMap<Id, Plan> oldPlanCache = new SoftHashMap<>(10);

    // Mapping to adapt queried information
    private Map<Id, PlanInfo> planIdToPlanInfoMapping = new HashMap<>();
    /**
     * Despite its name the value is the owning PlanInfo; the key set decides which layers
     * checkIfLayerExists accepts.
     */
    private Map<PlanLayerId, PlanInfo> layerIdToPlanIdMapping = new HashMap<>();
    /**
     * Kept in step with layerIdToPlanIdMapping: every method here that adds or removes a key in
     * one does the same in the other.
     */
    private Map<PlanLayerId, Layer> layerIdToLayerMap = new HashMap<>();
    /**
     * Not set by the constructor; setPlanStorage must run before updateCache, getPlanLayerInfoList
     * or readPlanInfo.
     */
    private PlanStorage planStorage;
    /**
     * Listener list shared with the caller; firePlanDeleted walks it on the calling thread.
     */
    private List<PlanServiceListener> listenerList;
    // persist deleted plans
    private Map<Id, Long> deletedPlans = new HashMap<>();

    /**
     * Instantiates a new PlanMapping and loads the persisted deleted plans.
     *
     * @param userInformation
     *            the user information
     * @param listenerList
     *            the plan service listeners
     * @param persistenceStorage
     *            the persistence storage
     */
    public PlanMapping(UserInformation userInformation, List<PlanServiceListener> listenerList,
            PersistenceStorage persistenceStorage) {
        this.userInformation = userInformation;
        this.listenerList = listenerList;
        this.persistenceStorage = persistenceStorage;
        // Loading here means isPlanDeleted answers correctly before any plan is scanned.
        createOrLoadDeletedPlans();
    }

    /**
     * getOrCreateFile makes sure the file exists; an IOException is logged and the deleted map
     * simply stays empty.
     */
    private void createOrLoadDeletedPlans() {
        try {
            File deletedPlansFile = persistenceStorage
                    .getOrCreateFile(new PersistenceId(DataType.SYSTEM_DATA, "Plans", "deleted_plans.txt"));

            if (deletedPlansFile != null && deletedPlansFile.exists()) {
                populateDeletedPlansMap();
            }
        } catch (IOException e) {
            logger.error("Could not read deleted plans file", e);
        }
    }

    /**
     * Each line is expected as first;second;millis, for example "12;34;1000" becomes Id(12,34)
     * mapped to 1000; lines with no tokens are skipped and a later line for the same id overwrites
     * an earlier one.
     */
    private void populateDeletedPlansMap() {
        try (InputStream deletedPlansStream = persistenceStorage.createInputStream(DataType.SYSTEM_DATA, "Plans",
                "deleted_plans.txt")) {

            if (deletedPlansStream != null) {
                // The reader uses the platform default charset, the same one getBytes() uses when
                // storeDeletedPlans writes the file.
                BufferedReader in = new BufferedReader(new InputStreamReader(deletedPlansStream));
                String line;
                while ((line = in.readLine()) != null) {
                    StringTokenizer tokenizer = new StringTokenizer(line, ";");

                    if (tokenizer.countTokens() > 0) {
                        Long firstLong = Long.parseLong(tokenizer.nextElement().toString());
                        Long secondLong = Long.parseLong(tokenizer.nextElement().toString());
                        Long timeLong = Long.parseLong(tokenizer.nextElement().toString());

                        Id id = new Id(firstLong, secondLong);
                        deletedPlans.put(id, timeLong);
                    }
                }
            }
        } catch (IOException e) {
            logger.error("Could not load deleted plans file.", e);
        }
    }

    public void putToPlanIdToPlanInfoMapping(Id planId, PlanInfo planInfo) {
        planIdToPlanInfoMapping.put(planId, planInfo);
    }

    public PlanInfo getFromPlanIdToPlanInfoMapping(Id planId) {
        return planIdToPlanInfoMapping.get(planId);
    }

    /**
     * Registers a layer as known for checkIfLayerExists and loadPlanFromLayerId; the stored value
     * is the plan that owns the layer.
     */
    public void putTolayerIdToPlanIdMapping(PlanLayerId layerId, PlanInfo planInfo) {
        layerIdToPlanIdMapping.put(layerId, planInfo);
    }

    public PlanInfo getFromlayerIdToPlanIdMapping(PlanLayerId layerId) {
        return layerIdToPlanIdMapping.get(layerId);
    }

    public void putToLayerIdToLayerMap(PlanLayerId layerId, Layer layer) {
        layerIdToLayerMap.put(layerId, layer);
    }

    public Layer getFromLayerIdToLayerMap(PlanLayerId layerId) {
        return layerIdToLayerMap.get(layerId);
    }

    /**
     * Only layers already registered in layerIdToPlanIdMapping pass, by updateMapping,
     * loadAndGetPlanFromCache or putTolayerIdToPlanIdMapping; no scan is triggered here.
     */
    public void checkIfLayerExists(PlanLayerId layerId) {
        if (!layerIdToPlanIdMapping.containsKey(layerId)) {
            throw new IllegalArgumentException("Unknown layer id: " + layerId.toString());
        }
    }

    /**
     * Order: drop the plan id entry, drop its layer entries, record the deletion with the plan's
     * modification time, then notify listeners; listeners are told even when persisting fails, and
     * the result reports only whether the file was written. planCache is not touched;
     * removeFromPlanCache does that.
     */
    public boolean removePlanFromCache(PlanInfo planInfo) {
        planIdToPlanInfoMapping.remove(planInfo.getPlanId());
        removePlanLayersFromCache(planInfo.getPlanId());

        // The stored millis become the threshold isPlanDeleted compares incoming modification
        // times against.
        boolean res = addAndStoreDeletedPlans(planInfo.getPlanId(), planInfo.getLastModificationTime().getTime());

        firePlanDeleted(planInfo.getPlanId());

        return res;
    }

    /**
     * Uses an explicit iterator so entries can be removed mid-traversal without a
     * ConcurrentModificationException, pruning the matching key from layerIdToLayerMap at the same
     * time.
     */
    public void removePlanLayersFromCache(Id planId) {
        for (Iterator<Map.Entry<PlanLayerId, PlanInfo>> i = layerIdToPlanIdMapping.entrySet().iterator(); i.hasNext();) {
            Map.Entry<PlanLayerId, PlanInfo> entry = i.next();
            if (entry.getValue().getPlanId().equals(planId)) {
                layerIdToLayerMap.remove(entry.getKey());
                i.remove();
            }
        }
    }

    /**
     * Removes the layer from both layer maps and from the layer list of every cached PlanInfo that
     * holds it.
     */
    public void removePlanLayerFromCache(PlanLayerId planLayerId) {
        layerIdToPlanIdMapping.remove(planLayerId);
        layerIdToLayerMap.remove(planLayerId);
        // remove the planlayer inside the planInfo
        for (PlanInfo planInfo : planIdToPlanInfoMapping.values()) {
            for (PlanLayerInfo planLayerInfo : planInfo.getLayers()) {
                if (planLayerInfo.getId().equals(planLayerId)) {
                    planInfo.getLayers().remove(planLayerInfo);
                    // Leaving the inner loop right after the removal keeps the for-each from
                    // advancing over a list it just changed.
                    break;
                }
            }
        }
    }

    // Fire a plan deleted event to all listeners
    public void firePlanDeleted(Id planId) {
        for (PlanServiceListener listener : listenerList) {
            listener.planDeleted(planId);
        }
    }

    /**
     * Go through the layers of the given plan and return the one with the given id.
     */
    public PlanLayerInfo findLayerInfoInPlan(Id planId, PlanLayerId layerId) {
        // Precondition: planId must already be in planIdToPlanInfoMapping, since the lookup result
        // is used without a null check; returns null when no layer of that plan has the id.
        PlanInfo planInfo = getFromPlanIdToPlanInfoMapping(planId);

        for (PlanLayerInfo element : planInfo.getLayers()) {
            if (element.getId().equals(layerId)) {
                return element;
            }
        }

        return null;
    }

    /**
     * A known layer resolves straight to its owning plan; otherwise the layer's plan id is turned
     * into an Id and a full rescan through loadAndGetPlanFromCache tries to find it.
     */
    public PlanInfo loadPlanFromLayerId(PlanLayerId id) {
        if (layerIdToPlanIdMapping.containsKey(id)) {
            return planIdToPlanInfoMapping.get(layerIdToPlanIdMapping.get(id).getPlanId());
        }

        return loadAndGetPlanFromCache(DomainObjectFactory.createId(id.getPlanId()));
    }

    /**
     * Linear search by plan id over the file-keyed cache; the break right after remove stops the
     * key-set iteration from continuing over the modified map.
     */
    public void removeFromPlanCache(PlanV2 plan) {
        for (PersistenceId persistenceId : planCache.keySet()) {
            CacheEntry cacheEntry = planCache.get(persistenceId);

            if (cacheEntry.planInfo.getPlanId().equals(plan.getId())) {
                planCache.remove(persistenceId);
                break;
            }
        }
    }

    /**
     * Add and store id of deleted plan
     */
    private boolean addAndStoreDeletedPlans(Id id, Long modificationTime) {
        // A second deletion of the same id replaces the earlier time, and the whole map is written
        // out again.
        deletedPlans.put(id, modificationTime);
        return storeDeletedPlans();
    }

    /**
     * Store map with deleted plan ids
     */
    private boolean storeDeletedPlans() {
        // The callback gathers errors the storage reports; it is checked right after the stream
        // opens, so only errors reported by then stop the write.
        DeletedPlanServiceCallback callback = new DeletedPlanServiceCallback();

        try (OutputStream out = persistenceStorage.createOutputStream(DataType.SYSTEM_DATA, "Plans",
                "deleted_plans.txt", callback)) {
            if (callback.hasError()) {
                logger.error("Could not persist delete plans file");
                return false;
            }

            // Writes the format populateDeletedPlansMap parses: Id(12,34) with 1000 becomes the
            // line "12;34;1000".
            for (Map.Entry<Id, Long> i : deletedPlans.entrySet()) {
                String txtToWrite = i.getKey().getFirstLong() + ";" + i.getKey().getSecondLong() + ";" + i.getValue()
                        + "\n";
                out.write(txtToWrite.getBytes());
            }
        } catch (IOException e) {
            logger.error("Could not persist delete plans file", e);
            return false;
        }

        return true;
    }

    /**
     * Finds the cache entry whose layer has the given layer id and removes only that first match,
     * breaking so the key-set iteration ends once the map has changed.
     */
    public void removeFromPlanLayerCache(PlanLayer planLayer) {
        for (PersistenceId persistenceId : planLayerCache.keySet()) {
            LayerCacheEntry layerCacheEntry = planLayerCache.get(persistenceId);

            if (layerCacheEntry.planLayerInfo.getPlanLayer().getId().equals(planLayer.getId())) {
                planLayerCache.remove(persistenceId);
                break;
            }
        }
    }

    public void addToOldPlanCache(Plan plan) {
        oldPlanCache.put(plan.getId(), plan);
    }

    /**
     * The lookup is by id only, so any Plan with the same id returns the cached object.
     */
    public Plan getFromOldPlanCache(Plan plan) {
        return oldPlanCache.get(plan.getId());
    }

    /**
     * Clears the layer-file cache for each layer the plan currently lists, so the next
     * getPlanLayerInfoList rereads those files.
     */
    public void removeFromPlanLayerCache(PlanInfo planInfo) {
        for (PlanLayerInfo planLayerInfo : planInfo.getLayers()) {
            removeFromPlanLayerCache(planLayerInfo.getPlanLayer());
        }
    }

    /**
     * A hit in the plan id map returns at once; otherwise every plan from a fresh scan is
     * registered with all its layers and the one whose id matches is returned, or null if none
     * does.
     */
    public PlanInfo loadAndGetPlanFromCache(Id planId) {
        if (planIdToPlanInfoMapping.containsKey(planId)) {
            return planIdToPlanInfoMapping.get(planId);
        }

        Id planIdToFind = planId;
        // A PlanLayerId is reduced to the id of its plan for the match below, but the fast-path
        // check above used the argument as given.
        if (planId instanceof PlanLayerId) {
            planIdToFind = DomainObjectFactory.createId(((PlanLayerId) planId).getPlanId());
        }

        PlanInfo foundPlan = null;
        // getListOfPlans runs updateCache first, so this reads any new or changed plan files from
        // storage.
        for (PlanInfo planInfo : getListOfPlans()) {
            Id id = planInfo.getNewPlan().getId();

            List<PlanLayer> list = getLayersFromPlan(planInfo);

            for (PlanLayer planLayer : list) {
                // Layer ids are rebuilt from the plan id and the layer's own id, the same pair
                // updateMapping registers.
                PlanLayerId planLayerId = new PlanLayerIdImpl(id, planLayer.getId());
                layerIdToPlanIdMapping.put(planLayerId, planInfo);
                layerIdToLayerMap.put(planLayerId, planLayer);
            }

            planIdToPlanInfoMapping.put(id, planInfo);

            if (planIdToFind.equals(id)) {
                foundPlan = planInfo;
            }
        }

        return foundPlan;
    }

    /**
     * Gets the list of plans and orders currently stored. The cache is updated from the plan storage before the list
     * is built.
     *
     * @return the list of plans and orders
     */
    public List<PlanInfo> getListOfPlans() {
        // Only updateCache is synchronized; the list is copied from planCache afterwards without
        // holding that lock.
        updateCache();

        List<PlanInfo> plans = new ArrayList<>();
        for (CacheEntry ce : planCache.values()) {
            plans.add(ce.planInfo);
        }
        return plans;
    }

    /**
     * Update persistence information about plans (and plan layers) cache. Check what files are present (persistence
     * information) and reload a file if it is not in the cache or its persistence information differs. Remove files
     * from the cache that are no longer present.
     */
    public synchronized void updateCache() {
        // Look through plan storage and build listOfPlans
        PersistenceId planDirectoryId = new PersistenceId(DataType.USER_DATA, "Plans", null);
        // A PersistenceId with a null name addresses the Plans directory itself; the filter keeps
        // only plan files.
        List<PersistenceInfo> filesOnDisc = planStorage.getListOfFilesRecursively(planDirectoryId,
                PlanConstants.PLANS_FILENAME_FILTER);

        // Loading comes before pruning: updateMapping stores the current persistence info, so a
        // freshly reloaded file matches the listing and survives handleDeletedFiles.
        updatePersistence(filesOnDisc);
        handleDeletedFiles(filesOnDisc);
    }

    /**
     * Sets a property on the given document with the given name. Properties are used as metadata when saving
     * documents.
     *
     * @param document
     *            the document to set properties on
     * @param documentName
     *            the name of the document
     */
    public void setTextDocumentName(HTMLDocument document, String documentName) {
        // The new Hashtable replaces every existing document property with just "doc-name".
        Dictionary<Object, Object> properties = new Hashtable<Object, Object>();
        properties.put("doc-name", documentName);
        document.setDocumentProperties(properties);
    }

    /**
     * A null plan yields an empty list rather than an exception.
     */
    private List<PlanLayer> getLayersFromPlan(PlanInfo plan) {
        List<PlanLayer> layers = new ArrayList<>();
        if (plan == null) {
            return layers;
        }

        for (PlanLayerInfo planLayerInfo : plan.getLayers()) {
            layers.add(planLayerInfo.getPlanLayer());
        }

        return layers;
    }

    /**
     * A file is reloaded when it has no cache entry or its persistence info differs, as judged by
     * PersistenceInfo.equals, from the one stored at load time.
     */
    private void updatePersistence(List<PersistenceInfo> filesOnDisc) {
        for (PersistenceInfo persistenceInfo : filesOnDisc) {
            CacheEntry cacheEntry = planCache.get(persistenceInfo.getId());
            boolean load = false;

            if (cacheEntry == null) {
                load = true;
            } else if (!cacheEntry.persistenceInfo.equals(persistenceInfo)) {
                load = true;
            }

            updateMapping(persistenceInfo, load);
        }
    }

    private void updateMapping(PersistenceInfo persistenceInfo, boolean load) {
        // Zero-size files are skipped and leave no cache entry, so every later scan considers them
        // again.
        if (load && persistenceInfo.getSize() > 0) {
            String path = persistenceInfo.getId().getPath();
            // A null result leaves nothing cached, so the file is retried on the next scan.
            PlanV2 plan = planStorage.readPlan(path, persistenceInfo.getId().getName(), planIdToPlanInfoMapping);

            if (plan == null) {
                return;
            }

            try {
                boolean isOrder = isPlanAnOrder(plan);
                File planFile = planStorage.getFileFromStorage(persistenceInfo);

                // Owner is true only when the current call sign string equals the plan owner's
                // name exactly.
                boolean isOwner = userInformation.getCallSign().getCallSignString()
                        .equals(plan.getOwner().getName());

                // The plan folder is the name of the plan file's grandparent directory, for
                // example Alpha for Plans/Alpha/META-INF/metadata.xml; layers, text documents and
                // task orgs are all looked up by that name.
                String planFolder = planFile.getParentFile().getParentFile().getName();
                // Layer infos are built before the PlanInfo so it is created with its complete
                // layer list; unchanged layer files come from planLayerCache.
                List<PlanLayerInfo> planLayerInfoList = getPlanLayerInfoList(plan, isOrder, planFolder, isOwner);
                PlanExtensionsV1 planExtensions = planStorage.readPlanExtension(path);

                PlanInfoImpl planInfo = PlanInfoImpl.createPlanInfo(planFile, isOrder, isOwner, plan, planLayerInfoList,
                        planExtensions);

                List<HTMLDocument> documents = planStorage.getTextDocuments(planFolder);
                planInfo.setTextDocumentsList(documents);

                // The file-keyed cache, the plan id map and both layer maps are updated together
                // so lookups by file, plan or layer agree.
                planCache.put(persistenceInfo.getId(), new CacheEntry(persistenceInfo, planInfo));
                planIdToPlanInfoMapping.put(plan.getId(), planInfo);

                for (PlanLayerInfo planLayerInfo : planInfo.getLayers()) {
                    layerIdToPlanIdMapping.put(planLayerInfo.getId(), planInfo);
                    layerIdToLayerMap.put(planLayerInfo.getId(), planLayerInfo.getPlanLayer());
                }

                planInfo.setTaskOrgList(planStorage.getTaskOrgList(planFolder));

            } catch (IOException e) {
                logger.error("Error accessing plan-file " + persistenceInfo.getId(), e);
            }
        }
    }

    /**
     * Iterates over a copy of the keys so entries can be removed during the loop.
     */
    private void handleDeletedFiles(List<PersistenceInfo> filesOnDisc) {
        for (PersistenceId fileId : new ArrayList<>(planCache.keySet())) {
            CacheEntry cacheEntry = planCache.get(fileId);
            // Matching is on the stored PersistenceInfo, so an entry whose file changed but failed
            // to reload is dropped as well as one whose file is gone.
            if (!filesOnDisc.contains(cacheEntry.persistenceInfo)) {
                planCache.remove(fileId);
            }
        }
    }

    /**
     * Find plan.
     *
     * @param planId
     *            the plan id
     * @return the plan info
     */
    public PlanInfo findPlan(Id planId) {
        // Triggers a full cache update, then compares both longs rather than calling equals, so
        // any Id type carrying the same two longs matches; a null planId matches nothing and gives
        // null.
        List<PlanInfo> plans = getListOfPlans();
        for (PlanInfo planInfo : plans) {
            if (planInfo != null && planInfo.getPlanId() != null && planId != null
                    && planInfo.getPlanId().getFirstLong() == planId.getFirstLong()
                    && planInfo.getPlanId().getSecondLong() == planId.getSecondLong()) {
                return planInfo;
            }
        }

        return null;
    }

    /**
     * Gets the plan folder name from an plan.
     *
     * @param plan
     *            the plan from where the name should be found
     * @return the plan folder name
     */
    public String getPlanFolderNameFromPlan(PlanV2 plan) {
        // Precondition: the plan must be in planIdToPlanInfoMapping; the folder comes from the
        // same grandparent-directory rule updateMapping uses.
        PlanInfo planInfo = getFromPlanIdToPlanInfoMapping(plan.getId());

        return planInfo.getFile().getParentFile().getParentFile().getName();
    }

    /**
     * Gets the plan layer info list of PlanLayerInfos
     *
     * @param plan
     *            the plan to get layers from
     * @param isOrder
     *            if the plan is an order
     * @param planFolder
     *            the folder where layer is saved
     * @param isOwner
     *            if the current user owns the plan
     * @return the the plan layer info list for the given plan
     */
    public List<PlanLayerInfo> getPlanLayerInfoList(PlanV2 plan, boolean isOrder, String planFolder, boolean isOwner)
            throws IOException {
        List<PlanLayerInfo> planLayerInfoList = new ArrayList<PlanLayerInfo>();

        // Scans Plans/<planFolder> for layer files, so layers belong to a plan by folder, not by
        // an id inside the layer file.
        List<PersistenceInfo> planLayersList = planStorage.getListOfFilesRecursively(
                new PersistenceId(DataType.USER_DATA, "Plans/" + planFolder, null),
                PlanConstants.PLANS_LAYER_FILENAME_FILTER);

        LayerCacheEntry layerCacheEntry = null;
        for (PersistenceInfo layerPersistenceInfo : planLayersList) {
            if (layerPersistenceInfo != null) {
                layerCacheEntry = planLayerCache.get(layerPersistenceInfo.getId());
            }

            // Rereads a layer when it has no cache entry or its persistence info changed;
            // otherwise the cached PlanLayerInfo is reused as is.
            if (layerCacheEntry == null || !layerCacheEntry.persistenceInfo.equals(layerPersistenceInfo)) {
                PlanLayer planOverlay = planStorage.readPlanLayer(layerPersistenceInfo.getId().getPath(),
                        layerPersistenceInfo.getId().getName());

                if (planOverlay == null) {
                    // An unreadable layer is left out of the list and out of the cache, so the
                    // next call tries it again.
                    continue;
                }

                File fileFromStorage = planStorage.getFileFromStorage(layerPersistenceInfo);
                Id id = plan.getId();
                // Only an owned, non-order plan gives writable layers: owner true with an issued
                // order yields false.
                boolean writeable = isOwner && !isOrder;
                // Owner name and security classification are copied from the plan; a missing
                // classification is passed as null.
                PlanLayerInfoImpl planLayerInfo = new PlanLayerInfoImpl(planOverlay, fileFromStorage, id, writeable,
                        plan.getOwner().getName(),
                        (plan.getSecurityClassification() != null) ? plan.getSecurityClassification().value() : null,
                        plan);
                planLayerInfoList.add(planLayerInfo);

                planLayerCache.put(layerPersistenceInfo.getId(), new LayerCacheEntry(layerPersistenceInfo, planLayerInfo));

            } else {
                if (layerCacheEntry != null) {
                    planLayerInfoList.add(layerCacheEntry.planLayerInfo);
                }
            }
        }

        return planLayerInfoList;
    }

    /**
     * True when a deletion is recorded at or after the incoming plan's last-modified time: deleted
     * at 1000 with incoming 900 or 1000 gives true, incoming 1001 gives false; an id never deleted
     * gives false.
     */
    public boolean isPlanDeleted(Id id, XMLGregorianCalendar newPlanLastModified) {
        Long oldPlanCalendar = deletedPlans.get(id);
        if (oldPlanCalendar != null) {
            return newPlanLastModified.toGregorianCalendar().getTime().getTime() <= oldPlanCalendar;
        }

        return false;
    }

    /**
     * Rewrites the file without the id; the write result is ignored.
     */
    public void removeFromDeleted(Id id) {
        deletedPlans.remove(id);
        storeDeletedPlans();
    }

    /**
     * Pairs the persistence info seen at load time with the PlanInfo built from it, so later scans
     * can tell whether the file changed.
     */
    private class CacheEntry {
        private PersistenceInfo persistenceInfo;
        private PlanInfo planInfo;

        public CacheEntry(PersistenceInfo persistenceInfo, PlanInfo planInfo) {
            this.persistenceInfo = persistenceInfo;
            this.planInfo = planInfo;
        }
    }

    /**
     * Same pairing for a single layer file and its PlanLayerInfo.
     */
    private class LayerCacheEntry {
        private PersistenceInfo persistenceInfo;
        private PlanLayerInfo planLayerInfo;

        public LayerCacheEntry(PersistenceInfo persistenceInfo, PlanLayerInfo planLayerInfo) {
            this.persistenceInfo = persistenceInfo;
            this.planLayerInfo = planLayerInfo;
        }
    }

    /**
     * @param file
     *            A Path to the file.
     * @return The PlanInfo if valid or null if invalid.
     */
    public PlanInfo readPlanInfo(Path file) {
        try {
            File planFile = new File(file.toString());

            PlanV2 plan = null;
            PlanExtensionsV1 planExtensions = null;

            // if old plan file (.spf), then convert it
            if (PlanCreationUtils.getFileExtension(planFile.getName().toLowerCase()).equals(".spf")) {
                Plan oldPlan = planStorage.readOldPlanFromFile(planFile);
                plan = PlanConverter.convert(oldPlan).getPlan();
            } else {
                plan = readNewPlan(planFile);
                if (plan != null) {
                    // Extensions are read only for new-format plans; converted .spf plans pass
                    // null extensions.
                    planExtensions = readPlanExtensions(planFile);
                }
            }

            if (plan != null) {
                boolean isOrder = isPlanAnOrder(plan);

                boolean isOwner = userInformation.getCallSign().getCallSignString()
                        .equals(plan.getOwner().getName());

                return PlanInfoImpl.createPlanInfo(file.toFile(), isOrder, isOwner, plan, new ArrayList<>(),
                        planExtensions);
            }
        } catch (IOException e) {
            logger.error("Error accessing plan-file", e);
        } catch (IllegalArgumentException e) {
            logger.error("Error accessing plan-file", e);
        }
        return null;
    }

    /**
     * Reads a plan from a plan directory or a zipped plan file.
     *
     * @param planFile
     *            the file to read
     * @return A Plan object or null if no plan metadata is found or the zip could not be extracted
     */
    private PlanV2 readNewPlan(File planFile) throws IOException, IllegalArgumentException {

        // A plan directory holds its metadata at META-INF/metadata.xml; without it the directory
        // is not a plan.
        if (planFile.isDirectory()) {
            File file = new File(Paths.get(planFile.getPath(), "META-INF", "metadata.xml").toString());

            if (!file.exists()) {
                return null;
            }

            return planStorage.readPlanFromFile(file);

        } else {
            // A zip such as alpha.zip is extracted to <temp>/alpha, and metadata is expected at
            // <temp>/alpha/META-INF/metadata.xml.
            if (PlanCreationUtils.getFileExtension(planFile.getName().toLowerCase()).equals(".zip")) {
                String planFileNameNoExtension = planFile.getName().substring(0,
                        planFile.getName().lastIndexOf("."));
                File tempDirectory = FileTools.createTempDirectory("plan");

                try {
                    FileTools.extractZip(planFile.getPath(),
                            tempDirectory.getPath() + File.separator + planFileNameNoExtension,
                            new SimpleProgressIndicator());

                    File file = new File(Paths
                            .get(tempDirectory.getPath(), planFileNameNoExtension, "META-INF", "metadata.xml")
                            .toString());

                    if (!file.exists()) {
                        return null;
                    }

                    return planStorage.readPlanFromFile(file);
                } catch (FileTools.CancelledException e) {
                    logger.error("Could not extract plan zip", e);
                    return null;
                } finally {
                    // The finally block removes the temp directory whether reading succeeded,
                    // returned null or threw.
                    FileTools.delete(tempDirectory.getPath());
                }
            }
        }

        // Anything that is neither a directory nor a .zip is not read and gives null.
        return null;
    }

    /**
     * Reads an plan extension file
     *
     * @param planFile
     *            the file to read
     * @return PlanExtensionsV1 read from the file, or empty extensions if the file is missing or the zip could not be
     *         extracted
     * @throws IOException
     */
    private PlanExtensionsV1 readPlanExtensions(File planFile) throws IOException {
        // Missing metadata-extensions.xml or a cancelled extraction gives a default extensions
        // object rather than null.
        if (planFile.isDirectory()) {
            File file = new File(
                    Paths.get(planFile.getPath(), "META-INF", "metadata-extensions.xml").toString());

            if (!file.exists()) {
                return new PlanExtensionsV1(
                        new PlanExtensionsV1.TaskProperties("", null, null, null, null, null, null, null),
                        null, null, null);
            }

            return planStorage.readPlanExtensionsFromFile(file);

        } else {
            // Any non-directory is extracted as a zip here; readPlanInfo calls this only after
            // readNewPlan returned a plan, which needs a directory or a .zip.
            String planFileNameNoExtension = planFile.getName().substring(0,
                    planFile.getName().lastIndexOf("."));
            // Each call extracts the zip afresh into its own temp directory, separate from the one
            // readNewPlan used.
            File tempDirectory = FileTools.createTempDirectory("plan");

            try {
                FileTools.extractZip(planFile.getPath(),
                        tempDirectory.getPath() + File.separator + planFileNameNoExtension,
                        new SimpleProgressIndicator());

                File file = new File(
                        Paths.get(tempDirectory.getPath(), planFileNameNoExtension, "META-INF", "metadata-extensions.xml")
                                .toString());

                if (!file.exists()) {
                    return new PlanExtensionsV1(
                            new PlanExtensionsV1.TaskProperties("", null, null, null, null, null, null, null),
                            null, null, null);
                }

                return planStorage.readPlanExtensionsFromFile(file);
            } catch (FileTools.CancelledException e) {
                logger.error("Could not extract plan zip", e);
                return new PlanExtensionsV1(
                        new PlanExtensionsV1.TaskProperties("", null, null, null, null, null, null, null),
                        null, null, null);
            } finally {
                FileTools.delete(tempDirectory.getPath());
            }
        }
    }

    /**
     * Returns true if the plan is an order.
     *
     * @param plan
     *            the plan to check
     * @return true if the plan is an order, otherwise false
     */
    public boolean isPlanAnOrder(PlanV2 plan) {
        // Only the ISSUED state counts as an order; a null state is treated as not an order.
        if (plan.getState() != null) {
            return plan.getState().equals(PlanState.ISSUED);
        } else {
            return false;
        }
    }

    /**
     * @return true if newPlan is newer than oldPlan, or if oldPlan is null, otherwise return false.
     */
    public boolean isPlanNewer(PlanV2 newPlan, PlanInfo oldPlan) {
        // A missing old plan or old plan object counts as older, so the new plan wins.
        if (oldPlan == null || oldPlan.getNewPlan() == null) {
            return true;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(oldPlan.getNewPlan().getLastModified().toGregorianCalendar().getTime());

        // The comparison is strict: equal modification times give false.
        return newPlan.getLastModified().toGregorianCalendar().after(cal);
    }

    /**
     * Sets the plan storage.
     *
     * @param planStorage
     *            the new plan storage
     */
    public void setPlanStorage(PlanStorage planStorage) {
        this.planStorage = planStorage;
    }

    /**
     * Records the error the storage reports during a background write; success does nothing, and
     * hasError is what storeDeletedPlans checks.
     */
    public static class DeletedPlanServiceCallback implements BackgroundOperationCallback {
        private final Logger logger = LoggerFactory.getLogger(PlanCreationUtils.PlanServiceCallback.class);
        private Throwable error = null;

        @Override
        public void error(Throwable error) {
            this.error = error;
            logger.error("Error saving to storage.", error);
        }

        @Override
        public void success(File file) {
        }

        public boolean hasError() {
            return error != null;
        }

        public Throwable getError() {
            return error;
        }
    }
}
