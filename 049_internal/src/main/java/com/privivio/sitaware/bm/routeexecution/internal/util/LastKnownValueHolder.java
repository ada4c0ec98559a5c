package com.privivio.sitaware.bm.routeexecution.internal.util;

/**
 * Class which holds last known values and answers if last known value is used.
 * 
 *
 * @param <T> Type of the value
 */
public class LastKnownValueHolder<T> {
    private T lastKnownValue;
    private boolean isLastKnownValueUsed;

    /**
     * A null value keeps the previous value and marks it as reused. This returns null until some
     * non-null value has been set.
     */
    public T setAndGet(T value) {
        // If provided values is not null, we set it as a last known value.
        if (value != null) {
            lastKnownValue = value;
        } 

        // if provided value is null, then last known value is used.
        isLastKnownValueUsed = value == null;

        return lastKnownValue;
    }
    
    public boolean isLastKnownValueUsed() {
        return isLastKnownValueUsed;
    }
}
