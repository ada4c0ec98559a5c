/*
 * Keeps the client's map of fire plans keyed by UUID and keeps the fire missions inside each plan
 * in step with FireMissionStoreController. Changes arrive from the STC layer through
 * modelUpdatedFromStc, from single create, update or delete calls, and from transaction results,
 * which reach transactionResultsReceived because the constructor registers this object with
 * TransactionModel. Every change to the map goes through updateFirePlanModel. It applies creates,
 * then updates, then deletes, pushes the matching fire mission changes, and publishes one
 * FirePlanUpdateNotification. A failed transaction is undone by
 * revertFirePlanToLastReceivedFromStc, which restores the last plan seen from STC, or deletes or
 * re-creates the local one.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan.FirePlanUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan.FirePlanUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan.RejectedFirePlan;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan.RejectedFirePlanNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.FireMissionStoreController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionIdResultItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModelObserver;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanChangeSet;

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

/**
 * Controller for fire plan. Also controls fire mission from fire plan.
 */
@Singleton
public class FirePlanController implements TransactionModelObserver {
  private final NotificationService notificationService;
  private final SystemSettings systemSettings;
  private final TransactionModel transactionModel;
  private final FireMissionStoreController fireMissionStoreController;
  private final FirePlanStcController firePlanStcController;
  /**
   * Current fire plans by UUID. The mission sync reads the previous version of a plan from here,
   * so a plan must still be in this map when its missions are diffed or removed.
   */
  private final Map<UUID, FirePlanItem> firePlanItems = new HashMap<>();

  @Inject
  public FirePlanController(NotificationService notificationService,  SystemSettings systemSettings,
                            TransactionModel transactionModel, FireMissionStoreController fireMissionStoreController,
                            FirePlanStcController firePlanStcController) {
    this.notificationService = notificationService;
    this.systemSettings = systemSettings;
    this.transactionModel = transactionModel;
    this.fireMissionStoreController = fireMissionStoreController;
    this.firePlanStcController = firePlanStcController;
    // Registration happens before the constructor returns, and it is what routes transaction
    // results to transactionResultsReceived.
    transactionModel.putTransactionModelObserver(this);
  }

  /**
   * Stc fire plan model has been updated
   *
   * @param firePlanChangeSet changeset from stc layer
   */
  public void modelUpdatedFromStc(FirePlanChangeSet firePlanChangeSet) {
    // Created and updated STC plans are converted using the local callsign, and deleted STC ids
    // are mapped to UUIDs, so the STC copy takes the same path as local edits, tagged with source
    // STC.
    updateFirePlanModel(FireSupportUtil.stcFirePlansToFirePlanItems(firePlanChangeSet.getCreated(), systemSettings.getCallsign()),
            FireSupportUtil.stcFirePlansToFirePlanItems(firePlanChangeSet.getUpdated(), systemSettings.getCallsign()),
            FireSupportUtil.stcIdsToUuids(firePlanChangeSet.getDeleted()),
            ModelUpdateSource.STC);
  }

  /**
   * Updates the fire plan data model
   * @param newFirePlans new fire plans
   * @param updatedFirePlans updated fire plans
   * @param deletedFirePlans deleted fire plans id's
   * @param source source of update
   */
  public void updateFirePlanModel(List<FirePlanItem> newFirePlans, List<FirePlanItem> updatedFirePlans, List<UUID> deletedFirePlans, ModelUpdateSource source) {
    // FirePlanUpdate takes the updated, deleted and new lists in that order, which differs from
    // this method's parameter order.
    FirePlanUpdate firePlanUpdate = new FirePlanUpdate(updatedFirePlans, deletedFirePlans, newFirePlans);
    // Creates run before updates, so a plan that is created and updated in the same call is
    // already in the map when its update is diffed.
    if (firePlanUpdate.hasContent()) {
      for (FirePlanItem firePlanItem : firePlanUpdate.getNewFirePlans()) {
        handleFirePlanCreate(firePlanItem, source);
      }

      for (FirePlanItem firePlanItem : firePlanUpdate.getUpdatedFirePlans()) {
        handleFirePlanUpdate(firePlanItem, source);
      }

      for (UUID deletedFirePlanId : firePlanUpdate.getDeletedFirePlans()) {
        handleFirePlanDelete(deletedFirePlanId, source);
      }
    }
    // This is published even when hasContent is false, so listeners also receive a notification
    // for an empty change set.
    notificationService.publish(new FirePlanUpdateNotification(firePlanUpdate));
  }

  /**
   * Create a fire plan.
   * @param firePlan fire plan to create
   * @param source source of update
   */
  public void createFirePlan(FirePlanItem firePlan, ModelUpdateSource source) {
    // Single-item wrappers route through updateFirePlanModel, so each one also syncs missions and
    // publishes one notification.
    updateFirePlanModel(Collections.singletonList(firePlan), Collections.emptyList(), Collections.emptyList(), source);
  }

  /**
   * Update a fire plan.
   * @param firePlan fire plan to update
   * @param source source of update
   */
  public void updateFirePlan(FirePlanItem firePlan, ModelUpdateSource source) {
    updateFirePlanModel(Collections.emptyList(), Collections.singletonList(firePlan), Collections.emptyList(), source);
  }

  /**
   * Delete a fire plan.
   * @param firePlanId id of fire plan to delete
   * @param source source of update
   */
  public void deleteFirePlan(UUID firePlanId, ModelUpdateSource source) {
    updateFirePlanModel(Collections.emptyList(), Collections.emptyList(), Collections.singletonList(firePlanId), source);
  }
  
  /**
   * Gets the fire plan items.
   * @return the fire plan items
   */
  public Map<UUID, FirePlanItem> getFirePlanItems() {
    // Returns the live map, not a copy, so changes made through it skip the mission sync and the
    // notification.
    return firePlanItems;
  }
  
  private void handleFirePlanDelete(UUID firePlanUUID, ModelUpdateSource source) {
    // Missions are removed first because removeFirePlanFireMissions looks the plan up in the map
    // entry that the next line removes.
    removeFirePlanFireMissions(firePlanUUID, source);
    firePlanItems.remove(firePlanUUID);
  }

  private void handleFirePlanCreate(FirePlanItem firePlanItem, ModelUpdateSource source) {
    // A create for a UUID that is already present overwrites the entry and only adds missions,
    // without removing the missions of the earlier plan.
    firePlanItems.put(firePlanItem.getUUID(), firePlanItem);
    createFirePlanFireMissions(firePlanItem, source);
  }

  private void handleFirePlanUpdate(FirePlanItem firePlanItem, ModelUpdateSource source) {
    // The diff must see the previous plan, so it runs before the replace. For a UUID that is not
    // in the map, the diff returns early and replace does nothing, so the update is dropped.
    firePlanUpdatedAddUpdateOrDeleteFireMissions(firePlanItem, source);
    firePlanItems.replace(firePlanItem.getUUID(), firePlanItem);
  }
  
  private void createFirePlanFireMissions(FirePlanItem firePlanItem, ModelUpdateSource source) {
    List<FireMissionItem> addedFireMissionItems = new ArrayList<>();
    for (FirePlanFireMissionItem addedFireMissionItem : firePlanItem.getFirePlanFireMissionItems()) {
      // The STC id is derived from the UUID and written onto the plan's own mission object, which
      // is then wrapped with the local callsign and the owning plan's UUID.
      addedFireMissionItem.setId(FireSupportUtil.toStcIdFromUuid(addedFireMissionItem.getUUID()));
      addedFireMissionItems.add(new FireMissionItem(addedFireMissionItem, systemSettings.getCallsign(), firePlanItem.getUUID()));
    }
    fireMissionStoreController.updateFireMissionModel(addedFireMissionItems, Collections.emptyList(), Collections.emptyList(), source);
  }
  
  private void removeFirePlanFireMissions(UUID firePlanUuid, ModelUpdateSource source) {
    FirePlanItem removedFirePlan = firePlanItems.get(firePlanUuid);
    // A plan that is not in the map has no known missions, so the mission store is not called.
    if (removedFirePlan != null) {
      List<UUID> removedFireMissionItems = new ArrayList<>();
      for (FirePlanFireMissionItem removedFireMissionItem : removedFirePlan.getFirePlanFireMissionItems()) {
        removedFireMissionItems.add(removedFireMissionItem.getUUID());
      }
      fireMissionStoreController.updateFireMissionModel(Collections.emptyList(), Collections.emptyList(), removedFireMissionItems, source);
    }
  }
  
  private void firePlanUpdatedAddUpdateOrDeleteFireMissions(FirePlanItem firePlanItem, ModelUpdateSource source) {
    FirePlanItem oldFirePlan = firePlanItems.get(firePlanItem.getUUID());
    if (oldFirePlan == null) {
      return;
    }
    // Missions are matched by UUID only. For example, with an old plan {A, B} and a new plan {B,
    // C}, deleted is [A], added is [C], and updated below is [B]. Every mission that is kept is
    // sent as an update, whether or not it changed.
    List<FirePlanFireMissionItem> deleted = oldFirePlan.getFirePlanFireMissionItems().stream()
      .filter(oldFireMission ->
        firePlanItem.getFirePlanFireMissionItems().stream()
          .noneMatch(newFireMission ->
            newFireMission.getUUID().equals(oldFireMission.getUUID())))
      .collect(Collectors.toList());

    List<UUID> deletedUuids = new ArrayList<>();
    for (FirePlanFireMissionItem deletedFireMission : deleted) {
      deletedUuids.add(deletedFireMission.getUUID());
    }

    // Each filter scans the other list once per element, so the cost grows with the product of the
    // two list sizes.
    List<FirePlanFireMissionItem> added = firePlanItem.getFirePlanFireMissionItems().stream()
      .filter(newFireMission ->
        oldFirePlan.getFirePlanFireMissionItems().stream()
          .noneMatch(oldFireMission ->
            oldFireMission.getUUID().equals(newFireMission.getUUID())))
      .collect(Collectors.toList());

    List<FireMissionItem> addedFireMissionItems = new ArrayList<>();
    for (FirePlanFireMissionItem addedFireMissionItem : added) {
      addedFireMissionItem.setId(FireSupportUtil.toStcIdFromUuid(addedFireMissionItem.getUUID()));
      addedFireMissionItems.add(new FireMissionItem(addedFireMissionItem, systemSettings.getCallsign(), firePlanItem.getUUID()));
    }

    // The added instances come from this same list, so removeAll leaves only the missions whose
    // UUIDs existed in the old plan.
    List<FirePlanFireMissionItem> updated = new ArrayList<>(firePlanItem.getFirePlanFireMissionItems());
    updated.removeAll(added);

    List<FireMissionItem> updatedFireMissionItems = new ArrayList<>();
    for (FirePlanFireMissionItem updatedFireMissionItem : updated) {
      updatedFireMissionItem.setId(FireSupportUtil.toStcIdFromUuid(updatedFireMissionItem.getUUID()));
      updatedFireMissionItems.add(new FireMissionItem(updatedFireMissionItem, systemSettings.getCallsign(), firePlanItem.getUUID()));
    }
    // All three mission lists go to the store in one call.
    fireMissionStoreController.updateFireMissionModel(addedFireMissionItems,updatedFireMissionItems, deletedUuids, source);
  }

  @Override
  public void transactionResultsReceived(List<TransactionIdResultItem> transactionResults) {
    for (TransactionIdResultItem tr : transactionResults) {
      // Results carry STC object ids, which are mapped back to UUIDs. Results for plans that are
      // not in the map are ignored.
      Optional<FirePlanItem> firePlan = Optional.ofNullable(firePlanItems.get(FireSupportUtil.fromStcIdToUuid(tr.getObjectId())));
      // A failure is always reverted as an UPDATE, so a plan that STC has seen is restored to that
      // copy, and one it has not seen is deleted. The lock stays on while other transmissions for
      // the object are pending.
      if (!tr.hasSucceeded()) {
        firePlan.ifPresent(firePlanItem ->
                revertFirePlanToLastReceivedFromStc(firePlanItem, tr.isTimedOut(), TransactionType.UPDATE, transactionModel.hasOngoingTransmissions(tr.getObjectId())));
      } else {
        // On success only the lock flag is refreshed. It becomes false once TransactionModel has
        // no transmissions left for the object, and the plan is republished with source SYSTEM.
        firePlan.ifPresent(firePlanItem ->
                handleLockedForUserInput(firePlanItem, transactionModel.hasOngoingTransmissions(tr.getObjectId())));
      }
    }
  }

  /**
   * Reverts the fire plan item to the last received fire plan.
   * @param isTimedOut true if transaction timed out, false otherwise
   */
  public void revertFirePlanToLastReceivedFromStc(FirePlanItem firePlanItem, boolean isTimedOut, TransactionType transactionType, boolean lockFmForUserInput) {
    // There are four outcomes. With an STC copy and an UPDATE, the copy is restored. Without an
    // STC copy, the local plan is deleted with no rejection notice. With an STC copy and a CREATE,
    // a rejection is published and the plan is deleted. With an STC copy and any other type, such
    // as DELETE, a rejection is published and the local item is created again.
    Optional<FirePlan> stcFirePlan = Optional.ofNullable(firePlanStcController.getLastStcFirePlan(firePlanItem.getUUID()));
    if (stcFirePlan.isPresent() && transactionType == TransactionType.UPDATE) {
      FirePlanItem lastFirePlanFromStc = new FirePlanItem(stcFirePlan.get(), systemSettings.getCallsign());
      notificationService.publish(new RejectedFirePlanNotification(new RejectedFirePlan(lastFirePlanFromStc, transactionType, isTimedOut)));
      lastFirePlanFromStc.setLockedForUserInput(lockFmForUserInput);
      // updateFirePlan diffs the missions against the rejected local version, so missions added
      // locally are deleted and missions removed locally are sent again.
      updateFirePlan(lastFirePlanFromStc, ModelUpdateSource.SYSTEM);
    } else if (!stcFirePlan.isPresent()) {
      deleteFirePlan(firePlanItem.getUUID(), ModelUpdateSource.SYSTEM);
    } else if (transactionType == TransactionType.CREATE) {
      notificationService.publish(new RejectedFirePlanNotification(new RejectedFirePlan(firePlanItem, transactionType, isTimedOut)));
      deleteFirePlan(firePlanItem.getUUID(), ModelUpdateSource.SYSTEM);
    } else {
      notificationService.publish(new RejectedFirePlanNotification(new RejectedFirePlan(firePlanItem, transactionType, isTimedOut)));
      // This puts the item back into the map and adds all of its missions to the mission store
      // again.
      createFirePlan(firePlanItem, ModelUpdateSource.SYSTEM);
    }
  }

  private void handleLockedForUserInput(FirePlanItem firePlanItem, boolean lockFm) {
    // The item comes from the map, so it is changed in place. The diff then compares the plan with
    // itself and resends every mission as an update.
    firePlanItem.setLockedForUserInput(lockFm);
    updateFirePlan(firePlanItem, ModelUpdateSource.SYSTEM);
  }
}
