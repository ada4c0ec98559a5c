package com.privivio.sitaware.framework.logger.util.strategies;

/**
 * Logging strategies, i.e. what types of methods can be used for logging.
 */
public interface LogStrategy {
}
