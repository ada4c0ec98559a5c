package com.privivio.sitaware.mobile.common.services.lrf.controller;

import com.privivio.sitaware.mobile.common.services.lrf.model.LRFModel;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.Position;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handler class that provides utility functions for LRF measurement models
 */
@Singleton
public class LRFMeasurementHandler {
    /**
     * Holds the timestamps of measurements hidden from the GUI. Identity is by timestamp, so two
     * measurements with the same time are hidden together. All access is under this list's
     * monitor.
     */
    private final Collection<Long> removedMeasurements = new ArrayList<>();

    @Inject
    public LRFMeasurementHandler() {

    }

    /**
     * Filter out the measurements that have been requested to be removed
     * Clean up the list of removed measurements by removing each measurement that is no longer present
     * Convert the LRFMeasurement objects to models for displaying on the GUI layer
     *
     * @param updated A fresh set of measurements retrieved from the LRF service
     * @return The filtered list of measurements
     */
    public Collection<LRFModel> filterAndConvertMeasurements(Collection<LRFMeasurement2> updated) {
        Collection<LRFModel> convertedModels = new ArrayList<>();
        // Collects the hidden timestamps that the service still reports. Only these survive into
        // the next poll.
        Collection<Long> updatedRemoved = new ArrayList<>();
        // Example: hidden {10, 20} and updated times {10, 30} return a model for 30, and hidden
        // becomes {10}. Timestamp 20 is forgotten, so it would show again if it reappeared. An
        // empty update clears the hidden list.
        synchronized (removedMeasurements) {
            for (LRFMeasurement2 lrfMeasurement2 : updated) {
                // If the removedMeasurements set contains the time-stamp of the measurement, don't include it in the
                // list of models that will be returned, and add the measurement to the updated list
                if (removedMeasurements.contains(lrfMeasurement2.getMeasurementTime())) {
                    updatedRemoved.add(lrfMeasurement2.getMeasurementTime());
                } else {
                    convertedModels.add(convertMeasurement(lrfMeasurement2));
                }
            }

            // Clear out all formerly removed measurements from the set of removed measurement times
            removedMeasurements.clear();
            // Add back all currently removed measurements to the set of removed measurements
            removedMeasurements.addAll(updatedRemoved);
        }
        return convertedModels;
    }

    /**
     * Convert an LRF measurement from the STC LRF interface type to a target model for display on the GUI
     * @param measurement The LRF measurement to convert
     * @return The converted LRF model
     */
    private LRFModel convertMeasurement(LRFMeasurement2 measurement) {
        // Fields are copied one by one. The measurement position is rebuilt as a new Position, and
        // a null position leaves the model's unset.
        LRFModel lrfModel = new LRFModel();

        lrfModel.setMeasurementTime(measurement.getMeasurementTime());
        lrfModel.setBearing(measurement.getBearing());
        lrfModel.setDistance(measurement.getDistance());
        lrfModel.setLrfPosition(measurement.getLrfPosition());
        lrfModel.setMountingHeight(measurement.getMountingHeight());
        lrfModel.setAngleOverHorizon(measurement.getAngleOverHorizon());
        lrfModel.setHeightOverHorizon(measurement.getHeightOverHorizon());

        if (measurement.getMeasurementPosition() != null) {
            lrfModel.setMeasurementPosition(new Position(measurement.getMeasurementPosition().getLatitude(),
                    measurement.getMeasurementPosition().getLongitude(),
                    measurement.getMeasurementPosition().getAltitude()));
        }

        return lrfModel;
    }

    public void removeMeasurement(LRFMeasurement2 removed) {
        synchronized (removedMeasurements) {
            // The contains check keeps duplicate timestamps out of the list, so removing the same
            // measurement twice changes nothing.
            if (!removedMeasurements.contains(removed.getMeasurementTime())) {
                removedMeasurements.add(removed.getMeasurementTime());
            }
        }
    }
}
