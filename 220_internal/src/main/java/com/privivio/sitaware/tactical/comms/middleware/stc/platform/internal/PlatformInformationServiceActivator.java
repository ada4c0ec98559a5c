/*
 * Starts the platform information service when the bundle starts. It picks the STC or SHC variant
 * from the application type, builds that variant from the configuration service and registers it.
 * Unless the short installation id is configured as fixed, it also registers the same object as
 * the collision detection consumer, so that a detected collision can replace its short id.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.platform.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.platform.PlatformSettings;
import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.internalapi.ShortInstallationIdCollisionDetectionConsumer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Activator class for PlatformInformationService.
 *
 */
@DontObfuscateClass
public class PlatformInformationServiceActivator extends SitawareBundleActivator {

    private static final String APP_TYPE_STC = "STC";
    private static final String APP_TYPE_SHC = "SHC";

    /**
     * Declares ConfigurationService as the one required service, which onStart then fetches with
     * getService.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return new ArrayList<Class<?>>() {
            {
                add(ConfigurationService.class);
            }
        };
    }

    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);
       
        PlatformInformationServiceImpl<?> platformInformationService = null;
        
        // STC is checked before SHC, and both checks compare ApplicationType.get() with the
        // constants ignoring case, so a value of "stc" also selects the STC variant.
        if (isStc()) {
            platformInformationService = PlatformInformationServiceUtil.createStcPlatformInformationService(configurationService);
        } else if (isSHC()) {
            platformInformationService = PlatformInformationServiceUtil.createShcPlatformInformationService(configurationService);
        } else {
        	logger.error("Unknown Platform type, no ids created");
        }

        registerService(PlatformInformationService.class, platformInformationService);
        // When SHORT_INSTALLATION_ID_FIXED is set, no collision consumer is registered, so no
        // collision report can reach the service and change the configured short id.
        if (!configurationService.readSetting(PlatformSettings.SHORT_INSTALLATION_ID_FIXED)) {
            registerIdCollisionDetectionConsumer(platformInformationService);
        }
    }

    private void registerIdCollisionDetectionConsumer(PlatformInformationServiceImpl<?> platformInformationService) {
        registerService(ShortInstallationIdCollisionDetectionConsumer.class, platformInformationService);
    }
    
    private boolean isSHC() {
        return APP_TYPE_SHC.equalsIgnoreCase(ApplicationType.get());
    }
    
    public boolean isStc() {
        return APP_TYPE_STC.equalsIgnoreCase(ApplicationType.get());
    }
  
}
