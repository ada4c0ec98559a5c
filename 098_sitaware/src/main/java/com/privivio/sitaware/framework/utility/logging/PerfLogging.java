package com.privivio.sitaware.framework.utility.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Performance logging.
 * <p>
 * Is a log util class to perform common perf measurement log actions for the SW.
 * <p>
 * The info log level is checked before logging, so whole blocks of logging can be skipped when the logger is
 * disabled in the configuration.
 */
public class PerfLogging {

    private static final Logger logger = LoggerFactory.getLogger(PerfLogging.class.getCanonicalName());

    /**
     * One start time per key, so two concurrent operations with the same key share an entry.
     */
    private static final Map<String, Long> startMap = new ConcurrentHashMap<>();

    private static final String PERF = "PERF-";

    /**
     * Start perf log.
     * 
     * Should be used when a new operation is started.
     * 
     * @param key category that will be used to find the mean value for the system smartly.
     */
    public static void start(String key) {
        start(key, null);
    }

    /**
     * Start perf log.
     * 
     * Should be used when a new operation is started.
     * 
     * @param key category that will be used to find the mean value for the system smartly.
     * @param description that is up for operator and system engineer to notice somethings
     */
    public static void start(String key, String description) {
        // With info disabled nothing is recorded, so an end logged after enabling info shows N/A.
        if (isInfo()) {
            // A repeated start is reported but still overwrites the earlier start time.
            if (startMap.containsKey(key)) {
                logger.info(PERF + "ERROR: " + key + " - started multiple times!");
            }

            long time = System.currentTimeMillis();
            // A null description is printed as "null".
            logger.info(PERF + "START: " + key + ", " + time + ", " + description);
            startMap.put(key, time);
        }
    }

    /**
     * Used when we only should log something if logging is enabled else save time and avoid going into the method
     * doing the check.
     * 
     * @return true if info logging is enabled
     */
    private static boolean isInfo() {
        return logger.isInfoEnabled();
    }

    /**
     * Log step has to match a start and indicate a intermediate step.
     * 
     * For example if you use a bus with 2 subscribers you can set a start-step and different steps for when each
     * subscriber processed the bus message.
     * 
     * @param key category that will be used to find the mean value for the system smartly.
     */
    public static void step(String key) {
        step(key, null);
    }

    /**
     * Log step has to match a start and indicate a intermediate step.
     * <p>
     * For example if you use a bus with 2 subscribers you can set a start-step and different steps for when each
     * subscriber processed the bus message.
     * 
     * @param key category that will be used to find the mean value for the system smartly.
     * @param description that is up for operator and system engineer to notice somethings
     */
    public static void step(String key, String description) {
        if (isInfo()) {
            long time = System.currentTimeMillis();
            logger.info(PERF + "STEP: " + key + ", " + time + ", " + description);
        }
    }

    /**
     * Marks the end of a operation. This can be done from another thread, the important thing here is that the start
     * and end log must use the key, matching category to work.
     * 
     * @param key category that will be used to find the mean value for the system smartly.
     */
    public static void end(String key) {
        end(key, null);
    }

    /**
     * Marks the end of a operation. This can be done from another thread, the important thing here is that the start
     * and end log must use the key, matching category to work.
     * 
     * @param key category that will be used to find the mean value for the system smartly.
     * @param description that is up for operator and system engineer to notice somethings
     */
    public static void end(String key, String description) {
        if (isInfo()) {
            long time = System.currentTimeMillis();
            logger.info(PERF + "END: " + key + ", " + time + ", " + description + ", " + deltaTime(key, time));
            // Removed after the delta is computed; a second end for the same key then logs N/A.
            startMap.remove(key);
        }
    }

    /**
     * Example: 125250 ms gives ds 125, m 2, s 5, ms 250, formatted as "2m 5.250s". Minutes are not
     * wrapped into hours.
     */
    private static String deltaTime(String key, long endTime) {

        if (startMap.containsKey(key)) {
            long startTime = startMap.get(key);

            int d = (int) (endTime - startTime);
            int ds = d / 1000;
            int m = ds / 60;
            int s = ds % 60;
            int ms = d % 1000;
            return String.format("%01dm %01d.%03ds", m, s, ms);
        } else {
            return "N/A";
        }
    }
}
