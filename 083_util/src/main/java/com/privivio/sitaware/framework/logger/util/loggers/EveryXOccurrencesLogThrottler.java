/*
 * Writes a throwable only on every occurrence-th sighting of its key, keeping one counter per key
 * in a map.
 */
package com.privivio.sitaware.framework.logger.util.loggers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;

public class EveryXOccurrencesLogThrottler extends BaseLogThrottler {

    private final Map<String, AtomicInteger> exceptionMap = new HashMap<>();
    private final int occurrence;

    public EveryXOccurrencesLogThrottler(Class<?> clzz, int occurrence) {
        super(clzz);
        this.occurrence = occurrence;
    }

    public EveryXOccurrencesLogThrottler(Logger logger, int occurrence) {
        super(logger);
        this.occurrence = occurrence;
    }

    @Override
    public boolean shouldLog(Throwable t) {
        // The counter is read before didLog increments it: with occurrence 3, sightings 1, 4 and 7
        // log and the rest are skipped; occurrence 0 throws ArithmeticException.
        return getCounter(t).get() % occurrence == 0;
    }

    @Override
    public void didLog(Throwable t, boolean didLog) {
        // Increments whether or not the message was written.
        getCounter(t).incrementAndGet();
    }

    private AtomicInteger getCounter(Throwable t) {
        String key = LogThrottlerUtil.getKey(t);
        return exceptionMap.computeIfAbsent(key, f -> new AtomicInteger(0));
    }
}
