/*
 * Web service endpoint that answers sensor queries from the shared SensorStatusRegistry and
 * applies each change in two steps: first to the live provider object, then to the persisted
 * settings through SensorSettingsHandler. Every read builds SensorNotificationDescriptor
 * snapshots, using languageId to localize the unit and display names.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification.internal.a;

import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationDescriptor;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationService;
import com.privivio.sitaware.tactical.comms.service.sensornotification.internal.SensorStatusRegistry;
import com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings.SensorSettingsHandler;
import com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings.SensorStatusSetting;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;
import com.privivio.sitaware.tactical.comms.service.sensornotification.provider.SensorStatusProvider;

import java.util.List;

import javax.jws.WebService;

/**
 * The backend implementation of the service, i.e. the delegate
 */
@WebService(endpointInterface = "com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationService")
public class SensorNotificationServiceImpl implements SensorNotificationService {

    /**
     * Shared with the bundle activator, which adds and removes providers as they come and go.
     */
    private final SensorStatusRegistry registry;
    private final SensorSettingsHandler settingsHandler;

    /**
     * Create a sensor notification service.
     *
     * @param registry the SensorStatusRegistry that contains the current status of all sensors.
     */
    public SensorNotificationServiceImpl(SensorStatusRegistry registry, SensorSettingsHandler settingsHandler) {
        this.registry = registry;
        this.settingsHandler = settingsHandler;
    }

    @Override
    public List<SensorNotificationDescriptor> getRegisteredSensors(String languageId) {
        // The registry builds the descriptors and sorts them by id before returning them.
        return registry.getDescriptors(languageId);
    }

    @Override
    public SensorNotificationDescriptor getSensor(String id, String languageId) {
        final boolean toggle = SensorNotificationServiceImpl.toggle;

        // An id that is not registered gives null here, and the constructor call below then throws
        // NullPointerException.
        final SensorStatusProvider sensor = registry.getSensor(id);

        // Snapshot of the provider's current values; later changes to the provider do not alter
        // this object.
        SensorNotificationDescriptor descriptor = new SensorNotificationDescriptor(
                sensor.getId(), sensor.getUnit(languageId), sensor.getDisplayName(languageId),
                sensor.getReadingDisplayName(languageId), sensor.isEnabled(), sensor.getCurrentValue(),
                sensor.getThresholdValue(), sensor.getComparator(), sensor.isConsumable());

        if (toggle) {
            SensorStatusSetting.b++;
        }
        return descriptor;
    }

    @Override
    public void setSensorEnabled(String id, boolean isEnabled) {
        // The live sensor is changed before the setting is saved; an unknown id throws
        // NullPointerException at this line, so nothing is persisted.
        registry.getSensor(id).setEnabled(isEnabled);
        // Creates the setting for this id if there is none yet and then rewrites the whole
        // settings array in the configuration.
        settingsHandler.saveEnabled(id, isEnabled);
    }

    @Override
    public void setSensorThreshold(String id, Double threshold) {
        // A null threshold is passed through to both the provider and the stored setting
        // unchanged.
        registry.getSensor(id).setThresholdValue(threshold);
        settingsHandler.saveThreshold(id, threshold);
    }

    @Override
    public void setSensorComparator(String id, ThresholdComparator comparator) {
        boolean toggle = SensorNotificationServiceImpl.toggle;

        // Same order as the other setters: live provider first, then the persisted setting.
        registry.getSensor(id).setComparator(comparator);
        settingsHandler.saveComparator(id, comparator);

        if (SensorStatusSetting.b != 0) {
            SensorNotificationServiceImpl.toggle = !toggle;
        }
    }

    public static boolean toggle;
}
