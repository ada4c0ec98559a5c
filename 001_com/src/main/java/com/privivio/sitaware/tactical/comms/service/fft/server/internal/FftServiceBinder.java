package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking.TrackCacheService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Utility class for registration of the system status provider of the track cache.
 */
class FftServiceBinder {

    /**
     * Number of seconds between attempts to publish services
     */
    public static final int PUBLISH_PERIOD_SECONDS = 5;

    /**
     * Bundle context for which publishing occurs
     */
    private final BundleContext bundleContext;

    /**
     * Periodic task used to check the track cache and activate/deactivate
     * binding at certain intervals
     */
    private final ScheduledExecutorService executor;

    /**
     * Registration of the service for SystemStatusProvider
     */
    private ServiceRegistration<?> registration = null;

    /**
     * Constructs a binder using the common shared executor.
     *
     * @param bundleContext context for which to register services
     * @throws NoClassDefFoundError if an error occurred using the
     * ExecutorServiceFactory.
     */
    FftServiceBinder(BundleContext bundleContext) throws NoClassDefFoundError {
        // Shares the main scheduled executor rather than owning one, so the binder never shuts it
        // down.
        this(bundleContext, ExecutorServiceFactory.getMainScheduledExecutorService());
    }

    /**
     * Constructs using an externally provided executor. This allows for the
     * monitoring of the track cache to be controlled externally.
     *
     * @param bundleContext the context to publish on
     * @param executor scheduled executor used to monitor the TrackCacheService,
     * cannot be null
     */
    FftServiceBinder(BundleContext bundleContext, ScheduledExecutorService executor)
            throws NoClassDefFoundError {

        // The executor must be non-null; it is only used when schedulePublishing is called.
        this.bundleContext = bundleContext;
        this.executor = executor;
    }

    /**
     * Activates publishing
     *
     * @param trackCacheService Track cache service for publishing
     * @param trackService Track service for publishing
     * @param missionManager Mission manager for publishing
     */
    void schedulePublishing(final TrackCacheService trackCacheService,
            final TrackService trackService, final MissionManager missionManager) {

        // Runs immediately, then 5 seconds after each run ends. Fixed delay means runs of this
        // task never overlap, so the registration field is touched by one run at a time.
        // Registration follows the cache's active flag on every cycle.
        executor.scheduleWithFixedDelay(() -> {

            if (trackCacheService.getTrackCache().hasActiveIds()) {
                // The track cache service must also implement ExternalTrackService. If the cast
                // fails, the exception suppresses all later runs of this scheduled task.
                registerService((ExternalTrackService) trackCacheService, trackService, missionManager);
            } else {
                unregisterService();
            }

        }, 0, PUBLISH_PERIOD_SECONDS, TimeUnit.SECONDS);
    }
    /**
     * Registers the system status provider for the track cache, if not already registered
     *
     * @param trackCacheService Track cache passed to the status provider
     * @param trackService Track service passed to the status provider
     * @param missionManager Mission manager passed to the status provider
     */
    private void registerService(
            final ExternalTrackService trackCacheService,
            final TrackService trackService,
            final MissionManager missionManager) {

        // Keeps at most one status provider registered however many cycles see the cache active.
        if (registration != null) {
            return;
        }
        final com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking.TrackCacheStatusProvider statusProvider =
                new com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking.TrackCacheStatusProvider(
                trackCacheService, trackService, missionManager);

        registration = BMServiceUtil.registerService(bundleContext, SystemStatusProvider2.class, statusProvider);
    }

    /**
     * Unregisters the service from the bundle context, if it exists
     */
    private void unregisterService() {
        if (registration == null) {
            return;
        }
        // Clearing the reference lets a later active cycle register a fresh provider.
        registration.unregister();
        registration = null;
    }
}
