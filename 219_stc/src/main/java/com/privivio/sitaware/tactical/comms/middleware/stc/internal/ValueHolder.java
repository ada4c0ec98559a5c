package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

/**
 * A wrapper object to make a modifiable reference to an ordinary value.
 *
 * @param <T>  type of the wrapped value
 */
public class ValueHolder<T> {
    public static int debugFlag = 0;
    private T value = null;

    /**
     * Get the value
     */
    public T getValue() {
        return value;
    }

    /**
     * Replace the value
     */
    public void setValue(T value) {
        this.value = value;
        // The hook runs after the new value is stored, on every set, even when the value is
        // unchanged.
        onValueSet();
    }

    /**
     * Override this to do something when the value is changed
     */
    protected void onValueSet() {
    }
}
