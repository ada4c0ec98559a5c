package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for maintaining and updating the local Forward Observer object on the STC.
 */
@Singleton
public class ForwardObserverStcUpdater {

    private static final Logger logger = LoggerFactory.getLogger(ForwardObserverStcUpdater.class);

    private final ScheduledExecutorService scheduledExecutorService;
    private ScheduledFuture<?> scheduledFuture;

    /**
     * Time of the last successful send. It stays 0 until the first one, so early reschedules use
     * the short interval.
     */
    private long lastUpdated = 0L;
    private Runnable updateFoObjectRunnable;
    private final ForwardObserver forwardObserver;
    private volatile boolean stcConnected = false;

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, one hour.
     */
    protected final static long FO_UPDATE_INTERVAL = 1000 * 60 * 60;
    protected final static long SHORT_FO_UPDATE_INTERVAL = 20000L;

    public ForwardObserverStcUpdater(ScheduledExecutorService scheduledExecutorService,
            FireSupportService fireSupportService, SystemSettings systemSettings) {

        // This one object is sent on every run; only its lastModified changes between sends.
        forwardObserver = new ForwardObserver(systemSettings.getCallsign(), SystemTimeProvider.getTime(), null, null, null);
        this.scheduledExecutorService = scheduledExecutorService;

        setupFoRunnable(fireSupportService);
        // Scheduling begins inside the constructor: the first run is 1 ms later, whether or not
        // the STC is connected yet.
        start();
    }

    /**
     * Constructor.
     *
     * @param fireSupportService handler for STC interaction
     */
    @Inject
    public ForwardObserverStcUpdater(FireSupportService fireSupportService, SystemSettings systemSettings) {
        // The first constructor lets a different scheduler be passed in; this one creates its own.
        this(ExecutorServiceFactory.getScheduledExecutorService("ForwardObserverStcUpdater", 1),
                fireSupportService,
                systemSettings);
    }

    /**
     * Performs the actual adding or update of the local Forward Observer.
     *
     * @param fireSupportService handler for STC interaction
     */
    private void setupFoRunnable(FireSupportService fireSupportService) {
        updateFoObjectRunnable = () -> {

            try {
                if (stcConnected) {
                    long now = SystemTimeProvider.getTime();
                    forwardObserver.setLastModified(now);
                    fireSupportService.addForwardObserver(forwardObserver);
                    // Only a successful send moves lastUpdated, so while sends fail or the STC is
                    // disconnected, runs repeat every 20 s once an hour has passed.
                    lastUpdated = now;
                }
            } catch (FireSupportServiceException e1) {
                logger.error("Failed to update Forward Observer object on STC");
            } catch (RuntimeException e2) {
                logger.error("Unexpected error updating Forward Observer object on STC", e2);
            }
            // Runs after the catches so that an exception from the send does not end the update
            // chain.
            rescheduleFoUpdate();
        };
    }

    /**
     * Start the scheduled runnable
     */
    public void start() {
        scheduledFuture = scheduledExecutorService.schedule(updateFoObjectRunnable, 1L, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the scheduled runnable
     */
    public void stop() {
        // cancel(true) also interrupts a run in progress; calling start() again begins a new
        // chain.
        scheduledFuture.cancel(true);
    }

    /**
     * Reschedule the updates to the STC. If the last successful update is older than
     * FO_UPDATE_INTERVAL milliseconds, the next update is in SHORT_FO_UPDATE_INTERVAL
     * milliseconds; otherwise it is in FO_UPDATE_INTERVAL milliseconds.
     */
    private void rescheduleFoUpdate() {
        long now = SystemTimeProvider.getTime();
        // Example: last success at 0 ms. At 3,600,001 ms, 3,600,000 < now, so the next run is in
        // 20 s; at 1,000 ms, it is in one hour.
        long lastUpdatePlusInterval = lastUpdated + FO_UPDATE_INTERVAL;

        if (lastUpdatePlusInterval < now) {
            scheduledFuture = scheduledExecutorService.schedule(updateFoObjectRunnable, SHORT_FO_UPDATE_INTERVAL, TimeUnit.MILLISECONDS);
        } else {
            scheduledFuture = scheduledExecutorService.schedule(updateFoObjectRunnable, FO_UPDATE_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Enables communication with the STC service.
     *
     * @param stcConnected flag indicating if it is OK to send commands
     */
    public void setStcConnection(boolean stcConnected) {
        // Takes effect at the next scheduled run; nothing is sent immediately when this becomes
        // true.
        this.stcConnected = stcConnected;
    }
}
