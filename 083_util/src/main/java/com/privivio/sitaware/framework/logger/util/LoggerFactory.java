/*
 * Static entry point that returns a new LogThrottlerImpl on each call, wrapping either the SLF4J
 * logger for a class or a given logger. Without a strategy argument the result uses its own
 * default, and no throttling state is shared between returned instances.
 */
package com.privivio.sitaware.framework.logger.util;

import com.privivio.sitaware.framework.logger.util.loggers.LogThrottlerImpl;
import com.privivio.sitaware.framework.logger.util.strategies.LogStrategy;

import org.slf4j.Logger;

public class LoggerFactory {

    private LoggerFactory() {

    }

    public static LogThrottler getLogger(Class<?> clz) {
        return new LogThrottlerImpl(clz);
    }

    public static LogThrottler getLogger(Class<?> clz, LogStrategy defaultStrategy) {
        return new LogThrottlerImpl(clz, defaultStrategy);
    }

    public static LogThrottler getLogger(Logger logger) {
        return new LogThrottlerImpl(logger);
    }

    public static LogThrottler getLogger(Logger logger, LogStrategy defaultStrategy) {
        return new LogThrottlerImpl(logger, defaultStrategy);
    }
}
