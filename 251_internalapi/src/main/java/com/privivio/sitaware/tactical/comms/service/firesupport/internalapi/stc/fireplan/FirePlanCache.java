package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.FirePlansObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.ChangeSetHandler;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A internal cache of FirePlans and FireMissions. Fire plans are kept as incomplete until all referenced fire missions are known.
 */
public class FirePlanCache {

    /**
     * Keyed by fire plan id. Only plans whose referenced fire missions were all present when the
     * plan was put or last re-checked are stored here. Changes are reported to the fire plan
     * observers through the change set observer added in the constructor.
     */
    private final ChangeSetHandler<Id, FirePlan> completedPlans = new ChangeSetHandler<>();
    /**
     * Keyed by the payload content id. A plan stays here until every fire mission it references is
     * in fmIdFireMissionMap.
     */
    private final Map<Id, FirePlanDto> inCompletePlans = new HashMap<>();
    /**
     * Maps each fire mission id to the id of the completed plan it was last added to. If a fire
     * mission is in several completed plans, only the last one is kept.
     */
    private final Map<Id, Id> fmIdToCompletedFirePlanIdMap = new HashMap<>();
    private final Map<Id, FireMission> fmIdFireMissionMap = new HashMap<>();
    private final ArrayList<FirePlansObserver> firePlansObservers = new ArrayList<>();

    /**
     * Default constructor, adds an ChangeSetObserver to notify the fire plan observers
     */
    public FirePlanCache() {
        // Created and updated both give the same firePlanCreatedOrUpdated call, so observers
        // cannot tell a first completion from a later update.
        completedPlans.addChangeSetObserver(new ChangeSetHandler.ChangeSetObserver<Id, FirePlan>() {
            @Override
            public void created(Id id, FirePlan object) {
                notifyNewlyCompletedOrUpdatedFirePlan(object);

            }

            @Override
            public void updated(Id id, FirePlan object) {
                notifyNewlyCompletedOrUpdatedFirePlan(object);

            }

            @Override
            public void deleted(Id id, FirePlan object) {
                notifyDeletedFirePlan(id);
            }
        });
    }


    /**
     * Returns a "change set" (a map of new/changed fire plans since the specified revision) and the actual changeToken. Method is synchronized to ensure a consistent returned object.
     * @param changeToken what change to fetch updates from.
     * @return a new revision of the completed fire plans
     */
    public synchronized ChangeSetHandler.InternalChangeSet<Id, FirePlan> getFirePlans(long changeToken) {
        return completedPlans.getInternalChangeSet(changeToken);
    }

    /**
     * Put a fire plan to be merged with existing FMs and caching of incomplete fire plans.
     * @param obj the fire plan object to be merged
     */
    public synchronized void putFirePlan(FireDcsObject obj) {

        // Throws ClassCastException if the payload is not a FirePlanPayload. Putting the same
        // content id again replaces the pending DTO. An already completed plan with that id keeps
        // its current version until the new DTO completes.
        inCompletePlans.put(((FirePlanPayload) obj.getPayload()).getContentId(), ((FirePlanPayload) obj.getPayload()).getFirePlanDto());

        completeFirePlans();
    }

    /**
     * Put a fire mission to be merged with existing FPs and caching of incomplete fire missions.
     * If the FM is attached to an existing fire plan that is set to be updated, this action will trigger a fire plan update for all outside observers.
     * @param fireMission a FM to merge.
     */
    public synchronized void putFireMission(FireMission fireMission) {
        fmIdFireMissionMap.put(fireMission.getId(), fireMission);
        Id firePlanId = fmIdToCompletedFirePlanIdMap.get(fireMission.getId());

        // This fire mission is not in any completed plan, but it may be the last reference a
        // pending plan is waiting for.
        if (firePlanId == null) {
            completeFirePlans();
            return;
        }

        FirePlan firePlan = completedPlans.getObject(firePlanId);
        boolean checkFmVersion = FirePlanUtil.doesFirePlanReferenceFmVersion(firePlan);
        // Plans that reference fire mission versions are not changed by a newer fire mission.
        // Other plans get it merged and stored again as an update.
        if (!checkFmVersion) {
            FirePlanFireMission firePlanFireMission = FirePlanUtil.createFirePlanFireMission(fireMission, firePlan);
            FirePlanUtil.putFireMissionInFirePlan(firePlan, firePlanFireMission);
            completedPlans.createOrUpdateObject(firePlanId, firePlan);
        }

        // Runs even after a merge, because pending plans may also reference this fire mission.
        completeFirePlans();
    }

    /**
     * Delete the Fire Plan and all fire mission references from the cache.
     *
     * @param planId the fire plan to be deleted.
     */
    public synchronized void deleteFirePlan(Id planId) {
        inCompletePlans.remove(planId);
        completedPlans.deleteObject(planId);
        // The fire missions themselves stay cached. After this loop they are reported as not being
        // in a complete plan.
        Iterator<Map.Entry<Id, Id>> iterator = fmIdToCompletedFirePlanIdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            if (planId.equals(iterator.next().getValue())) {
                iterator.remove();
            }
        }
    }

    /**
     * Delete Fire Mission from the cache.
     *
     * @param id the fire mission to be deleted.
     */
    public synchronized void deleteFireMission(Id id) {
        fmIdFireMissionMap.remove(id);
        fmIdToCompletedFirePlanIdMap.remove(id);
    }

    /**
     * Get Fire Plans with missing references.
     *
     * @return List of all incomplete firePlans.
     */
    public synchronized List<FirePlanDto> getIncompleteFirePlans() {
        return new ArrayList<>(inCompletePlans.values());
    }

    /**
     * Get Fire Missions without an attached complete Fire Plan.
     *
     * @return List of all fire missions not in a complete fire plan.
     */

    public synchronized List<FireMission> getFirePlanFireMissionsWithoutCompleteFirePlan() {
        ArrayList<FireMission> fireMissionIdsNotInAPlan = new ArrayList<>();
        for (Map.Entry<Id, FireMission> existingFm : fmIdFireMissionMap.entrySet()) {
            if (!fmIdToCompletedFirePlanIdMap.containsKey(existingFm.getKey())) {
                fireMissionIdsNotInAPlan.add(existingFm.getValue());
            }
        }
        return fireMissionIdsNotInAPlan;
    }


    private void completeFirePlans() {

        Iterator<Map.Entry<Id, FirePlanDto>> incompleteFirePlans = inCompletePlans.entrySet().iterator();

        ArrayList<FirePlan> newlyCompletedFirePlans = new ArrayList<>();
        while (incompleteFirePlans.hasNext()) {
            Map.Entry<Id, FirePlanDto> e = incompleteFirePlans.next();

            Id firePlanId = e.getKey();
            FirePlanDto firePlanDto = e.getValue();

            // Plans missing any referenced fire mission stay pending and are checked again on the
            // next put.
            if (FirePlanUtil.doesAllReferencedFireMissionsExist(firePlanDto, fmIdFireMissionMap)) {

                FirePlan firePlan = FirePlanUtil.createFirePlanWithFireMissions(firePlanDto, fmIdFireMissionMap);
                // The fire mission to plan mapping is written before the plan is stored.
                updateFmToFpMap(firePlan);
                completedPlans.createOrUpdateObject(firePlanId, firePlan);
                newlyCompletedFirePlans.add(firePlan);
                // Removing through the iterator is the only safe way to remove entries while
                // looping over the map.
                incompleteFirePlans.remove();
            }
        }
    }

    private void notifyNewlyCompletedOrUpdatedFirePlan(FirePlan firePlan) {
        // Locks the list so add/removeObserver cannot change it during the loop. An observer that
        // adds or removes observers from inside a callback on the same thread gets a
        // ConcurrentModificationException.
        synchronized (firePlansObservers) {
            for (FirePlansObserver firePlansObserver : firePlansObservers) {
                firePlansObserver.firePlanCreatedOrUpdated(firePlan);
            }
        }
    }

    private void notifyDeletedFirePlan(Id firePlanId) {
        synchronized (firePlansObservers) {
            for (FirePlansObserver firePlansObserver : firePlansObservers) {
                firePlansObserver.firePlanDeleted(firePlanId);
            }
        }
    }

    private void updateFmToFpMap(FirePlan firePlan) {
        for (FireMission fm : firePlan.getFireMissions()) {
            fmIdToCompletedFirePlanIdMap.put(fm.getId(), firePlan.getId());
        }
    }

    /**
     * Get FirePlan for specific FM
     *
     * @param fireMissionId id of the fm.
     * @return a firePlan if one exists which contains given FM. null if no Fire plan exists.
     */
    public synchronized FirePlan getFirePlanByFmId(Id fireMissionId) {

        Id firePlanId = fmIdToCompletedFirePlanIdMap.get(fireMissionId);
        if (firePlanId != null) {
            return completedPlans.getObject(firePlanId);
        }

        return null;
    }

    /**
     * Get FirePlan for specific FP id
     *
     * @param firePlanId id of the FP.
     * @return the completed firePlan with the given id, if one exists.
     */
    public synchronized FirePlan getFirePlanByFpId(Id firePlanId) {
        return completedPlans.getObject(firePlanId);
    }

    /**
     * Finds the incomplete fire plan that references the given fire mission.
     *
     * @param id of the Fire Mission.
     * @return an incomplete fire plan, or null if none references the fire mission.
     */
    public synchronized FirePlanDto getIncompleteFirePlanFromFmId(Id id) {

        // Returns the first match in HashMap order if several pending plans reference the fire
        // mission. The id must not be null.
        for (FirePlanDto firePlanDto: inCompletePlans.values()){
            for (FirePlanFireMissionDto firePlanFireMissionDto: firePlanDto.getFirePlanFireMissionDtos()){
                if(id.equals(firePlanFireMissionDto.getFireMissionId())){
                    return firePlanDto;
                }
            }
        }
        return null;
    }

    /**
     * Adds a Fire plan listener
     * @param firePlanListener what to be notified
     */
    public synchronized void addObserver(FirePlansObserver firePlanListener) {
        synchronized (firePlansObservers) {
            firePlansObservers.add(firePlanListener);
        }
    }

    /**
     * Removes a Fire plan listener
     * @param firePlanListener what to no longer be notified
     */
    public synchronized void removeObserver(FirePlansObserver firePlanListener) {
        synchronized (firePlansObservers) {
            firePlansObservers.remove(firePlanListener);
        }
    }
}
