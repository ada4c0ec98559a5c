package com.privivio.sitaware.commons.uilibrary.javafx;

/**
 * Empty implementation of the ProgressListener interface.
 * 
 * @param <T>
 */
public class EmptyProgressListener<T> implements ProgressListener<T> {
    /**
     * Every callback is a no-op. Use this where a ProgressListener is required but progress is not
     * reported.
     */
    @Override
    public void taskStarted() {
        // Intentionally left blank.
    }

    @Override
    public void subTaskStarted(String subTaskName) {
        // Intentionally left blank.
    }

    @Override
    public void taskCompleted(T taskResult) {
        // Intentionally left blank.
    }

    @Override
    public void taskFailed(String failureReason) {
        // Intentionally left blank.
    }

    @Override
    public void taskCancelled() {
        // Intentionally left blank.
    }
}
