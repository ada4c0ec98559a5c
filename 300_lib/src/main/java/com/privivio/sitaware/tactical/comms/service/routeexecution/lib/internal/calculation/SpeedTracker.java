package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.calculation;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.RouteExecutionListener;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.configuration.RouteExecutionConfiguration;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util.ShiftingDeque;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Speed logger that keeps track of and calculates the average speed of a user.
 */
public class SpeedTracker extends AbstractCalculator implements AverageSpeedProvider, RouteExecutionListener {

    /**
     * A single worker thread, so speed samples are never logged at the same time.
     */
    private final ScheduledExecutorService speedLogger;
    private final ShiftingDeque<Float> speedLog;
    private final int loggingRate;
    private final int minimalSpeed;
    private ScheduledFuture<?> speedLoggingFuture;

    /**
     * Create a SpeedTracker with a fixed rate speed logging task that calculates average speed.
     *
     * @param positionService a position service
     * @param config a route execution configuration
     */
    public SpeedTracker(PositionService positionService, RouteExecutionConfiguration config) {
        this(ExecutorServiceFactory.getScheduledExecutorService("Speed Logger", 1),
                positionService, config);
    }

    /**
     * Creates a SpeedTracker with provided speed logger executor service.
     *
     * @param speedLogger executor service that runs speed logging task
     * @param positionService a position service
     * @param config a route execution configuration
     */
    SpeedTracker(ScheduledExecutorService speedLogger, PositionService positionService,
                 RouteExecutionConfiguration config) {
        super(positionService);

        this.speedLogger = speedLogger;

        minimalSpeed = config.getMinimalCalculatedSpeed();
        // In seconds. It sets both the task interval and the log capacity below.
        loggingRate = config.getCalculationRefreshRate();

        // Integer division, e.g. 60 / 5 = 12 samples and 7 / 5 = 1. A rate of 0 throws
        // ArithmeticException.
        int speedLogCapacity = config.getAverageSpeedLogTime() / loggingRate;
        speedLog = new ShiftingDeque<>(speedLogCapacity);
    }

    /**
     * Starts task that logs current speed at fixed rate.
     */
    synchronized void startSpeedLogging() {
        // The first sample is taken immediately, then one every loggingRate seconds.
        speedLoggingFuture = speedLogger.scheduleAtFixedRate(new SpeedLoggingRunnable(), 0,
                loggingRate, TimeUnit.SECONDS);
    }

    /**
     * Cancels the fixed rate speed logging task and clears the log. When the logging starts again, it'll start with
     * an empty log.
     */
    synchronized void stopSpeedLogging() {
        // Must follow startSpeedLogging, because the future is null before it.
        speedLoggingFuture.cancel(true);
        speedLoggingFuture = null;
        // Cleared so the next route starts with an empty average.
        speedLog.clear();
    }

    /**
     * Gets the average of the speeds in km/h logged by this tracker.
     *
     * @return the average speed in km/h; 0 on not enough data
     */
    @Override
    public synchronized int getAverageSpeed() {
        // If the size of the deque == 0, we have no speed logged, thus no movement and the speed is 0.
        if (speedLog.size() == 0) {
            return 0;
        }

        // Example: samples 10, 12 and 15 give 37 / 3 = 12.33, rounded to 12.
        float speedTotal = 0;
        for (float speedEntry : speedLog) {
            speedTotal += speedEntry;
        }

        return Math.round(speedTotal / speedLog.size());
    }

    /**
     * Check if provided speed is greater or equal than minimal configured speed.
     *
     * @param speed current speed to check
     * @return true if speed is greater or equal than minimal
     */
    private boolean isGreaterOrEqualThanMinimal(Float speed) {
        // Null and slower speeds are left out of the log instead of being logged as zero, so
        // standing still does not pull the average down.
        return speed != null && speed >= minimalSpeed;
    }

    /**
     * Logs the current speed in the speed log if speed is available and is greater or equal than minimal speed.
     */
    private synchronized void logCurrentSpeed() {
        // In case of unavailable position, no speed is logged
        Position position =  isPositionAvailable() ? getPosition() : null;

        // Speeds are averaged exactly as the position reports them, with no unit conversion.
        Float currentSpeed = position != null ? position.getSpeed() : null;
        if (isGreaterOrEqualThanMinimal(currentSpeed)) {
            speedLog.add(currentSpeed);
        }
    }

    @Override
    public void executionStarted(Route route) {
        // start logging at fixed rate at route start
        startSpeedLogging();
    }

    @Override
    public void executionEnded() {
       // stop logging when route is finished
        stopSpeedLogging();
    }

    /**
     * The runnable that is scheduled to log current speed at fixed rate.
     */
    private class SpeedLoggingRunnable implements Runnable {
        /**
         * Runs on the speed logger thread; the logging itself is synchronized on the tracker.
         */
        @Override
        public void run() {
            logCurrentSpeed();
        }
    }
}
