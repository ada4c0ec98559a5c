/*
 * Public throttler that routes each call to a per-strategy internal throttler, created lazily the
 * first time a strategy is used and then reused, so counts and timestamps persist across calls
 * with an equal strategy. Calls without a strategy use the one given at construction, or
 * LogStrategies.all() when none is given. The level methods only select the throttler; filtering
 * and formatting happen inside it.
 */
package com.privivio.sitaware.framework.logger.util.loggers;

import com.privivio.sitaware.framework.logger.util.LogMsgSupplier;
import com.privivio.sitaware.framework.logger.util.LogThrottler;
import com.privivio.sitaware.framework.logger.util.strategies.LogAllStrategy;
import com.privivio.sitaware.framework.logger.util.strategies.LogEveryXStrategy;
import com.privivio.sitaware.framework.logger.util.strategies.LogStrategies;
import com.privivio.sitaware.framework.logger.util.strategies.LogStrategy;
import com.privivio.sitaware.framework.logger.util.strategies.LogTimeSinceStrategy;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogThrottlerImpl implements LogThrottler {

    private final Logger logger;
    /**
     * Keyed by the strategy object, so reuse depends on its equals and hashCode; a new but equal
     * strategy finds the existing throttler.
     */
    private final Map<LogStrategy, LogThrottlerInternal> logThrottlerMap;
    private final LogStrategy defaultStrategy;

    public LogThrottlerImpl(Class<?> clzz) {
        this(LoggerFactory.getLogger(clzz));
    }

    public LogThrottlerImpl(Logger logger) {
        // Without an explicit strategy every occurrence is passed on.
        this(logger, LogStrategies.all());
    }

    public LogThrottlerImpl(Class<?> clzz, LogStrategy defaultStrategy) {
        this(LoggerFactory.getLogger(clzz), defaultStrategy);
    }

    public LogThrottlerImpl(Logger logger, LogStrategy defaultStrategy) {
        this.logger = logger;
        this.defaultStrategy = defaultStrategy;
        logThrottlerMap = new HashMap<>();
    }

    @Override
    public void error(Throwable t, LogMsgSupplier logMsgSupplier) {
        error(t, logMsgSupplier, defaultStrategy);
    }

    @Override
    public void error(Throwable t, LogMsgSupplier logMsgSupplier, LogStrategy logStrategy) {
        LogThrottlerInternal logThrottler = getLogThrottler(logStrategy);
        logThrottler.error(t, logMsgSupplier);
    }

    @Override
    public void warn(Throwable t, LogMsgSupplier logMsgSupplier) {
        warn(t, logMsgSupplier, defaultStrategy);
    }

    @Override
    public void warn(Throwable t, LogMsgSupplier logMsgSupplier, LogStrategy logStrategy) {
        LogThrottlerInternal logThrottler = getLogThrottler(logStrategy);
        logThrottler.warn(t, logMsgSupplier);
    }

    @Override
    public void debug(Throwable t, LogMsgSupplier logMsgSupplier) {
        debug(t, logMsgSupplier, defaultStrategy);
    }

    @Override
    public void debug(Throwable t, LogMsgSupplier logMsgSupplier, LogStrategy logStrategy) {
        LogThrottlerInternal logThrottler = getLogThrottler(logStrategy);
        logThrottler.debug(t, logMsgSupplier);
    }

    /**
     * Synchronized so two threads asking for the same new strategy cannot create two throttlers or
     * corrupt the HashMap.
     */
    private synchronized LogThrottlerInternal getLogThrottler(LogStrategy logStrategy) {
        return logThrottlerMap.computeIfAbsent(logStrategy, (f) -> initLogThrottler(logStrategy));
    }

    /**
     * Maps each known strategy type to its throttler, passing the strategy's parameter through:
     * LogEveryXStrategy gives its occurrence count, LogTimeSinceStrategy its threshold in ms.
     */
    private LogThrottlerInternal initLogThrottler(LogStrategy logStrategy) {
        if (logStrategy instanceof LogAllStrategy) {
            return new LogEverything(logger);
        }
        else if (logStrategy instanceof LogEveryXStrategy) {
            return new EveryXOccurrencesLogThrottler(logger, ((LogEveryXStrategy) logStrategy).getXOccurrence());
        }
        else if (logStrategy instanceof LogTimeSinceStrategy) {
            return new TimeSinceLogThrottler(logger, ((LogTimeSinceStrategy) logStrategy).getThresholdInMs());
        }
        else {
            // Reached for null or any other strategy class; the exception propagates out of the
            // logging call.
            throw new IllegalArgumentException("Unknown log strategy" + (logStrategy != null ? logStrategy.getClass().getSimpleName() : null));
        }
    }
}
