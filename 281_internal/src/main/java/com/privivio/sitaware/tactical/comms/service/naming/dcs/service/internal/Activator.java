/*
 * Creates and publishes the naming DCS service when the bundle starts. getRequiredServices names
 * the two services that onStart later fetches with getService. onStart reads the naming DCS QoS
 * priority from configuration and builds a NamingDcsServiceImpl with it. It then registers that
 * instance under the NamingDcsService interface.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link BundleActivator} for naming DCS service.
 */
@DontObfuscateClass
public class Activator extends SitawareBundleActivator {

	private static final Logger logger = LoggerFactory.getLogger(Activator.class);

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // These are exactly the two classes that onStart fetches through getService, so this list
        // must stay in step with those calls.
        return Arrays.asList(
                NetworkServiceFactory.class,
                ConfigurationService.class
        );
    }

    @Override
	protected void onStart() throws Exception {
		logger.debug("NamingDcsService - On start called");

		NetworkServiceFactory networkServiceFactory = getService(NetworkServiceFactory.class);

        // Get QOS priority 
        ConfigurationService configurationService = getService(ConfigurationService.class);
        // The priority is handed to every encoder and every wrapped object that the service
        // creates.
        int namingDcsQosPriority = configurationService.readSetting(FftServerSettings.NAMING_DCS_QOS_PRIORITY);

        // Create naming DCS service
        NamingDcsServiceImpl namingDcsService = new NamingDcsServiceImpl(networkServiceFactory, namingDcsQosPriority);

		// The service is registered before it has joined the DCS, because joining happens in
		// addNamingPayloadClassDescriptor. Until then its DCS-backed calls throw
		// IllegalStateException.
		registerService(NamingDcsService.class, namingDcsService);
		logger.debug("NamingDcsService - Service Registered");
	}

}
