/*
 * Runs one queued callable on behalf of its owning TaskQueueExecutor, stamping the times the
 * owner's statistics need and, whether the callable returns or throws, reporting completion so the
 * owner can start its next queued task. In debug mode it captures a stack trace at creation and
 * chains it onto any exception the callable throws, showing where the task was submitted.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.configuration.DebugMode;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.concurrent.Callable;

/**
 * Wraps a callable to enqueue.
 */
class TaskWrapper<V> implements Callable<V> {
    final TaskQueueExecutor owner;
    private final Callable<V> callable;
    private final Exception creationPoint;
    /**
     * startedTime is set by markStarted when the owner hands the wrapper to the pool, finishedTime
     * when execute begins on a pool thread; times 100, 130 and 150 give 30 ms queued and 20 ms
     * scheduled.
     */
    long createdTime;
    long startedTime;
    long finishedTime;

    TaskWrapper(TaskQueueExecutor owner, Callable<V> callable) {
        this.owner = owner;
        this.callable = callable;
        this.creationPoint = captureCreationPoint();
        this.createdTime = SystemTimeProvider.getSystemTime();
    }

    private Exception captureCreationPoint() {
        if (DebugMode.isEnabled()) {
            return new Exception("Creation point of task (" + owner.name + ")");
        } else {
            return null;
        }
    }

    void markStarted() {
        startedTime = SystemTimeProvider.getSystemTime();
    }

    public Callable<V> getCallable() {
        return callable;
    }

    @Override
    public V call() throws Exception {
        try {
            return execute();
        } finally {
            // Passes the raw callable, not the wrapper, because the owner compares it with
            // currentTask, which holds the raw callable.
            owner.taskCompleted(callable);
        }
    }

    public V execute() throws Exception {
        finishedTime = SystemTimeProvider.getSystemTime();
        try {
            return callable.call();
        } catch (Exception e) {
            if (creationPoint != null) {
                attachCreationPoint(e);
            }
            TaskQueueExecutor.log.error("Action task invocation failed in actor {}, with exception message : {} ",
                    owner.name, e.getMessage(), e);
            throw e;
        } finally {
            // Runs before call reports completion, so failed tasks are counted and sampled too.
            owner.recordStatistics(this);
            owner.completedCount++;
        }
    }

    /**
     * Add the {@link #creationPoint} to the <i>end of the causal chain</i> of the {@code exception}.
     * The exception chain includes the exception itself (first node), its cause (second node),
     * the cause's cause (third node) and so on.
     *
     * @param exception the exception to attach the {@code creationPoint} to
     */
    private void attachCreationPoint(Throwable exception) {
        Throwable last = exception;
        while (last.getCause() != null) {
            last = last.getCause();
        }
        try {
            // initCause throws IllegalStateException if that throwable's cause was already set,
            // even to null; the catch then logs both traces separately.
            last.initCause(creationPoint);
        } catch (Exception e) {
            TaskQueueExecutor.log.error("Failed to set creation point as cause on exception for " +
                      "'" + exception.getMessage() + "' due to an exception:", e);
            TaskQueueExecutor.log.error("Original exception:", exception);
            TaskQueueExecutor.log.error("Creation Point:", creationPoint);
        }
    }
}
