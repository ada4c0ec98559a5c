package com.privivio.sitaware.bm.holdingsclient.internal.javafx;

/**
 * Listener for value changes.
 *
 * @param <T> The type of the value.
 */
public interface ValueChangeListener<T> {

    /**
     * Called when a value is changed.
     *
     * @param newValue    The new value.
     * @param update      The first flag passed with the change.
     * @param focusedOnly The second flag passed with the change.
     */
    void onValueChangedListener(T newValue, boolean update, boolean focusedOnly);

}
