/*
 * Shared logging path for the throttlers: each level method funnels into one synchronized routine
 * that checks the SLF4J level, asks the subclass's shouldLog, builds the message only when it will
 * be written, and then reports the outcome through didLog. Subclasses keep their per-throwable
 * state in these two hooks.
 */
package com.privivio.sitaware.framework.logger.util.loggers;

import com.privivio.sitaware.framework.logger.util.LogMsg;
import com.privivio.sitaware.framework.logger.util.LogMsgSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class BaseLogThrottler implements LogThrottlerInternal {

    private final Logger logger;

    BaseLogThrottler(Class<?> clzz) {
        this(LoggerFactory.getLogger(clzz));
    }

    BaseLogThrottler(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void error(Throwable t, LogMsgSupplier logMsgSupplier) {
        log(LogThrottlerUtil.LogLevel.ERROR, t, logMsgSupplier);
    }

    @Override
    public void warn(Throwable t, LogMsgSupplier logMsgSupplier) {
        log(LogThrottlerUtil.LogLevel.WARN, t, logMsgSupplier);
    }

    @Override
    public void debug(Throwable t, LogMsgSupplier logMsgSupplier) {
        log(LogThrottlerUtil.LogLevel.DEBUG, t, logMsgSupplier);
    }

    private synchronized void log(LogThrottlerUtil.LogLevel logLevel, Throwable t, LogMsgSupplier logMsgSupplier) {
        boolean logResult = LogThrottlerUtil.isLogLevelEnabled(logger, logLevel) && shouldLog(t);
        if (logResult) {
            LogMsg logMsg = logMsgSupplier.get();
            LogThrottlerUtil.log(logger, logLevel, t, logMsg);
        }
        // Runs even when the level is disabled, with false, so subclass counters still advance.
        didLog(t, logResult);
    }
}
