/*
 * Keeps the target store, the used-name registry and STC in step when targets are created, updated
 * or deleted by the user or by STC. Every entry point funnels into updateTargetModel, which first
 * sorts incoming items into a TargetUpdate (new, updated, deleted) by comparing them with the
 * store, timestamps and recent user deletions. It then applies deletes, creations and updates in
 * that order and publishes one TargetUpdateNotification. Number clashes favour recorded targets,
 * else the larger first long of the id.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget.TargetUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget.TargetUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.provider.NatoTargetNameProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.TargetStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetChangeSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class TargetController {
    private static final Logger logger = LoggerFactory.getLogger(TargetController.class);
    private final NatoTargetNameProvider nameProvider;
    private final TargetStore targetStore;
    private final NotificationService notificationService;

    private final TargetStcController targetStcController;
    /**
     * Maps UUID to deletion time. Entries are added only when the user deletes a recorded target,
     * and removed only when a later-modified copy revives that UUID.
     */
    private final Map<UUID, Long> deletedTargetsMap = new HashMap<>();

    @Inject
    public TargetController(NatoTargetNameProvider nameProvider,
            TargetStore targetStore,
            NotificationService notificationService,
            TargetStcController targetStcController) {
        this.nameProvider = nameProvider;
        this.targetStore = targetStore;
        this.notificationService = notificationService;
        this.targetStcController = targetStcController;
    }

    /**
     * With source STC, addOrUpdateToStc sends nothing back and handleTargetDelete records no
     * deletion time.
     */
    public void modelUpdatedFromStc(TargetChangeSet targetChangeSet) {
        // This method updates the model from updates provided by STC
        updateTargetModel(
                FireSupportUtil.stcTargetsToTargetItems(targetChangeSet.getCreated()),
                FireSupportUtil.stcTargetsToTargetItems(targetChangeSet.getUpdated()),
                FireSupportUtil.stcIdsToUuids(targetChangeSet.getDeleted()),
                ModelUpdateSource.STC);
    }

    /**
     * Update the target model with the provided (new, updated or removed) targets.
     * The update model is published with notification using the target update dto.
     *
     * @param addTargets the added targets.
     * @param updateTargets the updated targets.
     * @param deleteTargets the removed targets.
     * @param source the source of the model update.
     */
    public void updateTargetModel(List<TargetItem> addTargets,
            List<TargetItem> updateTargets,
            List<UUID> deleteTargets,
            ModelUpdateSource source) {
        // All sorting happens before any store change, so every decision sees the store as it was
        // at call start; an added item whose UUID is already stored is handled as an update.
        TargetUpdate targetUpdate = new TargetUpdate();
        identifyAddedOrUpdatedTargets(addTargets, targetUpdate);
        identifyAddedOrUpdatedTargets(updateTargets, targetUpdate);
        identifyDeletedTargets(deleteTargets, targetUpdate);

        // Deletes run first so a clash loser's number is released before the winner registers it;
        // when every item was dropped, nothing is applied or published.
        if (targetUpdate.hasContent()) {
            for (UUID deletedTargetId: targetUpdate.getDeletedTargets()) {
                handleTargetDelete(deletedTargetId, source);
            }
            for (TargetItem newTarget: targetUpdate.getNewTargets()) {
                handleTargetCreation(newTarget, source);
            }
            for (TargetItem updatedTarget: targetUpdate.getUpdatedTargets()) {
                handleTargetUpdate(updatedTarget, source);
            }

            notificationService.publish(new TargetUpdateNotification(targetUpdate));
        }
    }

    /**
     * Single-item wrappers; the item still passes the full sorting and may be dropped.
     */
    public void createTarget(TargetItem target, ModelUpdateSource source) {
        updateTargetModel(Collections.singletonList(target), Collections.emptyList(), Collections.emptyList(), source);
    }

    public void updateTarget(TargetItem target, ModelUpdateSource source) {
        updateTargetModel(Collections.emptyList(), Collections.singletonList(target), Collections.emptyList(), source);
    }

    public void deleteTarget(UUID targetId, ModelUpdateSource source) {
        updateTargetModel(Collections.emptyList(), Collections.emptyList(), Collections.singletonList(targetId), source);
    }

    /**
     * Ids already in deletedTargetsMap are skipped, so a repeated user delete is not applied
     * twice; unknown ids are ignored by handleTargetDelete but still appear in the notification.
     */
    private void identifyDeletedTargets(List<UUID> deletedTargetIds, TargetUpdate targetUpdate) {
        for (UUID deletedId: deletedTargetIds) {
            if (!targetHasBeenDeleted(deletedId)) {
                targetUpdate.addTargetIdToDeletedTargets(deletedId);
            }
        }
    }

    /**
     * Items with a non-null number the name provider rejects are dropped with an error log, while
     * a null number is let through; the rest are routed by whether their UUID is stored.
     */
    private void identifyAddedOrUpdatedTargets(List<TargetItem> targets, TargetUpdate targetUpdate) {
        for (TargetItem target: targets) {
            FireSupportUtil.validateTarget(target);
            if (!targetNumberIsValid(target.getTargetId())) {
                continue;
            }

            Optional<TargetItem> existingTarget = targetStore.getTarget(target.getUUID());
            if (existingTarget.isPresent()) {
                handleTargetAlreadyExist(targetUpdate, target, existingTarget.get());
            } else {
                handleTargetDoesntExist(targetUpdate, target);
            }
        }
    }

    /**
     * A recently user-deleted UUID goes to the revert check; a number held by another UUID goes to
     * clash resolution as a creation; otherwise the item is new.
     */
    private void handleTargetDoesntExist(TargetUpdate targetUpdate, TargetItem target) {
        if (targetHasBeenDeleted(target.getUUID())) {
            handleTargetHasAlreadyBeenDeleted(targetUpdate, target);
        } else if (targetWithSameNameAndDifferentIdExists(target)) {
            handleTargetWithSameNameExists(targetUpdate, target, false);
        } else {
            targetUpdate.addTargetToNewTargets(target);
        }
    }

    /**
     * Acts only when the incoming item wins: the current holder is queued for deletion and the
     * item is queued as updated or new per isUpdate. A losing item is dropped without a log.
     */
    private void handleTargetWithSameNameExists(TargetUpdate targetUpdate, TargetItem target, boolean isUpdate) {
        Optional<TargetItem> existingTargetWithSameName = getTargetWithSameNameAndDifferentId(target);

        if (existingTargetWithSameName.isPresent() && shouldDeleteExistingTarget(target, existingTargetWithSameName.get())) {
            targetUpdate.addTargetIdToDeletedTargets(existingTargetWithSameName.get().getUUID());
            if (isUpdate) {
                targetUpdate.addTargetToUpdatedTargets(target); // Since an old target has been deleted: Update target
            } else {
                targetUpdate.addTargetToNewTargets(target); // Since an old target has been deleted: Create target
            }
        }
    }

    /**
     * Revival needs a lastModified later than the deletion time and no other target holding the
     * number; removing the entry lets later updates be handled normally.
     */
    private void handleTargetHasAlreadyBeenDeleted(TargetUpdate targetUpdate, TargetItem target) {
        if (shouldRevertDeletionOfTarget(target)) {
            targetUpdate.addTargetToNewTargets(target); 		//Create
            deletedTargetsMap.remove(target.getUUID());
        } else {
            logger.debug(String.format("not able to create Target with target number: %s since target has been deleted recently", target.getTargetId()));
        }
    }

    /**
     * If the number changed and another target holds it, clash resolution decides and the
     * timestamp check is skipped. Otherwise only a strictly newer lastModified queues an update,
     * so a re-sent unchanged item is ignored.
     */
    private void handleTargetAlreadyExist(TargetUpdate targetUpdate, TargetItem updatedTarget, TargetItem existingTarget) {
        if (!updatedTarget.getTargetId().equals(existingTarget.getTargetId()) && targetWithSameNameAndDifferentIdExists(updatedTarget)) {
            handleTargetWithSameNameExists(targetUpdate, updatedTarget, true); // This is an Update
            return;
        }

        if (existingTargetIsOlder(updatedTarget, existingTarget)) {
            targetUpdate.addTargetToUpdatedTargets(updatedTarget); 	   			//Update target
        }
    }

    /**
     * True for null, so items without a number are not rejected here.
     */
    private boolean targetNumberIsValid(String targetNumber) {
        if (targetNumber != null && !nameProvider.isValid(targetNumber)) {
            logger.error(String.format("Target number: %s is not valid. It must start with 2 characters and end with 4 digits", targetNumber));
            return false;
        }
        return true;
    }

    private boolean shouldRevertDeletionOfTarget(TargetItem target) {
        return deletedTargetIsOlder(target) && !targetWithSameNameAndDifferentIdExists(target);
    }

    /**
     * addOrUpdateToStc may set a new id and lastModified on the item, so the store receives the
     * changed item.
     */
    private void handleTargetCreation(TargetItem newTargetItem, ModelUpdateSource source) {
        nameProvider.addUsedName(newTargetItem.getTargetId());
        addOrUpdateToStc(newTargetItem, source);
        targetStore.createTarget(newTargetItem);
    }

    /**
     * Only recorded targets that did not come from STC are sent; the passed item is changed in
     * place before sending.
     */
    private void addOrUpdateToStc(TargetItem target, ModelUpdateSource source) {
        if (target.isRecordedTarget() && source != ModelUpdateSource.STC) {
            target.setId(FireSupportUtil.toStcIdFromUuid(target.getUUID()));
            target.setLastModified(FireSupportUtil.updateLastModified(target.getLastModified()));
            targetStcController.addOrUpdateTarget(target);
        }
    }

    private boolean targetWithSameNameAndDifferentIdExists(TargetItem target) {
        Optional<TargetItem> targetWithSameName = targetStore.getTargetByTargetNumber(target.getTargetId());
        return targetWithSameName.isPresent() && !targetWithSameName.get().getUUID().equals(target.getUUID());
    }


    /**
     * A missing UUID is ignored. The name is released for any source, but the deletion time is
     * kept and STC told only for recorded targets the user deleted.
     */
    private void handleTargetDelete(UUID targetId, ModelUpdateSource source) {
        Optional<TargetItem> targetItem = targetStore.getTarget(targetId);
        if (targetItem.isPresent()) {
            nameProvider.releaseName(targetItem.get().getTargetId());
            targetStore.deleteTarget(targetId);
            if (targetItem.get().isRecordedTarget() && source == ModelUpdateSource.USER) {
                deletedTargetsMap.put(targetId, SystemTimeProvider.getTime());
                targetStcController.deleteTarget(targetItem.get());
            }
        }
    }

    /**
     * The stored copy is read before updateTarget replaces it, so the old number can be released
     * when it changed.
     */
    private void handleTargetUpdate(TargetItem target, ModelUpdateSource source) {
        Optional<TargetItem> existingTarget = targetStore.getTarget(target.getUUID());
        if (existingTarget.isPresent() && !existingTarget.get().getTargetId().equals(target.getTargetId())) {
            nameProvider.releaseName(existingTarget.get().getTargetId());
            nameProvider.addUsedName(target.getTargetId());
        }
        addOrUpdateToStc(target, source);
        targetStore.updateTarget(target);
    }

    private Optional<TargetItem> getTargetWithSameNameAndDifferentId(TargetItem target) {
        Optional<TargetItem> targetWithSameName = targetStore.getTargetByTargetNumber(target.getTargetId());

        if (targetWithSameName.isPresent() && !targetWithSameName.get().getUUID().equals(target.getUUID())) {
            return targetWithSameName; // Is not this target
        }

        return Optional.empty(); // No other target uses this target number
    }

    /**
     * Example: existing recorded, new not → false, new rejected; existing not recorded, new
     * recorded → true. If both match, ids 5 vs 7 delete the existing target, and a tie keeps it.
     */
    private boolean shouldDeleteExistingTarget(TargetItem newTarget, TargetItem existingTarget) {
        if (existingTarget.isRecordedTarget() ^ newTarget.isRecordedTarget()) {
            return !existingTarget.isRecordedTarget(); 	// XOR ensures: if existingTarget is Recorded: Reject, otherwise: accept 'newTarget'
        }

        return existingTarget.getId().getFirstLong() < newTarget.getId().getFirstLong(); // Accept in latest
    }

    /**
     * Expects the UUID to be in deletedTargetsMap, as handleTargetDoesntExist checks first; equal
     * times keep the deletion.
     */
    private boolean deletedTargetIsOlder(TargetItem newTarget) {
        return deletedTargetsMap.get(newTarget.getUUID()) < newTarget.getLastModified();
    }

    private boolean existingTargetIsOlder(TargetItem newTarget, TargetItem existingTarget) {
        return existingTarget.getLastModified() < newTarget.getLastModified();
    }

    private boolean targetHasBeenDeleted(UUID targetId) {
        return deletedTargetsMap.containsKey(targetId);
    }

    /**
     * Registers the target numbers of all stored targets as used in the name provider.
     */
    public void addExistingTargetsToNameProvider() {
        for (TargetItem existingTarget: targetStore.getAllTargets()) {
            nameProvider.addUsedName(existingTarget.getTargetId());
        }
    }
}
