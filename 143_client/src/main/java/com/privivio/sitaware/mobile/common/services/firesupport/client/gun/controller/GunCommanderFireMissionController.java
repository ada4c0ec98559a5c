package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.DeletedGunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunCommanderFireMissionUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunCommanderFireMissionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected.RejectedGunCommanderFireMission;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected.RejectedGunCommanderFireMissionNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util.GunFireSupportUtils;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionIdResultItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModelObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The Gun-CommanderFireMissionController that keeps track of which objects exist, and when they were
 * created/changed.
 */
@Singleton
public class GunCommanderFireMissionController implements TransactionModelObserver {

    private final GunCommanderFireMissionCache gunFireMissionCache;
    private final NotificationService notificationService;
    private final TransactionModel transactionModel;
    private final TrackService trackService;
    /**
     * Remembers deleted items by UUID. A later create for the same UUID is then reported only if
     * it is newer than the deletion. An entry is removed only by such a newer create.
     */
    private final Map<UUID, DeletedGunCommanderFireMissionItem> deletedGunFireMissionsMap;

    /**
     * @param gunFireMissionCache used to keep track of GunFireMission objects.
     * @param notificationService used to publish notifications.
     * @param transactionModel    to acquire transaction results for STC operations
     * @param trackService        to be able to figure out which track this local client
     *                            corresponds to
     */
    @Inject
    public GunCommanderFireMissionController(GunCommanderFireMissionCache gunFireMissionCache, NotificationService notificationService,
                                             TransactionModel transactionModel, TrackService trackService) {
        this.gunFireMissionCache = gunFireMissionCache;
        this.notificationService = notificationService;
        this.transactionModel = transactionModel;
        this.trackService = trackService;
        deletedGunFireMissionsMap = new HashMap<>();
        // Registration is the last step, so every field is already set when the transaction model
        // calls back.
        transactionModel.putTransactionModelObserver(this);
    }

    /**
     * Incorporates changed GunFireMissions into the cache.
     *
     * @param addedGunCommanderFireMissionItems   the gun fire mission items to be added.
     * @param updatedGunCommanderFireMissionItems the gun fire mission items to be updated.
     * @param deletedGunCommanderFireMissionItems the gun fire mission items to be deleted (by UUID,
     *                                            since that's all we know at this point).
     * @param source                              from where the model update was requested.
     */
    public void updateFireMissionCacheAndNotify(List<GunCommanderFireMissionItem> addedGunCommanderFireMissionItems,
                                                List<GunCommanderFireMissionItem> updatedGunCommanderFireMissionItems,
                                                List<UUID> deletedGunCommanderFireMissionItems, ModelUpdateSource source) {

        // We want to find out which GFMs need to be added, updated or deleted
        GunCommanderFireMissionUpdate gunFireMissionUpdate = new GunCommanderFireMissionUpdate();

        // For the STC source, identification writes each item into the store of items last
        // received from STC through updateStcStore; the cache itself is written below.
        identifyAddedOrUpdatedGunCommanderFireMissions(addedGunCommanderFireMissionItems, gunFireMissionUpdate, source);
        identifyAddedOrUpdatedGunCommanderFireMissions(updatedGunCommanderFireMissionItems, gunFireMissionUpdate, source);
        // Deletions are identified only for ids that are still cached. Unknown ids are skipped
        // silently.
        identifyDeletedGunCommanderFireMissions(deletedGunCommanderFireMissionItems, gunFireMissionUpdate);

        // If there are any GFMs to change, update the cache lists and send out a notification
        if (!gunFireMissionUpdate.getUpdatedGunCommanderFireMissions().isEmpty() ||
                !gunFireMissionUpdate.getCreatedGunCommanderFireMissions().isEmpty() ||
                !gunFireMissionUpdate.getDeletedGunCommanderFireMissions().isEmpty()) {

            // This is the only write to the cache, whatever the source.
            for (GunCommanderFireMissionItem createdGunCommanderFireMission : gunFireMissionUpdate.getCreatedGunCommanderFireMissions()) {
                gunFireMissionCache.addGunFireMission(createdGunCommanderFireMission);
            }

            for (GunCommanderFireMissionItem updatedGunCommanderFireMission : gunFireMissionUpdate.getUpdatedGunCommanderFireMissions()) {
                gunFireMissionCache.updateGunFireMission(updatedGunCommanderFireMission);
            }

            for (DeletedGunCommanderFireMissionItem deletedGunCommanderFireMission : gunFireMissionUpdate.getDeletedGunCommanderFireMissions()) {
                // Runs after adds and updates, so an id that is both updated and deleted in one
                // call ends up removed.
                deleteGunCommanderFireMission(deletedGunCommanderFireMission);
            }

            // The source is set just before publishing so listeners can tell STC updates from
            // SYSTEM updates.
            gunFireMissionUpdate.setModelUpdateSource(source);
            notificationService
                    .publish(new GunCommanderFireMissionUpdateNotification(gunFireMissionUpdate));
        }
    }

    /**
     * Remove gun fire mission if present and update deleted gun fire mission map.
     *
     * @param deletedGunFireMission detailing the gun fire mission item to be deleted(need not be
     *                              present in the cache).
     */
    private void deleteGunCommanderFireMission(DeletedGunCommanderFireMissionItem deletedGunFireMission) {
        Optional<GunCommanderFireMissionItem> gunFireMissionItem =
                gunFireMissionCache.getGunFireMission(deletedGunFireMission.getDeletedGunCommanderFireMissionId());
        // The tombstone is recorded only for items still in the cache, and before the removal,
        // while the id is known to be present.
        if (gunFireMissionItem.isPresent()) {
            deletedGunFireMissionsMap.put(deletedGunFireMission.getDeletedGunCommanderFireMissionId(), deletedGunFireMission);
            gunFireMissionCache.deleteGunFireMission(deletedGunFireMission.getDeletedGunCommanderFireMissionId());
        }
    }

    /**
     * Find out which gun fire missions need to be deleted, since method {@code
     * updateFireMissionCacheAndNotify} only receives a list containing the UUIDs for the items.
     *
     * @param gunFireMissionsToBeDeleted the gun fire missions to be deleted found from the map.
     * @param gunFireMissionUpdate       that contains the gun fire missions for which the
     *                                   UI-elements need updating.
     */
    private void identifyDeletedGunCommanderFireMissions(List<UUID> gunFireMissionsToBeDeleted,
                                                         GunCommanderFireMissionUpdate gunFireMissionUpdate) {
        for (UUID gunFireMissionToDelete : gunFireMissionsToBeDeleted) {
            Optional<GunCommanderFireMissionItem> existingGunCommanderFireMission = gunFireMissionCache.getGunFireMission(gunFireMissionToDelete);

            //If exists, update the info so that the gun fire mission can be added to the deleted gun fire mission map and removed from the gun fire mission map.
            existingGunCommanderFireMission.ifPresent(gunFireMissionItem ->
                    gunFireMissionUpdate.deleteGunCommanderFireMissions(FireSupportUtil.createDeletedGunFireMissionItem(gunFireMissionItem)));
        }
    }

    /**
     * @param gunCommanderFireMissionItems to add or update in gun fire mission update.
     * @param gunFireMissionUpdate         containing the gun fire mission items added and updated.
     * @param source                       from where the model update was requested.
     */
    private void identifyAddedOrUpdatedGunCommanderFireMissions(List<GunCommanderFireMissionItem> gunCommanderFireMissionItems,
                                                                GunCommanderFireMissionUpdate gunFireMissionUpdate, ModelUpdateSource source) {
        for (GunCommanderFireMissionItem gunCommanderFireMissionItem : gunCommanderFireMissionItems) {
            FireSupportUtil.validateGunFireMission(gunCommanderFireMissionItem.getGunFireMission());

            Optional<GunCommanderFireMissionItem> existingGunFireMission = gunFireMissionCache.getGunFireMission(gunCommanderFireMissionItem.getUUID());
            // A new item goes to the STC store first when the source is STC. It is then reported
            // as created, or, if a tombstone exists, only when it is newer than the deletion.
            if (!existingGunFireMission.isPresent()) {
                gunFireMissionCache.updateStcStore(gunCommanderFireMissionItem, source);
                nonExistingGunCommanderFireMission(gunFireMissionUpdate, gunCommanderFireMissionItem);
            } else {
                // Must run before updateStcStore, so the stored item carries over the cached lock
                // flag instead of the incoming one.
                updateLocalFields(gunCommanderFireMissionItem, source);

                gunFireMissionCache.updateStcStore(gunCommanderFireMissionItem, source);
                // Only a difference in the gun fire mission content from the cached item is
                // reported as an update.
                if (!FireSupportUtil.gunFireMissionsAreEqual(existingGunFireMission.get().getGunFireMission(),
                        gunCommanderFireMissionItem.getGunFireMission())) {

                    //Existing gun commander fire mission item has been updated
                    updateOfExistingGunCommanderFireMission(gunFireMissionUpdate, gunCommanderFireMissionItem);
                }
            }
        }
    }

    /**
     * @param gunFireMissionUpdate                that contains the gun fire missions for which the
     *                                            UI-elements need updating.
     * @param gunCommanderFireMissionItem to add to gun fire mission update.
     */
    private void updateOfExistingGunCommanderFireMission(GunCommanderFireMissionUpdate gunFireMissionUpdate,
                                                         GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        // Items with a tombstone are never reported as updated.
        if (!getDeletedGunCommanderFireMission(gunCommanderFireMissionItem).isPresent()) {
            gunFireMissionUpdate.updateGunCommanderFireMissions(gunCommanderFireMissionItem);
        }
    }

    /**
     * @param gunFireMissionUpdate                that contains the gun fire missions for which the
     *                                            UI-elements need updating.
     * @param gunCommanderFireMissionItem to add to gun fire mission update.
     */
    private void nonExistingGunCommanderFireMission(GunCommanderFireMissionUpdate gunFireMissionUpdate,
                                                    GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        // A new UUID with no tombstone is always reported as created.
        Optional<DeletedGunCommanderFireMissionItem> deletedGunFireMission = getDeletedGunCommanderFireMission(gunCommanderFireMissionItem);
        if (deletedGunFireMission.isPresent()) {
            createdGunCommanderFireMissionDeleted(gunFireMissionUpdate, gunCommanderFireMissionItem, deletedGunFireMission.get());
        } else {
            gunFireMissionUpdate.addGunCommanderFireMissions(gunCommanderFireMissionItem);
        }
    }

    /**
     * @param gunCommanderFireMissionUpdate                   that contains the gun fire missions for
     *                                                        which the UI-elements need updating.
     * @param gunCommanderFireMissionItem        to add to gun fire mission update.
     * @param deletedGunCommanderFireMissionItem object that may contain information about a deleted
     *                                           gun commander fire mission
     */
    private void createdGunCommanderFireMissionDeleted(GunCommanderFireMissionUpdate gunCommanderFireMissionUpdate,
                                                       GunCommanderFireMissionItem gunCommanderFireMissionItem,
                                                       DeletedGunCommanderFireMissionItem deletedGunCommanderFireMissionItem) {

        // This would probably be because a gun fire mission was deleted, and then added again.
        if (deletedGunCommanderFireMissionItem.getLastModified() < gunCommanderFireMissionItem.getLastModified()) {
            // The comparison is strict. With the deletion at 1000, a create stamped 1000 is
            // ignored, while one stamped 1001 is reported and clears the tombstone.
            gunCommanderFireMissionUpdate.addGunCommanderFireMissions(gunCommanderFireMissionItem);
            deletedGunFireMissionsMap.remove(gunCommanderFireMissionItem.getUUID());
        }
    }

    /**
     * @param gunCommanderFireMissionItem to be checked if present in cache.
     * @return a deleted gun fire mission, if present in the cache.
     */
    public Optional<DeletedGunCommanderFireMissionItem> getDeletedGunCommanderFireMission(
            GunCommanderFireMissionItem gunCommanderFireMissionItem) {

        // The tombstone is looked up by the item's UUID only, not by its content.
        return Optional.ofNullable(deletedGunFireMissionsMap.get(gunCommanderFireMissionItem.getUUID()));
    }

    /**
     * Update a GunCommanderFireMissionItem in the GunCommanderFireMissionCache.
     *
     * @param updateGunCommanderFireMissionItem the GunCommanderFireMissionItem to update
     * @param source                            from where the model update was requested.
     */
    public void updateGunCommanderFireMission(GunCommanderFireMissionItem updateGunCommanderFireMissionItem,
                                              ModelUpdateSource source) {
        // This goes through the same classification as STC changes. With a SYSTEM source nothing
        // is written by updateStcStore, and a notification follows only if the content differs
        // from the cached item.
        updateFireMissionCacheAndNotify(Collections.emptyList(),
                Collections.singletonList(updateGunCommanderFireMissionItem), Collections.emptyList(), source);
    }

    /**
     * Delete a GunCommanderFireMissionItem from the GunCommanderFireMissionCache.
     *
     * @param gunCommanderFireMissionId the ID for the GunCommanderFireMissionItem to delete
     * @param source                    from where the model update was requested.
     */
    public void deleteGunCommanderFireMission(UUID gunCommanderFireMissionId, ModelUpdateSource source) {
        // An id that is not cached produces no tombstone and no notification.
        updateFireMissionCacheAndNotify(Collections.emptyList(),
                Collections.emptyList(), Collections.singletonList(gunCommanderFireMissionId), source);
    }

    /**
     * Update fields that are local on client side.
     *
     * @param gunCommanderFireMissionItem the gun commander fire mission item containing values of
     *                                    local fields.
     * @param sources                     specifying where the update came from.
     */
    private void updateLocalFields(GunCommanderFireMissionItem gunCommanderFireMissionItem, ModelUpdateSource sources) {
        // Only STC updates take the lock flag from the cached item, so incoming STC data never
        // changes the local lock state.
        if (sources.equals(ModelUpdateSource.STC)) {
            Optional<GunCommanderFireMissionItem> existingGunCommanderFireMissionItem =
                    gunFireMissionCache.getGunFireMission(gunCommanderFireMissionItem.getUUID());

            if (existingGunCommanderFireMissionItem.isPresent()) {
                existingGunCommanderFireMissionItem.ifPresent(existingGfm ->
                        gunCommanderFireMissionItem.setLockedForUserInput(existingGfm
                                .isLockedForUserInput()));
            }
        }
    }

    /**
     * Lock gun commander fire mission for user input. Both in cache and on client.
     *
     * @param gunCommanderFireMissionItem to lock for user input.
     */
    public void lockClientForUserInputAndNotify(GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        // The passed item is changed in place. If it is the cached instance, the cache sees the
        // new flag at once. It is published directly as a SYSTEM update, without the content
        // comparison.
        gunCommanderFireMissionItem.setLockedForUserInput(true);
        GunCommanderFireMissionUpdate gunFireMissionUpdate = new GunCommanderFireMissionUpdate();
        gunFireMissionUpdate.updateGunCommanderFireMissions(gunCommanderFireMissionItem);
        gunFireMissionUpdate.setModelUpdateSource(ModelUpdateSource.SYSTEM);
        notificationService.publish(new GunCommanderFireMissionUpdateNotification(gunFireMissionUpdate));
    }

    /**
     * Revert the Gun-CommanderFireMission to the last one received from StC, or delete the
     * GFM from the cache if no previously received Gun-CommanderFireMission is found.
     *
     * @param gunCommanderFireMissionId The UUID of the GFM to revert
     * @param timedOut                  Whether the reversion was made due to a timeout
     * @param transactionType           Which type of transaction (create, update, delete)
     *                                  that was rejected/timed out
     * @param lockFmForUserInput        True if the FireMission should be locked for user input,
     *                                  false otherwise
     */
    public void revertGunCommanderFireMissionToLastReceivedFromStc(UUID gunCommanderFireMissionId, boolean timedOut,
                                                                   TransactionType transactionType, boolean lockFmForUserInput) {
        // Looks up the items last received from STC, not the cache that getGunFireMission reads.
        Optional<GunCommanderFireMissionItem> lastGunCommanderFireMissionItemFromStc = gunFireMissionCache.getLastFromStc(gunCommanderFireMissionId);

        if (lastGunCommanderFireMissionItemFromStc.isPresent()) {
            // The last STC item is locked or unlocked in place and then run through the SYSTEM
            // update path, before the rejection is published.
            GunCommanderFireMissionItem gunCommanderFireMissionFromStc = lastGunCommanderFireMissionItemFromStc.get();

            // Update should not unlock a FireMission if there still are ongoing transmissions
            handleLockedForUserInput(gunCommanderFireMissionFromStc,
                    lockFmForUserInput);

            notificationService.publish(new RejectedGunCommanderFireMissionNotification(
                    new RejectedGunCommanderFireMission(gunCommanderFireMissionFromStc, transactionType, timedOut)));

        } else {
            Optional<GunCommanderFireMissionItem> existingGunCommanderFireMission = gunFireMissionCache.getGunFireMission(gunCommanderFireMissionId);

            existingGunCommanderFireMission.ifPresent(gunFireMissionItem ->
                    deleteGunCommanderFireMission(gunFireMissionItem.getUUID(), ModelUpdateSource.SYSTEM));
        }
    }

    @Override
    public void transactionResultsReceived(List<TransactionIdResultItem> transactionResults) {
        for (TransactionIdResultItem tr : transactionResults) {
            if (!tr.hasSucceeded()) {
                // Every failed result is reported as an UPDATE rejection. The item stays locked
                // while the object still has other transmissions in flight.
                revertGunCommanderFireMissionToLastReceivedFromStc(FireSupportUtil.fromStcIdToUuid(tr.getObjectId()), tr.isTimedOut(),
                        TransactionType.UPDATE, transactionModel.hasOngoingTransmissions(tr.getObjectId()));
            } else {
                // On success, the lock is kept only while other transmissions for the object are
                // still ongoing.
                Optional<GunCommanderFireMissionItem> existingGunCommanderFireMission = gunFireMissionCache.getGunFireMission(FireSupportUtil.fromStcIdToUuid(tr.getObjectId()));
                existingGunCommanderFireMission.ifPresent(gunFireMission -> handleLockedForUserInput(gunFireMission,
                        transactionModel.hasOngoingTransmissions(tr.getObjectId())));
            }
        }
    }

    /**
     * STC Updates the model
     *
     * @param fireMissionChangeSet Changeset from STC
     */
    public void modelUpdatedFromStc(FireMissionChangeSet fireMissionChangeSet) {
        // Collecting into lists and calling updateFireMissionCacheAndNotify once means a change
        // set yields at most one update notification.
        List<GunCommanderFireMissionItem> created = new ArrayList<>();
        List<GunCommanderFireMissionItem> updated = new ArrayList<>();
        List<UUID> deleted = new ArrayList<>();
        // All three handlers check the cache before any of it is changed. Deletions are handled
        // last.
        handleCreatedGunCommanderFireMissions(fireMissionChangeSet.getCreated(), created, updated);
        handleUpdatedGunCommanderFireMissions(fireMissionChangeSet.getUpdated(), created, updated, deleted);
        handleDeletedGunCommanderFireMissions(fireMissionChangeSet.getDeleted(), deleted);
        updateFireMissionCacheAndNotify(created, updated, deleted, ModelUpdateSource.STC);
    }

    private void handleCreatedGunCommanderFireMissions(List<FireMission> createdFireMissions, List<GunCommanderFireMissionItem> created,
                                                       List<GunCommanderFireMissionItem> updated) {
        for (FireMission fireMission : createdFireMissions) {

            // The cache is looked up by the fire mission's own id, converted to a UUID.
            Optional<GunCommanderFireMissionItem> existingGunCommanderFireMissionItem = getExistingGunFireMissionItem(FireSupportUtil.fromStcIdToUuid(fireMission.getId()));
            for (GunFireMission gunFireMission : fireMission.getGunFireMissions()) {
                // Only gun fire missions for the local track's volatile id are kept. Without a
                // break, a fire mission with several matches adds one item per match.
                if (GunFireSupportUtils.isOwnGunFireMission(gunFireMission,
                        (long) trackService.getLocalTrack().getVolatileTrackId())) {
                    if (!existingGunCommanderFireMissionItem.isPresent()) {
                        created.add(new GunCommanderFireMissionItem(fireMission, gunFireMission));
                    } else {
                        updated.add(new GunCommanderFireMissionItem(fireMission, gunFireMission));
                    }
                }
            }
        }
    }

    private void handleUpdatedGunCommanderFireMissions(List<FireMission> updatedFireMissions, List<GunCommanderFireMissionItem> created, List<GunCommanderFireMissionItem> updated, List<UUID> deleted) {
        for (FireMission fireMission : updatedFireMissions) {
            boolean gunFireMissionAddedOrUpdated = false;
            Optional<GunCommanderFireMissionItem> existingGunCommanderFireMissionItem = getExistingGunFireMissionItem(FireSupportUtil.fromStcIdToUuid(fireMission.getId()));

            for (GunFireMission gunFireMission : fireMission.getGunFireMissions()) {
                if (GunFireSupportUtils.isOwnGunFireMission(gunFireMission,
                        (long) trackService.getLocalTrack().getVolatileTrackId())) {
                    if (!existingGunCommanderFireMissionItem.isPresent()) {
                        created.add(new GunCommanderFireMissionItem(fireMission, gunFireMission));
                    } else {
                        updated.add(new GunCommanderFireMissionItem(fireMission, gunFireMission));
                    }
                    gunFireMissionAddedOrUpdated = true;
                    // Only the first matching gun fire mission of an updated fire mission is used.
                    break;
                }
            }

            // A cached fire mission that no longer has a gun fire mission for this track is
            // treated as deleted.
            if (!gunFireMissionAddedOrUpdated && existingGunCommanderFireMissionItem.isPresent()) {
                deleted.add(FireSupportUtil.fromStcIdToUuid(fireMission.getId()));
            }
        }
    }

    private void handleDeletedGunCommanderFireMissions(List<Id> deletedGunCommanderFireMissions, List<UUID> deleted) {
        for (Id fireMissionId : deletedGunCommanderFireMissions) {
            Optional<GunCommanderFireMissionItem> existingGunCommanderFireMissionItem = getExistingGunFireMissionItem(FireSupportUtil.fromStcIdToUuid(fireMissionId));
            // Ids that are not cached are skipped. The cached item's UUID is used for the
            // deletion.
            if (existingGunCommanderFireMissionItem.isPresent()) {
                deleted.add(existingGunCommanderFireMissionItem.get().getUUID());
            }
        }
    }

    private void handleLockedForUserInput(GunCommanderFireMissionItem gunCommanderFireMissionItem,
                                          boolean lockGfm) {
        // Sets the flag on the given item in place and then passes it through the SYSTEM update
        // path.
        gunCommanderFireMissionItem.setLockedForUserInput(lockGfm);
        updateGunCommanderFireMission(gunCommanderFireMissionItem, ModelUpdateSource.SYSTEM);
    }

    private Optional<GunCommanderFireMissionItem> getExistingGunFireMissionItem(UUID fireMissionId) {
        return gunFireMissionCache.getGunFireMission(fireMissionId);
    }
}
