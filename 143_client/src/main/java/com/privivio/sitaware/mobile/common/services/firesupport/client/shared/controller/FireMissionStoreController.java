package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.DeletedFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm.RejectedFireMission;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm.RejectedFireMissionNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionIdResultItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModelObserver;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionChangeSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Applies STC and local fire mission changes to the store and publishes at most one
 * FireMissionUpdateNotification per change batch. It reacts to transaction results by updating the
 * user-input lock or reverting the mission.
 */
@Singleton
public class FireMissionStoreController implements TransactionModelObserver {
    private final FireMissionStore fireMissionStore;
    private final NotificationService notificationService;
    private final TransactionModel transactionModel;
    private final SystemSettings systemSettings;

    //stores fire missions that have been deleted
    //the map is used to check incoming fire missions against fire missions that have already been deleted
    //so that old versions of deleted fire missions are not re-added
    private final Map<UUID, DeletedFireMissionItem> deletedFireMissionsMap = new HashMap<>();

    /**
     * Constructor.
     *
     * @param fireMissionStore     store handling fm:s
     * @param notificationService  service handling notifications
     * @param transactionModel     model handling transactions
     * @param systemSettings system settings
     */
    @Inject
    public FireMissionStoreController(FireMissionStore fireMissionStore, NotificationService notificationService,
                                      TransactionModel transactionModel, SystemSettings systemSettings) {
        this.fireMissionStore = fireMissionStore;
        this.notificationService = notificationService;
        this.transactionModel = transactionModel;
        this.systemSettings = systemSettings;

        // Registration happens in the constructor, so every constructed instance receives
        // transactionResultsReceived callbacks.
        transactionModel.putTransactionModelObserver(this);
    }

    /**
     * Update model with changes from STC.
     *
     * @param fireMissionChangeSet fire mission changes from Stc
     */
    public void modelUpdatedFromStc(FireMissionChangeSet fireMissionChangeSet) {
        // Created and updated STC missions go through the same classification, so a "created"
        // mission whose UUID is already stored is handled as an update.
        updateFireMissionModel(
                FireSupportUtil.fireMissionsToFireMissionItems(fireMissionChangeSet.getCreated(), systemSettings.getCallsign()),
                FireSupportUtil.fireMissionsToFireMissionItems(fireMissionChangeSet.getUpdated(), systemSettings.getCallsign()),
                FireSupportUtil.stcIdsToUuids(fireMissionChangeSet.getDeleted()),
                ModelUpdateSource.STC);
    }

    /**
     * Updates the fire mission store with the specified add, update and delete fire missions and publishes a
     * {@link FireMissionUpdateNotification} with the changes, if there are any.
     *
     * @param addFireMissions    contains a List of created fire missions
     * @param updateFireMissions contains a List of updated fire missions
     * @param deleteFireMissions contains a List of deleted fire missions
     * @param source the source of the command update model
     */
    public void updateFireMissionModel(List<FireMissionItem> addFireMissions,
                                        List<FireMissionItem> updateFireMissions,
                                        List<UUID> deleteFireMissions,
                                        ModelUpdateSource source) {

        FireMissionUpdate fireMissionUpdate = new FireMissionUpdate();
        fireMissionUpdate.setModelUpdateSource(source);

        // Adds are classified before updates, and both before deletes. Classification also writes
        // the STC store immediately. Those STC writes happen even when the batch later turns out
        // to be empty.
        identifyAddedOrUpdatedFireMissions(addFireMissions, fireMissionUpdate, source);
        identifyAddedOrUpdatedFireMissions(updateFireMissions, fireMissionUpdate, source);
        // Only UUIDs present in the store at this point are deleted. A mission created in this
        // same call is not stored yet, so deleting it in the same call does nothing.
        identifyDeletedFireMissions(deleteFireMissions, fireMissionUpdate);

        // An empty batch writes nothing to the main store and publishes no notification.
        if (fireMissionUpdate.hasContent()) {
            // Deletes are applied before creates and updates. Each tombstone is recorded before
            // the mission is removed from the store.
            for (DeletedFireMissionItem deletedFireMissionItem : fireMissionUpdate.getDeletedFireMissions()) {
                handleFireMissionDelete(deletedFireMissionItem);
            }

            for (FireMissionItem fireMissionItem : fireMissionUpdate.getNewFireMissions()) {
                fireMissionStore.createFireMission(fireMissionItem);
            }

            for (FireMissionItem fireMissionItem : fireMissionUpdate.getUpdatedFireMissions()) {
                fireMissionStore.updateFireMission(fireMissionItem);
            }

            notificationService.publish(new FireMissionUpdateNotification(fireMissionUpdate));
        }
    }

    /**
     * Removes the fire mission from the fire mission store. Adds it to the map of deleted fire missions map.
     *
     * @param deletedFireMission the fire mission to add to the list of deleted fire missions
     */
    private void handleFireMissionDelete(DeletedFireMissionItem deletedFireMission) {
        // The tombstone blocks older copies of this UUID from being re-added. It is removed only
        // when a strictly newer copy arrives, so otherwise the map keeps every deleted UUID.
        deletedFireMissionsMap.put(deletedFireMission.getUuid(), deletedFireMission);
        fireMissionStore.deleteFireMission(deletedFireMission.getUuid());
    }

    /**
     * Adds the fire missions with the given ids that exist in the fire mission store to the deleted fire missions
     * of the fire mission update.
     *
     * @param fireMissionsToBeDeleted the fire missions to delete
     * @param fireMissionUpdate       the fire mission update to update with deleted fire missions
     */
    private void identifyDeletedFireMissions(List<UUID> fireMissionsToBeDeleted, FireMissionUpdate fireMissionUpdate) {
        for (UUID fireMissionToDelete : fireMissionsToBeDeleted) {

            // Unknown UUIDs are skipped without error. The deleted item is built from the stored
            // mission, so its lastModified is the stored value.
            Optional<FireMissionItem> existingFireMission = fireMissionStore.getFireMission(fireMissionToDelete);

            if (existingFireMission.isPresent()) {
                fireMissionUpdate.addDeletedFireMissionToDeletedFireMissions(
                    FireSupportUtil.createDeletedFireMission(existingFireMission.get()));
            }
        }
    }

    /**
     * Add fire missions determined as either added or updated to the lists of new or updated FireMissionItems found in
     * fireMissionUpdate.
     * <p>
     * A fire mission is determined as new when it is not already present in the fire mission store and no deleted
     * fire mission with equal {@link UUID} exists with a more recent last modified time stamp. It is identified as
     * updated when an existing fire mission with identical {@link UUID} is found, differs from the incoming fire
     * mission and has not been deleted.
     *
     * @param fireMissions      the fire missions to add or update
     * @param fireMissionUpdate the fire mission update to update with added or updated fire missions
     * @param source            the source of the command update model
     */
    private void identifyAddedOrUpdatedFireMissions(List<FireMissionItem> fireMissions,
                                                     FireMissionUpdate fireMissionUpdate,
                                                     ModelUpdateSource source) {

        for (FireMissionItem fireMission : fireMissions) {
            // Validation runs before this mission touches either store. If it throws, earlier
            // missions in this call have already updated the STC store, but nothing reaches the
            // main store and nothing is published.
            FireSupportUtil.validateFm(fireMission);
            Optional<FireMissionItem> existingFireMission = fireMissionStore.getFireMission(fireMission.getUUID());

            if (!existingFireMission.isPresent()) {
                // The STC store is written even if the mission is then discarded as an older copy
                // of a deleted mission.
                fireMissionStore.updateStcStore(fireMission, source);
                handleNoExistingFireMission(fireMissionUpdate, fireMission);
            } else {
                // The LOCAL fields that are not part of the STC fire mission must be updated before adding the incoming fire mission to the STC store
                updateLocalFields(fireMission, existingFireMission.get(), source);

                fireMissionStore.updateStcStore(fireMission, source);

                // For STC updates the local fields were just copied from the existing mission, so
                // only STC-carried fields can make the two differ. Equal missions produce no
                // update entry.
                if (!FireSupportUtil.fmsAreEqual(existingFireMission.get(), fireMission)) {
                    handleUpdateOfAlreadyExistingFireMission(fireMissionUpdate, fireMission);
                }
            }
        }
    }

    private void handleUpdateOfAlreadyExistingFireMission(FireMissionUpdate fireMissionUpdate, FireMissionItem fireMission) {
        // A mission that still has a tombstone is never reported as updated.
        if (!getDeletedFireMission(fireMission).isPresent()) {
            fireMissionUpdate.addFireMissionToUpdatedFireMissions(fireMission);
        }
    }

    private void handleNoExistingFireMission(FireMissionUpdate fireMissionUpdate, FireMissionItem fireMission) {
        Optional<DeletedFireMissionItem> deletedFireMission = getDeletedFireMission(fireMission);

        if (deletedFireMission.isPresent()) {
            // A fire mission with the identical id has been marked for deletion
            handleCreatedFireMissionHasBeenDeleted(fireMissionUpdate, fireMission, deletedFireMission.get());
        } else {
            // This must be a new fire mission
            fireMissionUpdate.addFireMissionToNewFireMissions(fireMission);
        }
    }

    private void handleCreatedFireMissionHasBeenDeleted(FireMissionUpdate fireMissionUpdate, FireMissionItem fireMission,
                                                         DeletedFireMissionItem deletedFireMission) {

        // The comparison is strict. For example, with a deletion at lastModified 1000, an incoming
        // copy at 1000 stays deleted, while 1001 is re-added and its tombstone cleared.
        if (deletedFireMission.getLastModified() < fireMission.getLastModified()) {
            //the fire mission is newer than the deletion, so it is added again
            fireMissionUpdate.addFireMissionToNewFireMissions(fireMission);
            deletedFireMissionsMap.remove(fireMission.getUUID());
        }
    }

    /**
     * The lookup is by UUID only. The result is empty for a mission that was never deleted or has
     * since been re-added.
     */
    public Optional<DeletedFireMissionItem> getDeletedFireMission(FireMissionItem fireMission) {
        return Optional.ofNullable(deletedFireMissionsMap.get(fireMission.getUUID()));
    }

    /**
     * Create a fire mission.
     *
     * @param newFireMissionItem mission to create
     * @param source the source of the command update model
     */
    public void createFireMission(FireMissionItem newFireMissionItem, ModelUpdateSource source) {
        // This call uses the same classification as updateFireMission. If the UUID already exists
        // it becomes an update, and if it is unknown it becomes a creation.
        updateFireMissionModel(Collections.singletonList(newFireMissionItem), Collections.emptyList(), Collections.emptyList(), source);
    }

    /**
     * Updates a fire mission.
     *
     * @param updateFireMission mission to update
     * @param source the source of the command update model
     */
    public void updateFireMission(FireMissionItem updateFireMission, ModelUpdateSource source) {
        updateFireMissionModel(Collections.emptyList(), Collections.singletonList(updateFireMission), Collections.emptyList(), source);
    }

    /**
     * Delete a fire mission.
     *
     * @param fireMissionId uuid of fire mission to delete
     * @param source the source of the command update model
     */
    public void deleteFireMission(UUID fireMissionId, ModelUpdateSource source) {
        // Deleting an unknown UUID changes nothing and publishes nothing.
        updateFireMissionModel(Collections.emptyList(), Collections.emptyList(), Collections.singletonList(fireMissionId), source);
    }

    private void updateLocalFields(FireMissionItem fireMission, FireMissionItem existingFM, ModelUpdateSource sources) {
        /*
        Some of the local fields are not part of the stc fire mission.
        These fields need to be transferred to the updated fire mission before updating the stc store in order to not lose the local data
        **/

        if (sources.equals(ModelUpdateSource.STC)) {
            // Only STC updates take these three values from the existing mission, overwriting the
            // incoming ones. For any other source the incoming values are kept.
            fireMission.setLockedForUserInput(existingFM.isLockedForUserInput());
            fireMission.setMethodOfControlTimeDif(existingFM.getMethodOfControlTimeDif());
            fireMission.setAdjustment(existingFM.getAdjustment());
        }
    }

    public void revertFmToLastReceivedFromStc(UUID fmId, boolean timedOut, TransactionType transactionType, boolean lockFmForUserInput) {

        /*
         * get the last fire mission received from STC, update the model and publish a RejectedFireMissionNotification
         **/

        final Optional<FireMissionItem> lastFmFromStc = fireMissionStore.getLastFromStc(fmId);

        if (lastFmFromStc.isPresent()) {

            final FireMissionItem fireMissionFromStc = lastFmFromStc.get();

            // This applies the STC copy as a SYSTEM update. That update, and its
            // FireMissionUpdateNotification, happens before the RejectedFireMissionNotification
            // below is published.
            handleLockedForUserInput(fireMissionFromStc, lockFmForUserInput);

            notificationService.publish(new RejectedFireMissionNotification(
                new RejectedFireMission(fireMissionFromStc, transactionType, timedOut)));
        } else {
			/*
			There is nothing received from STC about this fire mission in the modelStore,
			so the local fire mission is deleted.
			 */
            Optional<FireMissionItem> existingFireMission = fireMissionStore.getFireMission(fmId);

            if (existingFireMission.isPresent()) {
                // Deleting as SYSTEM also leaves a tombstone. A later STC copy is then accepted
                // only if its lastModified is newer than the local mission's.
                deleteFireMission(existingFireMission.get().getUUID(), ModelUpdateSource.SYSTEM);
            }
        }

    }

    @Override
    public void transactionResultsReceived(List<TransactionIdResultItem> transactionResults) {
        for (TransactionIdResultItem tr : transactionResults) {

            if (!tr.hasSucceeded()) {
                // A failed result always reverts with TransactionType.UPDATE. The lock is set when
                // other transmissions for the same object are still ongoing.
                revertFmToLastReceivedFromStc(FireSupportUtil.fromStcIdToUuid(tr.getObjectId()), tr.isTimedOut(), TransactionType.UPDATE, transactionModel.hasOngoingTransmissions(tr.getObjectId()));
            } else {
                Optional<FireMissionItem> existingFireMission = fireMissionStore.getFireMission(FireSupportUtil.fromStcIdToUuid(tr.getObjectId()));
                // On success, the lock stays on only while further transmissions for this object
                // are pending.
                existingFireMission.ifPresent(fireMission -> handleLockedForUserInput(fireMission, transactionModel.hasOngoingTransmissions(tr.getObjectId())));
            }
        }
    }

    private void handleLockedForUserInput(FireMissionItem fireMission, boolean lockFm) {
        fireMission.setLockedForUserInput(lockFm);
        updateFireMission(fireMission, ModelUpdateSource.SYSTEM);
    }

}
