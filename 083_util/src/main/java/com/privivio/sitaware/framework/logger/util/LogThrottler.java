/*
 * Contract for level-specific logging of a throwable with a lazily supplied message; each level
 * accepts an optional strategy that controls how often repeated throwables are actually written.
 */
package com.privivio.sitaware.framework.logger.util;

import com.privivio.sitaware.framework.logger.util.strategies.LogStrategy;

public interface LogThrottler {

    void error(Throwable t, LogMsgSupplier logMsgSupplier);

    void error(Throwable t, LogMsgSupplier logMsgSupplier, LogStrategy logStrategy);

    void warn(Throwable t, LogMsgSupplier logMsgSupplier);

    void warn(Throwable t, LogMsgSupplier logMsgSupplier, LogStrategy logStrategy);

    void debug(Throwable t, LogMsgSupplier logMsgSupplier);

    void debug(Throwable t, LogMsgSupplier logMsgSupplier, LogStrategy logStrategy);
}
