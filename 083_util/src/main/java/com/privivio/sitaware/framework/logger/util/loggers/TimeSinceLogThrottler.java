/*
 * Writes a throwable at most once per threshold window per key, remembering the time each key was
 * last actually written.
 */
package com.privivio.sitaware.framework.logger.util.loggers;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

public class TimeSinceLogThrottler extends BaseLogThrottler {

    private final Map<String, Long> exceptionMap = new HashMap<>();
    private final long threshold;

    public TimeSinceLogThrottler(Class<?> clzz, long threshold) {
        super(clzz);
        this.threshold = threshold;
    }

    public TimeSinceLogThrottler(Logger logger, long threshold) {
        super(logger);
        this.threshold = threshold;
    }

    @Override
    public boolean shouldLog(Throwable t) {
        long now = SystemTimeProvider.getTime();
        String key = LogThrottlerUtil.getKey(t);
        Long lastLogged = exceptionMap.get(key);

        // With threshold 1000 and a last write at 5000, a repeat at 5999 is skipped and one at
        // 6000 logs; the first sighting of a key always logs.
        return lastLogged == null || (lastLogged + threshold <= now);
    }

    @Override
    public void didLog(Throwable t, boolean didLog) {
        // Only real writes reset the window, so suppressed repeats do not push it further out.
        if (didLog) {
            long now = SystemTimeProvider.getTime();
            String key = LogThrottlerUtil.getKey(t);
            exceptionMap.put(key, now);
        }
    }
}
