package com.privivio.sitaware.framework.logger.util.strategies;

/**
 * Log every single occurrence.
 */
public class LogAllStrategy implements LogStrategy {

    private static LogAllStrategy instance;

    /**
     * Private so getInstance is the only source; with no equals override, strategies of this type
     * compare by identity.
     */
    private LogAllStrategy(){}

    /**
     * Get the instance of this class instance.
     *
     * @return the instance of this class.
     */
    public static LogAllStrategy getInstance() {
        if (instance == null) {
            instance = new LogAllStrategy();
        }

        return instance;
    }
}
