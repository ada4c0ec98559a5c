package com.privivio.sitaware.framework.utility.concurrent.internal;

import com.privivio.sitaware.framework.utility.internal.SystemSettingsReader;

/**
 * Reader for framework executor service settings.
 */
public class ExecutorSettings {

    /**
     * These are the fallback values passed to SystemSettingsReader with each key. Each core size
     * default is at or below its maximum pool size default (5 and 10 for the main service, 5 and
     * 20 for the daemon service), so keep them consistent when changing one.
     */
    private static final int DEFAULT_MAIN_SERVICE_CORE_POOL_SIZE = 5;
    private static final int DEFAULT_MAIN_SERVICE_MAXIMUM_POOL_SIZE = 10;
    private static final int DEFAULT_MAIN_SERVICE_KEEP_ALIVE_TIME = 5;
    private static final int DEFAULT_MAIN_SERVICE_THREAD_COUNT = 10;

    private static final int DEFAULT_MAIN_SCHEDULED_SERVICE_CORE_POOL_SIZE = 2;
    private static final int DEFAULT_MAIN_SCHEDULED_SERVICE_THREAD_COUNT = 2;

    private static final int DEFAULT_DAEMON_THREAD_SERVICE_CORE_POOL_SIZE = 5;
    private static final int DEFAULT_DAEMON_THREAD_SERVICE_MAXIMUM_POOL_SIZE = 20;
    private static final int DEFAULT_DAEMON_THREAD_SERVICE_KEEP_ALIVE_TIME = 5;
    private static final int DEFAULT_DAEMON_THREAD_SERVICE_THREAD_COUNT = 20;

    private static final int DEFAULT_THREAD_WARNING_THRESHOLD = 200;

    /**
     * These are the property keys read by SystemSettingsReader. The maximum pool size keys end in
     * max.core.pool even though they set the maximum size. Renaming a key changes which setting
     * existing configurations supply.
     */
    private static final String MAIN_SERVICE_CORE_POOL_SIZE_KEY = "swfl.framework.executor.service.core.pool";
    private static final String MAIN_SERVICE_MAXIMUM_POOL_SIZE_KEY = "swfl.framework.executor.service.max.core.pool";
    private static final String MAIN_SERVICE_KEEP_ALIVE_TIME_KEY = "swfl.framework.executor.service.keep.alive.time";
    private static final String MAIN_SERVICE_THREAD_COUNT_KEY = "swfl.framework.executor.service.thread.count";

    private static final String MAIN_SCHEDULED_SERVICE_CORE_POOL_SIZE_KEY = "swfl.framework.executor.scheduled.service.core.pool";
    private static final String MAIN_SCHEDULED_SERVICE_THREAD_COUNT_KEY = "swfl.framework.executor.scheduled.service.thread.count";

    private static final String DAEMON_THREAD_SERVICE_CORE_POOL_SIZE_KEY = "swfl.framework.executor.daemon.core.pool";
    private static final String DAEMON_THREAD_SERVICE_MAXIMUM_POOL_SIZE_KEY = "swfl.framework.executor.daemon.max.core.pool";
    private static final String DAEMON_THREAD_SERVICE_KEEP_ALIVE_TIME_KEY = "swfl.framework.executor.daemon.keep.alive.time";
    private static final String DAEMON_THREAD_SERVICE_THREAD_COUNT_KEY = "swfl.framework.executor.daemon.thread.count";

    private static final String THREAD_WARNING_THRESHOLD_KEY = "swfl.framework.executor.warning.threshold";


    /**
     * The class has only static accessors, so it is never instantiated.
     */
    private ExecutorSettings() {
    }

    /**
     * Read setting key that defines the core pool size of the main executor service.
     * @return the core pool size.
     */
    public static int getMainServiceCorePoolSize() {
        // Each getter reads the setting again on every call, and nothing is cached in this class.
        // Callers see whatever value SystemSettingsReader returns at that moment.
        return SystemSettingsReader.getSetting(MAIN_SERVICE_CORE_POOL_SIZE_KEY, DEFAULT_MAIN_SERVICE_CORE_POOL_SIZE);
    }

    /**
     * Read setting key that defines the maximum pool size of the main executor service.
     * @return the maximum pool size.
     */
    public static int getMainServiceMaximumPoolSize() {
        return SystemSettingsReader.getSetting(MAIN_SERVICE_MAXIMUM_POOL_SIZE_KEY, DEFAULT_MAIN_SERVICE_MAXIMUM_POOL_SIZE);
    }

    /**
     * Read setting key that defines the keep alive time of the main executor service.
     * @return the keep alive time.
     */
    public static int getMainServiceKeepAliveTime() {
        // The unit of this value is not fixed here; it depends on the caller that builds the
        // executor.
        return SystemSettingsReader.getSetting(MAIN_SERVICE_KEEP_ALIVE_TIME_KEY, DEFAULT_MAIN_SERVICE_KEEP_ALIVE_TIME);
    }

    /**
     * Method that returns the default thread count for the main executor service.
     */
    public static int getDefaultMainServiceThreadCount() {
        return SystemSettingsReader.getSetting(MAIN_SERVICE_THREAD_COUNT_KEY, DEFAULT_MAIN_SERVICE_THREAD_COUNT);
    }

    /**
     * Method that returns the default scheduled executor service pool size.
     */
    public static int getMainScheduledServiceCorePoolSize() {
        return SystemSettingsReader.getSetting(MAIN_SCHEDULED_SERVICE_CORE_POOL_SIZE_KEY, DEFAULT_MAIN_SCHEDULED_SERVICE_CORE_POOL_SIZE);
    }

    /**
     * Get the available thread count for the scheduled executor service.
     */
    public static int getMainScheduledServiceThreadCount() {
        return SystemSettingsReader.getSetting(MAIN_SCHEDULED_SERVICE_THREAD_COUNT_KEY, DEFAULT_MAIN_SCHEDULED_SERVICE_THREAD_COUNT);
    }

    /**
     * Get the core pool size used by the dynamic daemon thread thread pool executor.
     * @return the core pool size.
     */
    public static int getDaemonThreadServiceCorePoolSize() {
        return SystemSettingsReader.getSetting(DAEMON_THREAD_SERVICE_CORE_POOL_SIZE_KEY, DEFAULT_DAEMON_THREAD_SERVICE_CORE_POOL_SIZE);
    }

    /**
     * Get the max pool size used by the dynamic daemon thread thread pool executor.
     * @return the max pool size.
     */
    public static int getDaemonThreadServiceMaximumPoolSize() {
        return SystemSettingsReader.getSetting(DAEMON_THREAD_SERVICE_MAXIMUM_POOL_SIZE_KEY, DEFAULT_DAEMON_THREAD_SERVICE_MAXIMUM_POOL_SIZE);
    }

    /**
     * Get the maximum time that excess idle threads will wait for new tasks
     * before terminating.
     * @return the keep alive time.
     */
    public static int getDaemonThreadServiceKeepAliveTime() {
        return SystemSettingsReader.getSetting(DAEMON_THREAD_SERVICE_KEEP_ALIVE_TIME_KEY, DEFAULT_DAEMON_THREAD_SERVICE_KEEP_ALIVE_TIME);
    }

    /**
     * Get the daemon thread count for the pooled daemon thread executor.
     */
    public static int getDaemonThreadServiceThreadCount() {
        return SystemSettingsReader.getSetting(DAEMON_THREAD_SERVICE_THREAD_COUNT_KEY, DEFAULT_DAEMON_THREAD_SERVICE_THREAD_COUNT);
    }

    /**
     * Get the threshold when the number of threads created should exceed before logging warnings.
     * @return the threshold at which warnings are logged.
     */
    public static int getThreadWarningThreshold() {
        return SystemSettingsReader.getSetting(THREAD_WARNING_THRESHOLD_KEY, DEFAULT_THREAD_WARNING_THRESHOLD);
    }

}
