/*
 * Adapts the SensorNotificationService to the SensorNotificationClient interface. Read calls pass
 * the default locale's language to the service and wrap each returned descriptor in a
 * SensorStatusModelImpl snapshot. The write calls send only the model's id to the service, so any
 * other values the model holds play no part.
 */
package com.privivio.sitaware.bm.sensor.client.internal;

import com.privivio.sitaware.bm.sensor.client.SensorNotificationClient;
import com.privivio.sitaware.bm.sensor.client.SensorStatusModel;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationDescriptor;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationService;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implementation of the client for the sensor notification service.
 */
public class SensorNotificationClientImpl implements SensorNotificationClient {

    private final SensorNotificationService sensorService;

    /**
     * Package-private, so code outside this package obtains the client through the registered
     * service rather than by constructing it.
     */
    SensorNotificationClientImpl(SensorNotificationService sensorService) {
        this.sensorService = sensorService;
    }

    @Override
    public List<SensorStatusModel> getRegisteredSensors() {
        // The language is the default Locale's language code, for example "en", and is fixed at
        // the moment of each call.
        List<SensorNotificationDescriptor> sensors = sensorService.getRegisteredSensors(Locale.getDefault().getLanguage());

        // Defensively make sure we only return a non null value
        if (sensors == null) {
            // Callers always receive a list, but this empty list is immutable, while the normal
            // path returns a mutable ArrayList.
            return Collections.emptyList();
        }

        // Sized to the descriptor count, since exactly one model is built for each descriptor.
        List<SensorStatusModel> sensorModels = new ArrayList<>(sensors.size());
        for (SensorNotificationDescriptor sensor : sensors) {
            sensorModels.add(new SensorStatusModelImpl(sensor));
        }

        return sensorModels;
    }

    @Override
    public SensorStatusModel getSensor(String id) {
        // The result is a snapshot; it does not change when the sensor's state changes later.
        return new SensorStatusModelImpl(sensorService.getSensor(id, Locale.getDefault().getLanguage()));
    }

    @Override
    public void setSensorEnabled(SensorStatusModel sensor, boolean enabled) {
        // Only the id is read from the model, so a model fetched earlier still works here, but it
        // will not show the new value; call getSensor again to see it.
        sensorService.setSensorEnabled(sensor.getId(), enabled);
    }

    @Override
    public void setSensorThreshold(SensorStatusModel sensor, Double threshold) {
        sensorService.setSensorThreshold(sensor.getId(), threshold);
    }

    @Override
    public void setSensorComparator(SensorStatusModel sensor, ThresholdComparator comparator) {
        sensorService.setSensorComparator(sensor.getId(), comparator);
    }

}
