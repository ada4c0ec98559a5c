package com.privivio.sitaware.framework.utility.logging;

/**
 * Defines the different possible PERF categories used in performance logging.
 *
 */
public class PerfCategories {

    /**
     * Keys for PerfLogging; start and end must be given the same key for a duration to be logged.
     */
    public static final String APP_START = "APP_START";
    public static final String MAP_LOAD = "MAP_LOAD";
    public static final String SERVER_SELECT = "SERVER_SELECT";

}
