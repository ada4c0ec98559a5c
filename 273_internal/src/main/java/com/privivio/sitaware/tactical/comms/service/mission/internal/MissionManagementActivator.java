/*
 * Starts the mission management service from the configuration service, StcManager and
 * performance-logging controller that it declares as required. It creates one executor and hands
 * it, with the configuration service and StcManager, to a new MissionManagerImpl, which it
 * registers as MissionManager. It then registers the "Mission" performance logger under
 * MissionPerfLogger's logger name and file pattern, and ties the executor's shutdown to bundle
 * stop. An IllegalArgumentException from any of these steps is logged, and startup ends without
 * rethrowing it.
 */
package com.privivio.sitaware.tactical.comms.service.mission.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SBA mission service bundle activator.
 
*/
@DontObfuscateClass
public class MissionManagementActivator extends SitawareBundleActivator {

    private static final Logger missionManagementActivatorLogger = LoggerFactory.getLogger(MissionManagementActivator.class);

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Each class listed here is fetched with getService in onStart, so the list must grow with
        // any new lookup there.
        return new ArrayList<>(Arrays.asList(
                ConfigurationService.class,
                StcManager.class, 
                PerformanceLoggingController.class));
    }

    @Override
    protected void onStart() {
        try {
            // The executor is created here so that the same instance reaches the manager and is
            // later shut down when the bundle stops.
            ExecutorService executorService = ExecutorServiceFactory.getExecutorService("MissionManagerExecutor", 1);
            registerService(MissionManager.class, new MissionManagerImpl(
                    getService(ConfigurationService.class),
                    getService(StcManager.class), 
                    executorService));
        
            getService(PerformanceLoggingController.class).registerPerformanceLogger("Mission",
                MissionPerfLogger.getLoggerName(),
                    MissionPerfLogger.FILE_NAME);
        
            // This is reached only if both registrations above succeed; a throw earlier in the
            // block skips it.
            addStoppableService(executorService::shutdown);
        } catch (IllegalArgumentException ex) {
            // Only IllegalArgumentException is caught; any other exception propagates out of
            // onStart.
            missionManagementActivatorLogger.error("Failed to start Mission Manager Service", ex);
        }
        
    }
}
