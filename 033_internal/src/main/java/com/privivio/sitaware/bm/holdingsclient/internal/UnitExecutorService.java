/*
 * Runs the Holdings read work on a single-thread scheduler named "Holdings Thread". Construction
 * builds a UnitExecutorServiceHelper that holds the managers, services and sensor handler, and
 * then calls setup, so all four tasks are scheduled as soon as the object exists. The template,
 * report and subordinate-template tasks send their helper call through
 * PlatformConnection.submitSync, while the sensor task calls the helper directly. shutdown cancels
 * the four futures with interruption.
 */
package com.privivio.sitaware.bm.holdingsclient.internal;

import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsReportManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTypeManager;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSettingsUtilities;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the periodic Holdings read tasks.
 */
class UnitExecutorService {

    /**
     * In seconds. It serves as both the initial delay and the period, so the first sensor read
     * comes 30 seconds after construction.
     */
    private static final int SENSOR_UPDATE_TIME_INTERVAL = 30;
    private final HoldingsSettingsUtilities settings;
    private final UnitExecutorServiceHelper unitExecutorServiceHelper;

    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> scheduledFutureReadTemplate;
    private ScheduledFuture<?> scheduledFutureReadReports;
    private ScheduledFuture<?> scheduledFutureReadSubordinateTemplate;
    private ScheduledFuture<?> scheduledFutureReadSensorData;

    /**
     * Constructor.
     *
     * @param settings Holdings Application settings
     * @param reportManager The report manager responsible for Holdings Report logic
     * @param templateManager The template manager responsible for Holdings Template logic
     * @param typeManager The type manager responsible for Holdings Type logic
     * @param unitService Unit service
     * @param unitClientHandler Unit client handler
     * @param sensorHandler Sensor handler
     */
    UnitExecutorService(HoldingsSettingsUtilities settings,
            HoldingsReportManager reportManager,
            HoldingsTemplateManager templateManager,
            HoldingsTypeManager typeManager,
            UnitService unitService,
            UnitClientHandler unitClientHandler,
            HoldingsSensorHandler sensorHandler) {
        this.settings = settings;
        this.unitExecutorServiceHelper = new UnitExecutorServiceHelper(settings, reportManager, templateManager, typeManager, unitService,
                unitClientHandler, sensorHandler);
        setup();
    }

    /**
     * Cancels all scheduled read tasks.
     */
    void shutdown() {
        if (scheduledFutureReadTemplate != null) {
            // Passing true interrupts a task that is running at that moment, not just the runs
            // still to come.
            scheduledFutureReadTemplate.cancel(true);
        }
        if (scheduledFutureReadReports != null) {
            scheduledFutureReadReports.cancel(true);
        }
        if (scheduledFutureReadSubordinateTemplate != null) {
            scheduledFutureReadSubordinateTemplate.cancel(true);
        }
        if (scheduledFutureReadSensorData != null) {
            scheduledFutureReadSensorData.cancel(true);
        }
    }

    private void setup() {
        // On the first call all futures are null, so this does nothing. It only matters if setup
        // runs again with tasks already scheduled.
        shutdown();
        // With one thread, the four tasks never overlap, and a slow task delays the others.
        scheduler = ExecutorServiceFactory.getScheduledExecutorService("Holdings Thread", 1);
        int readTemplateInterval = settings.getTemplateInterval();
        // The delay is fixed, so each run starts the interval after the previous run ends. For
        // example, with an interval of 60, the first run comes at 1 second and the next comes 60
        // seconds after that run finishes.
        scheduledFutureReadTemplate = scheduler.scheduleWithFixedDelay(new ReadTemplateTask(), 1, readTemplateInterval, TimeUnit.SECONDS);
        scheduledFutureReadReports = scheduler.scheduleWithFixedDelay(new ReadReportsTask(), 1, settings.getHoldingsReadInterval(), TimeUnit.SECONDS);
        // Uses the template interval read above, so this task runs on the same cadence as the
        // template read.
        scheduledFutureReadSubordinateTemplate = scheduler.scheduleWithFixedDelay(new ReadSubordinateTemplateTask(), 1, readTemplateInterval,
                TimeUnit.SECONDS);
        scheduledFutureReadSensorData = scheduler.scheduleWithFixedDelay(new ReadSensorDataTask(), SENSOR_UPDATE_TIME_INTERVAL, SENSOR_UPDATE_TIME_INTERVAL, TimeUnit.SECONDS);
    }

    private class ReadTemplateTask implements Runnable {
        @Override
        public void run() {
            PlatformConnection.submitSync(unitExecutorServiceHelper::readTemplate);
        }
    }

    private class ReadReportsTask implements Runnable {
        @Override
        public void run() {
            PlatformConnection.submitSync(unitExecutorServiceHelper::readReports);
        }
    }

    private class ReadSubordinateTemplateTask implements Runnable {
        @Override
        public void run() {
            PlatformConnection.submitSync(unitExecutorServiceHelper::readSubordinateTemplate);
        }
    }

    private class ReadSensorDataTask implements Runnable {
        @Override
        public void run() {
            unitExecutorServiceHelper.readSensorData();
        }
    }
}
