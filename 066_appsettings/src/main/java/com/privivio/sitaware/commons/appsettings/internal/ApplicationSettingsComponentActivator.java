package com.privivio.sitaware.commons.appsettings.internal;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator which will register the ApplicationSettingsComponentImpl service when its bundle is started.
 */
public class ApplicationSettingsComponentActivator implements BundleActivator {

    /**
     * This is where the OSGi service will be registered.
     */
    private Registrations registrations;
    /**
     * This is the instance of the service
     */
    private ApplicationSettingsComponent appSettings;

    /**
     * Constructor
     */
    public ApplicationSettingsComponentActivator() {
        registrations = new Registrations();
    }

    /**
     * Start bundle by registering the service when all needed services are available.
     *
     * @param context bundle context
     */
    @Override
    public void start(BundleContext context) {
        // Listen for the ConfigurationService
        MultiServiceListener serviceListener = new MultiServiceListener() {
            // Runs only after the ConfigurationService has become available. Each call creates a
            // new component instance and adds a new service registration to the same list.
            @Override
            protected void register(BundleContext context) {

                // Setup the service helper
                ApplicationSettingsUtil.setConfigurationService(getService(ConfigurationService.class));

                // The helper is given the ConfigurationService before the component is
                // constructed, so it already holds the service when the new instance is created.
                appSettings = new ApplicationSettingsComponentImpl();

                // Publish the service
                registrations.add(BMServiceUtil.registerService(context, ApplicationSettingsComponent.class, appSettings));
            }
        };

        // Let the above listener wait for the ConfigurationService
        serviceListener.register(context, ConfigurationService.class);

        // Add to list of registrations
        registrations.add(serviceListener);
    }

    /**
     * Stop bundle by unregister all services.
     *
     * @param context bundle context
     */
    @Override
    public void stop(BundleContext context) {
        // This removes both the service listener and the published component service, because
        // start() added both to this one list.
        registrations.unregisterAll();
        // Cleared only after unregistering, so no published service still refers to this instance.
        appSettings = null;
    }
}
