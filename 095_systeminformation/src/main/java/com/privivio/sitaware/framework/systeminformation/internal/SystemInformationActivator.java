/*
 * Registers the system information service, exposing it over REST or as a plain OSGi service
 * depending on a configuration setting. When the setting is true, registration waits until the
 * HTTP service tracker adds a service; otherwise one implementation is registered directly in
 * onStart.
 */
package com.privivio.sitaware.framework.systeminformation.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.systeminformation.SystemInformationService;
import com.privivio.sitaware.framework.systeminformation.settings.SystemInformationSettings;
import com.privivio.sitaware.framework.utility.registration.AbstractHttpServiceTracker;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.osgi.framework.ServiceReference;

/**
 * An activator for exposing the SystemInformationService via OSGi.
 */
public class SystemInformationActivator extends SitawareBundleActivator {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // ConfigurationService is listed here because onStart fetches it with getService and reads
        // a setting from it.
        return new ArrayList<>(Collections.singletonList(ConfigurationService.class));
    }

    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);
        Boolean shouldStartRestServices = configurationService.readSetting(SystemInformationSettings.SHOULD_START_REST_SERVICES);

        // Boolean.TRUE.equals sends both false and a null setting to the plain registration
        // branch, avoiding an unboxing failure.
        if (Boolean.TRUE.equals(shouldStartRestServices)) {
            registerServiceTracker(new AbstractHttpServiceTracker(getContext()) {
                @Override
                public Object addingService(ServiceReference reference) {
                    // Each addingService call creates two separate implementation instances, one
                    // for each REST registration.
                    registerAsRestServiceSingleContext(SystemInformationService.class, new SystemInformationServiceImpl(), null, false);
                    registerAsRestService(SystemInformationService.class, new SystemInformationServiceImpl(),null);
                    return super.addingService(reference);
                }
            });
        } else {
            registerService(SystemInformationService.class, new SystemInformationServiceImpl());
        }
    }
}
