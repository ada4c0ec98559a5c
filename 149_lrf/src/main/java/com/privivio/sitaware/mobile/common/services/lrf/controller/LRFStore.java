package com.privivio.sitaware.mobile.common.services.lrf.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.lrf.model.LRFModel;
import com.privivio.sitaware.mobile.common.services.lrf.notification.LRFChanges;
import com.privivio.sitaware.mobile.common.services.lrf.notification.LRFUpdateNotification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class that acts as a store for LRF models
 */
@Singleton
public class LRFStore {

    /**
     * Keyed by measurement time, so a model with the same timestamp replaces the earlier one. All
     * access is synchronized on this map.
     */
    private final Map<Long, LRFModel> modelMap = new HashMap<>();

    private final NotificationService notificationService;

    @Inject
    public LRFStore(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    /**
     * Replaces the whole set. Example: store {10, 20} updated with {20, 30} publishes only 30, and
     * 10 is dropped without any notification.
     */
    public void addModels(Collection<LRFModel> updatedModels) {
        synchronized (modelMap) {
            List<LRFModel> newMeasurements = new ArrayList<>();

            // Determine and note new models by checking current models against the new set by timestamp
            updatedModels.stream().filter(lrfModel -> !modelMap.containsKey(lrfModel.getMeasurementTime()))
                    .forEach(newMeasurements::add);

            // Clear the current model map and add the new set of models
            modelMap.clear();
            // New models are found before the map is cleared, so the clear must stay after that
            // check.
            updatedModels.forEach(lrfModel -> modelMap.put(lrfModel.getMeasurementTime(), lrfModel));

            // Notify the new models
            notifyMeasurements(newMeasurements);
        }
    }

    public Collection<LRFModel> getModels() {
        synchronized (modelMap) {
            // Returns a copy of the map's values.
            return new ArrayList<>(modelMap.values());
        }
    }

    /**
     * Notify on LRF measurements
     */
    private void notifyMeasurements(List<LRFModel> lrfModels) {

        // Nothing is published when no timestamps are new, so a poll with unchanged data stays
        // silent.
        if (lrfModels.isEmpty()) {
            return;
        }

        LRFChanges lrfChanges = new LRFChanges();
        lrfChanges.setMeasurements(lrfModels);

        notificationService.publish(new LRFUpdateNotification(lrfChanges));

    }
}
