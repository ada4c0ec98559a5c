/*
 * Schedules periodic own-position reporting when the server settings enable it. A position update
 * filter is built from the configured refresh and accuracy limits. The OwnPositionReporter task is
 * given this instance and runs on a caller-supplied scheduled executor or on one created here.
 * Stopping the service shuts down only an executor this class created.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Position reporter logic for the FFT.
 */
public class FftPositionReporter implements StoppableService {
    final static Logger log = LoggerFactory.getLogger(FftPositionReporter.class);

    final PositionService positionService;

    final PositionUpdateFilter positionUpdateThrottle;

    private ScheduledExecutorService positionExecutor;

    /**
     * This flag is true only when the executor was created here, so a caller's executor is never
     * shut down.
     */
    private boolean ownExecutorCreated;

    final int reportRate;

    final DataManipulation dataManipulation;

    final FftDcsRegistry missionDcsRegistry;

    final PlatformInformationService platformInformationService;

    boolean positionReportEnabled = true;
    boolean active = true;

    /**
     * A null executor is passed, so when reporting is enabled the reporter creates and owns a
     * single-thread executor.
     */
    FftPositionReporter(PositionService positionService, DataManipulation dataManipulation,
                        int reportRate, FftDcsRegistry missionDcsRegistry,
                        PlatformInformationService platformInformationService, ConfigurationService configuration) {
        this(positionService, dataManipulation, reportRate, missionDcsRegistry, null, platformInformationService, configuration);
    }

    FftPositionReporter(PositionService positionService, DataManipulation dataManipulation, 
                        int reportRate, FftDcsRegistry missionDcsRegistry,
                        ScheduledExecutorService executor, PlatformInformationService platformInformationService, ConfigurationService configuration) {
        this.positionService = positionService;
        this.reportRate = reportRate;
        this.platformInformationService = platformInformationService;
        int reportMinRate = configuration.readSetting(FftServerSettings.MIN_OWN_POSITION_REFRESH_RATE).intValue();
        // The minimum refresh setting is read as seconds and becomes the delay between runs; for
        // example, 5 gives 5000 ms.
        long positionUpdateDelay = TimeUnit.SECONDS.toMillis(reportMinRate);
        this.dataManipulation = dataManipulation;
        this.missionDcsRegistry = missionDcsRegistry;

        this.positionUpdateThrottle =
                new PositionUpdateFilter(configuration.readSetting(FftServerSettings.MAX_OWN_POSITION_REFRESH_RATE).intValue(),
                        configuration.readSetting(FftServerSettings.MAXIMUM_ALLOWABLE_INACCURACY),
                                configuration.readSetting(FftServerSettings.OWN_POSITION_REFRESH_RATE_METERS).intValue());

        boolean positionReportEnabled = configuration.readSetting(FftServerSettings.REPORT_OWN_POSITION);
        // When the setting is off, nothing is scheduled and positionExecutor stays null, so a
        // later shutdown does nothing.
        if (positionReportEnabled) {
            this.positionExecutor = executor;
            if (positionExecutor == null) {
                ownExecutorCreated = true;
                this.positionExecutor = ExecutorServiceFactory.getScheduledExecutorService("FFT Position Update", 1);
            }
            // An initial delay of 0 reports at once. The fixed delay counts from the end of one
            // run, so runs never overlap.
            positionExecutor.scheduleWithFixedDelay(new OwnPositionReporter(this), 0, positionUpdateDelay, TimeUnit.MILLISECONDS);
        } else {
            log.warn("Report Own position is disabled and will not be transmitted.");
        }
    }

    /**
     * Shuts down positionExecutor created by position reporter.
     */
    public void shutdownOwnExecutor() {
        // The executor is null when reporting is disabled or after an earlier shutdown, and a
        // supplied executor must stay running.
        if ((positionExecutor != null) && ownExecutorCreated) {
            positionExecutor.shutdownNow();
            // Clearing the reference makes repeated calls, such as stopService after an explicit
            // shutdown, do nothing.
            positionExecutor = null;
        }
    }

    /**
     * Stops the service
     */
    @Override
    public void stopService() {
        shutdownOwnExecutor();
    }
}
