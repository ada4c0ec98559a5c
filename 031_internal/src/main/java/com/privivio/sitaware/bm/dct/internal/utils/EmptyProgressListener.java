package com.privivio.sitaware.bm.dct.internal.utils;

import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;

/**
 * Null object for {@link ProgressListener}. Notification methods provided by the interface are empty.
 *
 * @param <T> Return type of the operation
 */
public class EmptyProgressListener<T> implements ProgressListener<T> {

    /**
     * Every callback ignores its arguments, so this can fill any place that requires a listener
     * when nothing should be notified.
     */
    @Override
    public void taskStarted() {

    }

    @Override
    public void subTaskStarted(String name) {

    }

    @Override
    public void taskCompleted(T returnValue) {

    }

    @Override
    public void taskFailed(String exceptionMessage) {

    }

	@Override
	public void taskCancelled() {

	}
}
