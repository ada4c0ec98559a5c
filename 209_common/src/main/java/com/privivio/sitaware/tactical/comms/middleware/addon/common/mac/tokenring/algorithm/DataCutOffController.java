/*
 * Keeps the token ring algorithm's timers from expiring while data traffic is cut off. On a
 * cut-off start it extends all timers by 3000 ms at once. It then schedules a repeating task that
 * keeps pushing them forward by the time elapsed since its previous run. This continues until a
 * finished or timed-out event cancels the task, or until the cut-off has lasted past the
 * configured timeout. The single scheduled future is the only state, replaced or cleared on each
 * event.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DataCutOffDetectionEvent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains logic for dealing with data cut off.
 */

public class DataCutOffController {
    private final static Logger logger = LoggerFactory.getLogger(DataCutOffController.class);

    private final TimerHelper timerHelper;
    private final ScheduledExecutorService scheduledExecutorService;
    private final TokenRingAlgorithm tokenRingAlgorithm;

    /**
     * Handle of the repeating extension task; null while no cut-off is being tracked. It is read
     * and written without synchronization.
     */
    private ScheduledFuture<?> timerExtendingTask;

    /**
     * Constructor
     *
     * @param timerHelper            Timer Helper
     * @param scheduledExecutorService   Scheduled Executor Service
     * @param tokenRingAlgorithm   TokenRingAlgorithm instance
     */
    public DataCutOffController(TimerHelper timerHelper, ScheduledExecutorService scheduledExecutorService,
                                TokenRingAlgorithm tokenRingAlgorithm) {
        this.timerHelper = timerHelper;
        this.scheduledExecutorService = scheduledExecutorService;
        this.tokenRingAlgorithm = tokenRingAlgorithm;
    }

    /**
     * Method handling data cut off events
     *
     * @param event Data cut off event
     */
    public void handleDataCutOff(final DataCutOffDetectionEvent event) {
        switch (event) {
        case CutOffStarted: {
            // A second start cancels the running task so that only one task extends timers;
            // passing false lets a run already in progress finish.
            if (timerExtendingTask != null) {
                logger.warn("Data cut off was detected while timer extending task was already running. The " +
                        "task will be cancelled and new one will be started.");
                timerExtendingTask.cancel(false);
            }
            // A fixed up-front extension of 3000 ms, applied before the periodic task is
            // scheduled.
            tokenRingAlgorithm.extendAllTimers(3000);
            final long cutOffTime = SystemTimeProvider.getSystemTime();
            // Runs at a fixed period of timerHelper.getMs(3) milliseconds, with the first run
            // immediately.
            timerExtendingTask = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {

                // Time of the previous run; zero marks the first run, which then measures from
                // cutOffTime instead.
                private long lastExtensionTime = 0;
                @Override
                public void run() {
                    try {

                        if (lastExtensionTime == 0) {
                            lastExtensionTime = cutOffTime;
                        }

                        final long now = SystemTimeProvider.getSystemTime();

                        // Once past the cut-off timeout the task keeps running but only logs, so
                        // timers are no longer held back until an event cancels it.
                        if (now - cutOffTime > timerHelper.getDataCutOffTimeoutMs()) {
                            logger.warn("Data traffic has been cut off for '" + (now - cutOffTime) / 1000 +
                                    "' seconds. The algorithm timers will no longer be extended.");
                        } else {
                            // Extends by the wall time since the previous run, so timers
                            // effectively stand still. Example: runs at cutOffTime+0 and
                            // cutOffTime+30 give 0 (skipped) and 30 ms. Gaps of 0 or 1 ms are
                            // skipped.
                            final int msToExtend = (int) (now - lastExtensionTime);
                            if (msToExtend > 1) {
                                tokenRingAlgorithm.extendAllTimers(msToExtend);
                            }
                        }

                        // Updated even when the extension was skipped, so a skipped gap is not
                        // added to the next one.
                        lastExtensionTime = now;
                    } catch (Throwable e) {
                        // Logging instead of rethrowing keeps the task alive, because an exception
                        // escaping a fixed-rate task suppresses all of its later runs.
                        logger.error("An error occurred while extending timers.", e);
                    }
                }

            }, 0, timerHelper.getMs(3), TimeUnit.MILLISECONDS);

            break;
        }
        // Falls through to CutOffFinished so the task is cancelled after the warning.
        case CutOffTimedOut:
            logger.warn("Data traffic cut off timeout was reached. The algorithm timers will no longer be " +
                    "extended, - and data will be allowed.");
        case CutOffFinished:
            if (timerExtendingTask != null) {
                timerExtendingTask.cancel(false);
            }
            // Cleared so that the next CutOffStarted does not treat an old task as still running.
            timerExtendingTask = null;
            break;
        default:
            break;
        }
    }
}
