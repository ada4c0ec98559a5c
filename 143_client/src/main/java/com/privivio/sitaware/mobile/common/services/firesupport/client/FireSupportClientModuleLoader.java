/*
 * Starts the fire support client feature when its role is set in the system settings. It declares
 * the platform services it needs. On feature start it checks whether this node acts as forward
 * observer or gun commander. If either role is set, it fetches every needed service and passes
 * them all into one Dagger component. It then starts the shared client loader and exactly one role
 * loader, each given the same component and service registry. If neither role is set, it logs and
 * starts nothing, and stopping only logs.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.component.DaggerFireSupportServiceComponent;
import com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.component.FireSupportServiceComponent;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.FoClientLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedClientLoader;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class loads the Fire Support Client module and registers any required service.
 * It extends the FeatureModuleLoader class.
 */

public class FireSupportClientModuleLoader extends FeatureModuleLoader {
       private static final Logger logger = LoggerFactory.getLogger(FireSupportClientModuleLoader.class);

    public FireSupportClientModuleLoader() {
        // Passes the same "fire-support" key that onFeatureStart uses as the settings group in
        // both hasFeature calls.
        super("fire-support");
        logger.debug("Created FireSupportClientModuleLoader.");
    }

    /**
     * Get all required services used for the Fire Support Client.
     * @return  an Array of required services.
     */
    @Override
    protected Class<?>[] getRequiredFeatureServices() {
        // Keep this array in step with the getService calls in onFeatureStart, which fetch each of
        // these eleven types and pass them to the component factory.
        return new Class<?>[]{
                NotificationService.class,
                ConfigurationService.class,
                DatabaseService.class,
                FireSupportService.class,
                JsonService.class,
                SystemSettings.class,
                PersistenceStorageInternal.class,
                FireSupportFeatureAvailabilityService.class,
                TrackService.class,
                FeatureService.class,
                FcsIntegrationServiceApi.class
        };
    }

    /**
     * Check the Fire Support deployment in the system settings:
     * If deployment is Forward Observer "FoClientLoader" is instantiated, if deployment is Gun Commander
     * "GunCommanderClientLoader" is instantiated.
     */
    @Override
    protected void onFeatureStart() {
        // Retrieve service to check if Fire Support is deployed as Forward Observer or Gun Commander
        SystemSettings systemSettings = getService(SystemSettings.class);
        // Both flags can be true at once; the branch below then starts only the forward observer
        // client, because isClientFO is tested first.
        boolean isClientFO = systemSettings.hasFeature("fire-support", "forward-observer");
        boolean isClientGunCommander = systemSettings.hasFeature("fire-support", "gun-commander");

        // With neither role set, no component is built and no loader runs, so this method
        // registers nothing in the service registry.
        if (!isClientFO && !isClientGunCommander) {
            logger.debug("Unable to read if Fire Support deployment is Forward Observer or Gun Commander from system properties");
        } else {
            // Retrieve all required services
            NotificationService notificationService = getService(NotificationService.class);
            // Each fetched service goes to the factory as a bound instance, so any class the
            // component builds can inject it by its type.
            ConfigurationService configurationService = getService(ConfigurationService.class);
            DatabaseService databaseService = getService(DatabaseService.class);
            FireSupportService fireSupportService = getService(FireSupportService.class);
            JsonService jsonService = getService(JsonService.class);
            PersistenceStorageInternal persistenceStorageInternal = getService(PersistenceStorageInternal.class);
            FireSupportFeatureAvailabilityService fireSupportFeatureAvailabilityService = getService(FireSupportFeatureAvailabilityService.class);
            TrackService trackService = getService(TrackService.class);
            FcsIntegrationServiceApi fcsIntegrationServiceApi = getService(FcsIntegrationServiceApi.class);
            FeatureService featureService = getService(FeatureService.class);

            // Create the Dagger component
            FireSupportServiceComponent fireSupportComponent = DaggerFireSupportServiceComponent.factory().create(
                    notificationService,
                    configurationService,
                    databaseService,
                    fireSupportService,
                    jsonService,
                    systemSettings,
                    persistenceStorageInternal,
                    fireSupportFeatureAvailabilityService,
                    trackService,
                    fcsIntegrationServiceApi,
                    featureService
            );

            // Start Shared Client
            SharedClientLoader sharedClientLoader = new SharedClientLoader(fireSupportComponent);
            // The shared loader starts first, on the same component and registry that the role
            // loader below receives.
            sharedClientLoader.start(getServiceRegistry());

            // Start either FO or Gun Client
            if (isClientFO) {
                // Because the role loader is injected from the same component as the shared
                // loader, any binding scoped @Singleton is one object shared between them.
                FoClientLoader foClientLoader = new FoClientLoader(fireSupportComponent);
                foClientLoader.start(getServiceRegistry());
                logger.info("Started Fire Support Client as Forward Observer");
            } else {
                // Reached only when the gun commander role is set and the forward observer role is
                // not.
                GunCommanderClientLoader gunClientLoader = new GunCommanderClientLoader(fireSupportComponent);
                gunClientLoader.start(getServiceRegistry());
                logger.info("Started Fire Support Client as Gun Commander");
            }
        }
    }

    /**
     * Only writes a debug line; nothing started in onFeatureStart is stopped here.
     */
    @Override
    protected void onFeatureStopping() {
        logger.debug("Stopping FireSupportClientModuleLoader.");
    }
}
