/*
 * Keeps the gun commander's local copy of fire plans, keyed by UUID, and turns each plan change
 * into fire mission changes for this unit's gun. Changes arrive from STC through
 * modelUpdatedFromStc, which records the own FFT id and converts the created, updated and deleted
 * plans before calling updateGunFirePlanModel. Creates, updates and deletes are applied in that
 * order, and each handler compares the change against the map. Only missions that
 * GunFireSupportUtils resolves for the own FFT id are passed to the fire mission controller's
 * cache. A plan update notification is published at the end. The map and ownFftId are plain fields
 * with no locking.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan.GunFirePlanUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan.GunFirePlanUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util.GunFireSupportUtils;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GunCommanderFirePlanController {

    private final NotificationService notificationService;
    private final GunCommanderFireMissionController gunCommanderFireMissionController;
    private final SystemSettings systemSettings;
    /**
     * Plans as last applied, keyed by plan UUID; this is the only record of a plan's old fire
     * missions, used to diff updates and to find what to remove on delete.
     */
    private final Map<UUID, FirePlanItem> firePlanItems = new HashMap<>();
    /**
     * Null until the first STC update; each STC update overwrites it, and every later call to
     * updateGunFirePlanModel filters missions with the value stored last.
     */
    private Long ownFftId;

    @Inject
    public GunCommanderFirePlanController(NotificationService notificationService,
            GunCommanderFireMissionController gunCommanderFireMissionController, SystemSettings systemSettings) {
        this.notificationService = notificationService;
        this.gunCommanderFireMissionController = gunCommanderFireMissionController;
        this.systemSettings = systemSettings;
    }

    /**
     * The callsign is read from settings on each call, so created and updated plans are converted
     * with the current value.
     */
    public void modelUpdatedFromStc(FirePlanChangeSet firePlanChangeSet, ModelUpdateSource source, Long ownFftId) {
        this.ownFftId = ownFftId;
        updateGunFirePlanModel(FireSupportUtil.stcFirePlansToFirePlanItems(firePlanChangeSet.getCreated(), systemSettings.getCallsign()),
                FireSupportUtil.stcFirePlansToFirePlanItems(firePlanChangeSet.getUpdated(), systemSettings.getCallsign()),
                FireSupportUtil.stcIdsToUuids(firePlanChangeSet.getDeleted()), source);
    }

    public void updateGunFirePlanModel(List<FirePlanItem> newFirePlans, List<FirePlanItem> updatedFirePlans,
            List<UUID> deletedFirePlans, ModelUpdateSource source) {

        GunFirePlanUpdate gunFirePlanUpdate = new GunFirePlanUpdate(updatedFirePlans,
                deletedFirePlans, newFirePlans);

        // hasContent only skips the handlers; the notification below is still published for an
        // empty update.
        if (gunFirePlanUpdate.hasContent()) {
            // Creates run before updates and deletes, so a plan listed as both updated and deleted
            // is updated first and then removed.
            for (FirePlanItem firePlanItem : gunFirePlanUpdate.getCreatedFirePlans()) {
                handleFirePlanCreate(firePlanItem, source);
            }
            for (FirePlanItem firePlanItem : gunFirePlanUpdate.getUpdatedFirePlans()) {
                handleFirePlanUpdate(firePlanItem, source);
            }
            for (UUID deletedFirePlanId : gunFirePlanUpdate.getDeletedFirePlans()) {
                handleFirePlanDelete(deletedFirePlanId, source);
            }
        }
        notificationService.publish(new GunFirePlanUpdateNotification(gunFirePlanUpdate));
    }

    private void handleFirePlanCreate(FirePlanItem firePlanItem, ModelUpdateSource source) {
        // A create for a UUID already in the map overwrites the stored plan without any diff, and
        // all of its own missions are sent to the cache as added.
        firePlanItems.put(firePlanItem.getUUID(), firePlanItem);
        createFirePlanFireMissions(firePlanItem, source);
    }

    /**
     * The diff must run before the replace, because it reads the old plan from the map. An unknown
     * UUID has no old plan to diff against, so it is handled as a create.
     */
    private void handleFirePlanUpdate(FirePlanItem firePlanItem, ModelUpdateSource source) {
        if (!firePlanItems.containsKey(firePlanItem.getUUID())) {
            handleFirePlanCreate(firePlanItem, source);
            return;
        }
        firePlanUpdatedAddUpdateOrDeleteFireMissions(firePlanItem, source);
        firePlanItems.replace(firePlanItem.getUUID(), firePlanItem);
    }

    private void handleFirePlanDelete(UUID firePlanUUID, ModelUpdateSource source) {
        // Removal reads the stored plan, so it has to run before the map entry is dropped; an
        // unknown UUID produces no mission change, and the remove does nothing.
        removeFirePlanFireMissions(firePlanUUID, source);
        firePlanItems.remove(firePlanUUID);
    }

    public List<FirePlanItem> getFirePlanItems() {
        // Returns a new list, so callers can't change the map through it, but the plan items
        // themselves are shared.
        return new ArrayList<>(firePlanItems.values());
    }

    private void createFirePlanFireMissions(FirePlanItem firePlanItem, ModelUpdateSource source) {
        List<GunCommanderFireMissionItem> addedFireMissionItems = new ArrayList<>();
        for (FirePlanFireMissionItem addedFireMissionItem : firePlanItem.getFirePlanFireMissionItems()) {
            // Only missions that the utility resolves for the own FFT id become commander items;
            // the plan's other missions are ignored.
            Optional<GunFireMission> ownGunFireMission = GunFireSupportUtils.getOwnGunFireMission(addedFireMissionItem, ownFftId);
            if (ownGunFireMission.isPresent()) {
                // Sets the STC id on the plan's own mission item, derived from its UUID, so the
                // stored plan sees the change too.
                addedFireMissionItem.setId(FireSupportUtil.toStcIdFromUuid(addedFireMissionItem.getUUID()));
                addedFireMissionItems.add(
                        new GunCommanderFireMissionItem(addedFireMissionItem, ownGunFireMission.get(),
                                firePlanItem.getUUID()));
            }
        }

        // Called even when no own missions were found, with an empty added list.
        gunCommanderFireMissionController.updateFireMissionCacheAndNotify(addedFireMissionItems,
                Collections.emptyList(), Collections.emptyList(), source);
    }

    private void firePlanUpdatedAddUpdateOrDeleteFireMissions(FirePlanItem firePlanItem,
            ModelUpdateSource source) {
        FirePlanItem oldFirePlan = firePlanItems.get(firePlanItem.getUUID());

        // Missions are matched by UUID across the old and new plans. Example: the old plan has A
        // and B and the new plan has B and C, so deleted is A, added is C and updated is B.
        List<FirePlanFireMissionItem> deleted = oldFirePlan.getFirePlanFireMissionItems().stream()
                .filter(oldFireMission -> firePlanItem.getFirePlanFireMissionItems().stream()
                        .noneMatch(newFireMission -> newFireMission.getUUID().equals(oldFireMission.getUUID())))
                .collect(Collectors.toList());

        List<UUID> deletedFireMissionUuids = new ArrayList<>();
        // Every mission that left the plan is sent as a delete, whether or not it was for the own
        // gun.
        for (FirePlanFireMissionItem deletedFireMission : deleted) {
            deletedFireMissionUuids.add(deletedFireMission.getUUID());
        }

        List<FirePlanFireMissionItem> added = firePlanItem.getFirePlanFireMissionItems().stream()
                .filter(newFireMission -> oldFirePlan.getFirePlanFireMissionItems().stream()
                        .noneMatch(oldFireMission -> oldFireMission.getUUID().equals(newFireMission.getUUID())))
                .collect(Collectors.toList());

        List<GunCommanderFireMissionItem> addedFireMissionItems = new ArrayList<>();
        for (FirePlanFireMissionItem addedFireMissionItem : added) {
            Optional<GunFireMission> ownGunFireMission = GunFireSupportUtils.getOwnGunFireMission(addedFireMissionItem, ownFftId);
            if (ownGunFireMission.isPresent()) {
                addedFireMissionItem.setId(FireSupportUtil.toStcIdFromUuid(addedFireMissionItem.getUUID()));
                addedFireMissionItems.add(
                        new GunCommanderFireMissionItem(addedFireMissionItem, ownGunFireMission.get(),
                                firePlanItem.getUUID()));
            }
        }

        // removeAll drops the same objects that were collected in added, leaving the new missions
        // whose UUID was already in the old plan.
        List<FirePlanFireMissionItem> updated = new ArrayList<>(firePlanItem.getFirePlanFireMissionItems());
        updated.removeAll(added);

        List<GunCommanderFireMissionItem> updatedFireMissionItems = new ArrayList<>();
        for (FirePlanFireMissionItem updatedFireMissionItem : updated) {
            Optional<GunFireMission> ownGunFireMission = GunFireSupportUtils.getOwnGunFireMission(updatedFireMissionItem, ownFftId);
            if (ownGunFireMission.isPresent()) {
                updatedFireMissionItem.setId(FireSupportUtil.toStcIdFromUuid(updatedFireMissionItem.getUUID()));
                updatedFireMissionItems.add(new GunCommanderFireMissionItem(updatedFireMissionItem,
                        ownGunFireMission.get(), firePlanItem.getUUID()));
            } else {
                // An updated mission that no longer resolves for the own gun is sent as a delete.
                // In the example, if B lost its own gun fire mission, B's UUID joins A's in the
                // delete list.
                if (containedInFirePlan(oldFirePlan, updatedFireMissionItem)) {
                    deletedFireMissionUuids.add(updatedFireMissionItem.getUUID());
                }
            }
        }

        // One call carries the adds, updates and deletes of this plan change together.
        gunCommanderFireMissionController.updateFireMissionCacheAndNotify(addedFireMissionItems,
                updatedFireMissionItems, deletedFireMissionUuids, source);
    }

    private void removeFirePlanFireMissions(UUID firePlanUUID, ModelUpdateSource source) {
        FirePlanItem removedFirePlan = firePlanItems.get(firePlanUUID);

        // A plan missing from the map sends nothing to the mission controller.
        if (removedFirePlan != null) {
            List<UUID> removedFireMissionItems = new ArrayList<>();
            for (FirePlanFireMissionItem removedFireMissionItem : removedFirePlan.getFirePlanFireMissionItems()) {
                Optional<GunFireMission> ownGunFireMission = GunFireSupportUtils.getOwnGunFireMission(removedFireMissionItem, ownFftId);
                // Only own missions are removed here, unlike the update path, which deletes every
                // mission that left the plan.
                if (ownGunFireMission.isPresent()) {
                    removedFireMissionItems.add(removedFireMissionItem.getUUID());
                }
            }

            gunCommanderFireMissionController.updateFireMissionCacheAndNotify(Collections.emptyList(),
                    Collections.emptyList(), removedFireMissionItems, source);
        }
    }

    /**
     * Compares UUIDs rather than using equals to decide whether the mission was in the old plan.
     */
    private boolean containedInFirePlan(FirePlanItem oldFirePlan, FirePlanFireMissionItem firePlanFireMissionItem) {
        return oldFirePlan.getFirePlanFireMissionItems().stream()
                .anyMatch(fp -> fp.getUUID().equals(firePlanFireMissionItem.getUUID()));
    }
}
