package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.DeletedGunItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun.GunUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun.GunUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store.GunStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunChangeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A controller which receives changes to guns, applies them to the gun store and then publishes
 * the changes in a {@link GunUpdateNotification}
 */
@Singleton
public class GunStoreController {

    private final GunStore gunStore;
    private final NotificationService notificationService;
    /**
     * Markers for deleted guns, keyed by FFT id, so that a later create or update older than the
     * deletion is not applied. An entry is removed only when a newer create for the same id
     * arrives.
     */
    private final Map<Long, DeletedGunItem> deletedGunsMap = new HashMap<>();

    /**
     * Instantiates a new {@link GunStoreController}
     *
     * @param gunStore            the store from which guns can be retrieved, stored, updated and build
     * @param notificationService the notification service used to send notifications about changes in the store
     */
    @Inject
    public GunStoreController(GunStore gunStore, NotificationService notificationService) {
        this.gunStore = gunStore;
        this.notificationService = notificationService;
    }

    /**
     * Applies the requested changes to the gun store and publishes them in a {@link GunUpdateNotification}
     * if anything changed.
     *
     * @param gunsCreated A list of gun items which has been added to the store.
     * @param gunsUpdated A list of gun items which has been changed in the store.
     * @param gunsDeleted A list of fft ids of gun which has been deleted from the store.
     * @param source      the source of the changes in the gun store
     */
    private void updateGuns(List<GunItem> gunsCreated, List<GunItem> gunsUpdated, List<Long> gunsDeleted, ModelUpdateSource source) {
        // All changes are classified against the current store first, then applied, then published
        // in a single notification.
        GunUpdate update = new GunUpdate();
        identifyAddedOrUpdatedGuns(gunsCreated, update, source);
        identifyAddedOrUpdatedGuns(gunsUpdated, update, source);
        identifyDeletedGuns(gunsDeleted, update);
        // No GunUpdateNotification is sent when the batch changed nothing.
        if (update.hasContent()) {
            // Deletions are applied before creations and updates.
            for (DeletedGunItem deletedGunItem : update.getDeletedGunItems()) {
                deleteGuns(deletedGunItem);
            }
            for (GunItem newGun : update.getCreatedGunItems()) {
                gunStore.createGun(newGun);
            }
            for (GunItem updatedGunItem : update.getUpdatedGunItems()) {
                gunStore.updateGun(updatedGunItem);
            }
            notificationService.publish(new GunUpdateNotification(update));
        }
    }

    private void deleteGuns(DeletedGunItem deletedGunItem) {
        Optional<GunItem> gunItem = gunStore.getGun(deletedGunItem.getFftId());
        if (gunItem.isPresent()) {
            // A marker is recorded only for a gun still present in the store.
            deletedGunsMap.put(gunItem.get().getFftId(), deletedGunItem);
            gunStore.deleteGun(gunItem.get().getFftId());
        }
    }

    private void identifyDeletedGuns(List<Long> gunsDeleted, GunUpdate update) {
        for (Long gunsFftId : gunsDeleted) {
            Optional<GunItem> gunItem = gunStore.getGun(gunsFftId);
            // Ids not in the store are ignored, so deleting an unknown gun publishes nothing.
            gunItem.ifPresent(item -> update.deleteGunItem(FireSupportUtil.createDeletedItem(item)));
        }

    }

    private void identifyAddedOrUpdatedGuns(List<GunItem> changedGuns, GunUpdate update, ModelUpdateSource source) {

        for (GunItem gunItem : changedGuns) {
            // Each item is validated before any lookup or write.
            FireSupportUtil.validateGun(gunItem);

            Optional<GunItem> existingGun = gunStore.getGun(gunItem.getFftId());
            if (!existingGun.isPresent()) {
                // The STC store is written for every incoming gun, including ones not reported as
                // added or updated.
                gunStore.updateStcStore(gunItem, source);
                nonExistingGunFireMission(update, gunItem);
            } else {
                // This must run before updateStcStore so that the item carries the local lock
                // state when it is written.
                updateLocalFields(gunItem, source);
                gunStore.updateStcStore(gunItem, source);
                // Unchanged guns are still stored but not reported.
                if (!FireSupportUtil.gunsAreEqual(existingGun.get(), gunItem)) {
                    updateOfExistingGunFireMission(update, gunItem);
                }
            }
        }
    }

    private void updateOfExistingGunFireMission(GunUpdate update, GunItem gunItem) {
        //Will not update gun if it has been deleted
        if (!getDeletedGun(gunItem).isPresent()) {
            update.updateGunItem(gunItem);
        }
    }

    private void nonExistingGunFireMission(GunUpdate update, GunItem gunItem) {
        Optional<DeletedGunItem> deletedGun = getDeletedGun(gunItem);

        if (deletedGun.isPresent()) {
            createdGunFireMissionDeleted(update, gunItem, deletedGun.get());
        } else {
            update.addGunItem(gunItem);
        }
    }

    private void createdGunFireMissionDeleted(GunUpdate update, GunItem gunItem, DeletedGunItem deletedGunItem) {
        // A gun with a deletion marker is re-created only if it is strictly newer than the
        // deletion. E.g. deleted at 1000 and created at 1000 is dropped; created at 1001 is
        // accepted and clears the marker.
        if (deletedGunItem.getLastModified() < gunItem.getLastModified()) {
            update.addGunItem(gunItem);
            deletedGunsMap.remove(gunItem.getFftId());
        }
    }

    public Optional<DeletedGunItem> getDeletedGun(GunItem gunItem) {
        return Optional.ofNullable(deletedGunsMap.get(gunItem.getFftId()));
    }

    /**
     * This method is called when guns are changed in the STC. The changes are applied to the gun store
     * and published.
     *
     * @param update Collection of changes to the underlying model.
     */
    public void modelUpdatedFromStc(GunChangeSet update) {
        List<GunItem> gunsCreated = new ArrayList<>();
        List<GunItem> gunsUpdated = new ArrayList<>();
        List<Long> gunsDeleted = new ArrayList<>();
        if (!update.getCreated().isEmpty()) {
            for (Gun gun : update.getCreated()) {
                // Created and updated STC guns are both stamped with the current system time and
                // not locked. Both are passed as updates, and a store lookup decides whether each
                // one is new or existing.
                gunsUpdated.add(new GunItem(gun, SystemTimeProvider.getTime(), false));
            }
        }

        if (!update.getUpdated().isEmpty()) {
            for (Gun gun : update.getUpdated()) {
                gunsUpdated.add(new GunItem(gun, SystemTimeProvider.getTime(), false));
            }
        }
        if (!update.getDeleted().isEmpty()) {
            gunsDeleted.addAll(update.getDeleted());
        }
        // The STC source makes existing guns keep their local lock state.
        updateGuns(gunsCreated, gunsUpdated, gunsDeleted, ModelUpdateSource.STC);
    }

    /**
     * Applies a created gun to the gun store.
     *
     * @param gunItem specifying the gun item created
     * @param source  the source of the update
     */
    public void createGun(GunItem gunItem, ModelUpdateSource source) {
        updateGuns(Collections.singletonList(gunItem), Collections.emptyList(), Collections.emptyList(), source);
    }

    /**
     * Applies an updated gun to the gun store.
     *
     * @param gunItem specifying the gun item updated
     * @param source  the source of the update
     */
    public void updateGun(GunItem gunItem, ModelUpdateSource source) {
        updateGuns(Collections.emptyList(), Collections.singletonList(gunItem), Collections.emptyList(), source);
    }

    /**
     * Applies a deleted gun to the gun store.
     *
     * @param fftId  specifying the gun item deleted
     * @param source the source of the update
     */
    public void deleteGun(Long fftId, ModelUpdateSource source) {
        updateGuns(Collections.emptyList(), Collections.emptyList(), Collections.singletonList(fftId), source);
    }

    // On updates from the STC the locally held lock state of the existing gun is kept.
    private void updateLocalFields(GunItem gunItem, ModelUpdateSource sources) {
        // Only STC updates are patched. Local updates keep the lock state they carry.
        if (sources.equals(ModelUpdateSource.STC)) {
            Optional<GunItem> existingGunItem = gunStore.getGun(gunItem.getFftId());
            existingGunItem.ifPresent(gun -> gunItem.setLockedForUserInput(gun.isLockedForUserInput()));
        }
    }
}
