package com.privivio.sitaware.framework.logging;

/**
 * A simple filter interface.
 * This is used by the LoggingOutputStream for example to control which lines will be written to the log.
 */
public interface LogFilter {
    /**
     * In the implementation if this method returns true the log line will be written to the log, if not, that log line will not be written.
     * @param line text line to write.
     * @return true if text will be logged.
     */
    boolean accept(String line);
}
