/*
 * Package-internal throttler contract; BaseLogThrottler calls shouldLog before each attempt and
 * didLog after it.
 */
package com.privivio.sitaware.framework.logger.util.loggers;

import com.privivio.sitaware.framework.logger.util.LogMsgSupplier;

interface LogThrottlerInternal {

    void error(Throwable t, LogMsgSupplier logMsgSupplier);

    void warn(Throwable t, LogMsgSupplier logMsgSupplier);

    void debug(Throwable t, LogMsgSupplier logMsgSupplier);

    boolean shouldLog(Throwable t);

    void didLog(Throwable t, boolean didLog);
}
