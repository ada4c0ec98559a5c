/*
 * Defers building a LogMsg until a throttler decides to write it.
 */
package com.privivio.sitaware.framework.logger.util;

public interface LogMsgSupplier {

    LogMsg get();
}
