/*
 * Fans out every progress event to a fixed list of listeners, forwarding the same argument to each
 * in the order they were given to the constructor. Listeners are called one after another on the
 * caller's thread.
 */
package com.privivio.sitaware.bm.dct.internal.utils;

import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;

import java.util.Arrays;
import java.util.List;

/**
 * Compound progress listener class
 * @param <T> Return type of the operation
 */
public class CompoundProgressListener<T> implements ProgressListener<T> {

    private final List<ProgressListener<T>> progressListeners;

    /**
     *
     * @param listeners Listeners that should be notified of the progress
     */
    public CompoundProgressListener(ProgressListener<T>... listeners) {
        // Arrays.asList gives a fixed-size list over the varargs array. With no arguments the list
        // is empty and every event does nothing.
        this.progressListeners = Arrays.asList(listeners);
    }

    @Override
    public void taskStarted() {
        // forEach keeps constructor order, and an exception from one listener stops the listeners
        // after it from being notified.
        progressListeners.forEach(ProgressListener::taskStarted);
    }

    @Override
    public void subTaskStarted(String name) {
        progressListeners.forEach(listener -> listener.subTaskStarted(name));
    }

    @Override
    public void taskCompleted(T returnValue) {
        progressListeners.forEach(listener -> listener.taskCompleted(returnValue));
    }

    @Override
    public void taskFailed(String exceptionMessage) {
        progressListeners.forEach(listener -> listener.taskFailed(exceptionMessage));
    }

    @Override
    public void taskCancelled() {
        progressListeners.forEach(ProgressListener::taskCancelled);
    }
}
