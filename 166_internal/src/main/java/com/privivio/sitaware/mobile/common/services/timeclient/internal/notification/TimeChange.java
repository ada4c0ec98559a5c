/*
 * Immutable, serializable holder for a single absolute time value, with equality and hash code
 * based only on that value.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.notification;

import java.io.Serializable;
import java.util.Objects;

/**
 * Time change DTO.
 * Keeps a single value: the absolute time.
 * 
 */
public class TimeChange implements Serializable {

    private final long absoluteTime;

    public TimeChange(long absoluteTime) {
        this.absoluteTime = absoluteTime;
    }

    public long getAbsoluteTime() {
        return absoluteTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // A null argument fails this test and returns false, while subclasses of TimeChange can
        // still compare equal.
        if (!(o instanceof TimeChange))
            return false;
        TimeChange that = (TimeChange) o;
        return absoluteTime == that.absoluteTime;
    }

    @Override
    public int hashCode() {
        // The value is boxed into a one-element array, which keeps the hash consistent with
        // equals.
        return Objects.hash(absoluteTime);
    }

    @Override
    public String toString() {
        return "TimeChange{" +
                "absoluteTime =" + absoluteTime +
                '}';
    }
}
