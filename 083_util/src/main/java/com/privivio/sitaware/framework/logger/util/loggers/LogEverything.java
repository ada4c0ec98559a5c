/*
 * Throttler that never suppresses: shouldLog is always true and didLog keeps no state, so only the
 * logger's level filters output.
 */
package com.privivio.sitaware.framework.logger.util.loggers;

import org.slf4j.Logger;

public class LogEverything extends BaseLogThrottler {

    public LogEverything(Class<?> clzz) {
        super(clzz);
    }

    public LogEverything(Logger logger) {
        super(logger);
    }

    @Override
    public boolean shouldLog(Throwable t) {
        return true;
    }

    @Override
    public void didLog(Throwable t, boolean didLog) {

    }
}
