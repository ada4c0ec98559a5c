/*
 * An immutable length of time, stored as a value with its TimeUnit and converted on demand with
 * TimeUnit.convert. That conversion truncates toward zero when going to a coarser unit, so
 * ofMillis(90000).toMinutes() is 1. It saturates at Long.MAX_VALUE or Long.MIN_VALUE when going to
 * a finer unit.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util;

import java.util.concurrent.TimeUnit;

public final class Duration {

    private final long timeValue;

    private final TimeUnit timeUnit;

    public static Duration of(long timeValue, TimeUnit timeUnit) {
        return new Duration(timeValue, timeUnit);
    }

    public static Duration ofMinutes(long minutes) {
        return of(minutes, TimeUnit.MINUTES);
    }

    public static Duration ofMillis(long milliseconds) {
        return of(milliseconds, TimeUnit.MILLISECONDS);
    }

    private Duration(long timeValue, TimeUnit timeUnit) {
        this.timeValue = timeValue;
        this.timeUnit = timeUnit;
    }

    /**
     * Both sides are converted to milliseconds first. For example, ofMinutes(2) minus
     * ofMillis(30000) gives 90,000 ms, and a larger subtrahend gives a negative result.
     */
    public Duration subtract(Duration that) {
        return Duration.ofMillis(this.toMillis() - that.toMillis());
    }

    public long toUnit(TimeUnit timeUnit) {
        return timeUnit.convert(timeValue, this.timeUnit);
    }

    public long toMinutes() {
        return toUnit(TimeUnit.MINUTES);
    }

    public long toMillis() {
        return toUnit(TimeUnit.MILLISECONDS);
    }

}
