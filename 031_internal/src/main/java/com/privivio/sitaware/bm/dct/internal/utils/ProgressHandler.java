package com.privivio.sitaware.bm.dct.internal.utils;

import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;

/**
 * This class is used for handling the lifecycle of a single progress-indicating operation. <p>
 *
 * Users can add/change listeners for progress dynamically and perform various actions which trigger progress event updates.
 * <p>
 *     - {@link ProgressHandler#executionStarted()} - triggers the {@link ProgressListener#taskStarted()} event. This event
 *     should be called once at the beginning of process execution. If the reference to the listener changes
 *     (e.g. via {@link ProgressHandler#setProgressListener(ProgressListener)}), this reference will also get the progressEvent.
 *     - {@link ProgressHandler#subTaskStarted(String)} - this is used when an operation is further divided into sub-tasks which can be named
 *     to give context to the user. If the reference is changing or added anew and there is a currently ongoing task or sub-task, these will also be
 *     issued to newly added listeners.
 *     - {@link ProgressHandler#executionFinished(Object)} - calling this method triggers the {@link ProgressListener#taskCompleted(Object)} event
 *     where the result will be returned if the operation was executed without exceptions.
 *     - {@link ProgressHandler#handleException(Exception)} - if an exception is thrown during the operation this could be reported by this method.
 *     - {@link ProgressHandler#executionCancelled()} - triggers the {@link ProgressListener#taskCancelled()} event thus signaling reference that
 *     the operation has been cancelled.
 * <p>
 * @param <T> the type of the returned value of the operation
 *
 * @see ProgressListener
 */
public class ProgressHandler<T> {

    /**
     * Starts as a null object, so events can be sent before any listener is set. Volatile makes a
     * newly set reference visible across threads.
     */
    private volatile ProgressListener<T> progressListener = new EmptyProgressListener<>();

    private final ExceptionTracker exceptionTracker = new ExceptionTracker();

    /**
     * Both fields are only touched inside synchronized methods. They hold the state that is
     * replayed to a listener set mid-run.
     */
    private boolean isExecuting = false;
    private String currentSubTaskName = null;

    /**
     * Sets the progress listener instance which will get notified of progress events by this handler.
     * If there is already an ongoing process, this listener will be notified of that process as if it was notified from the very beginning.
     * @param progressListener the progress listener instance which will get notified of progress events by this handler.
     */
    public synchronized void setProgressListener(ProgressListener<T> progressListener) {
        // The replay runs under the same lock as every event, so no event can slip in between the
        // assignment and the catch-up.
        this.progressListener = progressListener;
        setupCurrentExecutionState(progressListener);
    }

    /**
     * Triggers a {@link ProgressListener#taskStarted()} event. This event continues if
     * the user calls {@link ProgressHandler#subTaskStarted(String)} which triggers a sub-task event
     */
    public synchronized void executionStarted() {
        isExecuting = true;
        // Errors from a previous run are discarded so they cannot fail this one.
        exceptionTracker.clear();
        progressListener.taskStarted();
    }

    /**
     * Issues a {@link ProgressListener#subTaskStarted(String)} event to the
     * current progress listener.
     * @param name - name of the sub-task to be passed over
     */
    public synchronized void subTaskStarted(String name) {
        progressListener.subTaskStarted(name);
        // Only the latest sub-task name is kept, so a listener set later gets just that one, not
        // the earlier sub-tasks.
        currentSubTaskName = name;
    }

    /**
     * Finishes the operation once the {@link ProgressHandler#executionFinished(Object)}
     * is called. It is important to call this method in order to let the listener
     * set-up for another operation.
     * @param taskResult the result of the operation to pass to the listener when the task is finished
     */
    public synchronized void executionFinished(T taskResult) {
        // Any logged exception turns the whole run into a failure. The result is then dropped and
        // the listener receives the collected messages instead.
        if (!exceptionTracker.hasErrors()) {
            progressListener.taskCompleted(taskResult);
        } else {
            progressListener.taskFailed(exceptionTracker.getErrorsString());
        }
        // Logged errors stay until the next executionStarted.
        completeExecution();
    }

    /**
     * The method handles any {@link Exception} produced when calling the methods
     * responsible for the operation underneath. Once any exception is allowed to exit
     * the {@code ProgressHandler#executionStarted()} - {@code ProgressHandler#executionFinished(Object)} block
     * calling this method would add this exception to the output message of the listener
     * @param exception - the exception to be handled
     */
    public synchronized void handleException(Exception exception) {
        // This only records the exception. Nothing is sent to the listener until
        // executionFinished.
        exceptionTracker.logException(exception);
    }

    /**
     * Calling this method signals the {@link ProgressListener} that the process
     * represented by this handler is cancelled.
     */
    public synchronized void executionCancelled() {
        progressListener.taskCancelled();
        // Logged errors are ignored on cancel and kept until the next executionStarted.
        completeExecution();
    }

    private void setupCurrentExecutionState(ProgressListener<T> progressListener) {
        // Outside a run nothing is replayed, so a listener set between runs sees only later
        // events.
        if (isExecuting) {
            progressListener.taskStarted();
            if (currentSubTaskName != null) {
                progressListener.subTaskStarted(currentSubTaskName);
            }
        }
    }

    private void completeExecution() {
        isExecuting = false;
        currentSubTaskName = null;
    }
}
