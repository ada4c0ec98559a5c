package com.privivio.sitaware.commons.uilibrary.input.fx.controller;

/**
 * Listener when value is changed.
 * 
 * @param <T> type of value being listened to
 */
public interface ValueUpdateListener<T> {

    /**
     * Called when the value has been updated with a new value.
     * 
     * @param value the new value
     */
    void valueUpdated(T value);
}
