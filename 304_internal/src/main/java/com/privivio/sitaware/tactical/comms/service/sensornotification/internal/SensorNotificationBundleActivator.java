/*
 * Bundle activator that builds the sensor settings handler and registry, tracks
 * SensorStatusProvider services and publishes SensorNotificationServiceImpl as a web service. The
 * handler and registry are shared with the published service, so provider arrivals and removals
 * seen here change what that service reports. Each new provider gets its stored settings applied,
 * is added to the registry and is published again as a SystemStatusProvider. On removal the
 * provider leaves the registry and its stored setting is deleted. stopService does the same for
 * the provider it gets from getService.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationService;
import com.privivio.sitaware.tactical.comms.service.sensornotification.internal.a.SensorNotificationServiceImpl;
import com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings.SensorSettingsHandler;
import com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings.SensorStatusSetting;
import com.privivio.sitaware.tactical.comms.service.sensornotification.provider.SensorStatusProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Bundle activator for the sensor notification service
 */
public class SensorNotificationBundleActivator extends SitawareLicensedBundleActivator
        implements StoppableService,
        SitawareBundleActivator.IBmServiceListener<SensorStatusProvider> {

    /**
     * Assigned in onFeatureStart; stopService and the listener callback dereference it, so they
     * rely on that method having run first.
     */
    private SensorStatusRegistry registry;
    /**
     * Loads the stored per-sensor settings when it is constructed, and writes every change back
     * through ConfigurationService.
     */
    private SensorSettingsHandler settingsHandler;

    @Override
    protected Collection<String> getRequiredLicenses() {
        return Collections.singletonList("sitaware-frontline@version/vehicle-sensors");
    }

    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle() {
        // ConfigurationService is passed straight to the settings handler in onFeatureStart, and
        // SensorStatusProvider is the type this activator listens for.
        return Arrays.asList(
                ConfigurationService.class,
                // track sensors
                SensorStatusProvider.class);
    }

    @Override
    protected void onFeatureStart() {
        int counter = SensorStatusRegistry.counter;

        // Assemble the backend and perform the service registration
        settingsHandler = new SensorSettingsHandler(getService(ConfigurationService.class));
        // Both the handler and the registry are created before the listener is added, because
        // serviceAddedOrRemoved uses both of them.
        registry = new SensorStatusRegistry();

        // Register and start listening for sensors
        addServiceListener(this, SensorStatusProvider.class);

        // The service gets the same registry and handler objects, not copies, so later listener
        // updates show up in its answers.
        registerWebService(createService());

        addStoppableService(this);

        if (SensorStatusSetting.b != 0) {
            counter++;
            SensorStatusRegistry.counter = counter;
        }
    }

    /**
     * Create instance of the Sensor Notification Service.
     *
     * @return the service instance to register as a web service endpoint.
     */
    private SensorNotificationServiceImpl createService() {
        // Must run after both fields are assigned, or the service would hold nulls.
        return new SensorNotificationServiceImpl(registry, settingsHandler);
    }

    /**
     * Register the Sensor Notification Service as a web service. (SitawareBundleActivator method)
     *
     * @param service the service to use.
     */
    private void registerWebService(final SensorNotificationService service) {
        registerAsWebService(SensorNotificationService.class, service);
    }

    @Override
    public void stopService() {
        // Remove the tracked sensor and its setting
        registry.remove(getService(SensorStatusProvider.class));
        // The handler rewrites the configuration only if a setting for this sensor id existed.
        settingsHandler.removeSettingForSensor(getService(SensorStatusProvider.class));
    }

    @Override
    public void serviceAddedOrRemoved(SensorStatusProvider sensor, boolean serviceAdded) {
        if(serviceAdded) {
            // Stored settings are applied before registry.add, so the sensor has its saved
            // threshold, enabled flag and comparator by the time it is in the registry.
            settingsHandler.updateSensorFromSettings(sensor);
            registry.add(sensor);
            // The same provider object is published a second time under the SystemStatusProvider
            // interface.
            registerService(SystemStatusProvider.class, sensor);
            if (SensorStatusRegistry.counter == 0) {
                return;
            }
        }
        // The registry removes by sensor id, so any provider with the same id is dropped, not just
        // this exact instance.
        registry.remove(sensor);
        settingsHandler.removeSettingForSensor(sensor);
    }
}
