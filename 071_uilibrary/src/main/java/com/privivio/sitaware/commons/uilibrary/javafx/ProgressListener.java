package com.privivio.sitaware.commons.uilibrary.javafx;

/**
 * The callback interface is intended to give feedback from the background thread during execution of the task.
 * <p>
 * The methods are expected to be invoked to give feedback on the status of the task in this order:
 * <br>
 * <ol>
 * <li>Task is started - this will be reported back before any other feedback.</li>
 * <li>Zero or more {@code subTaskStarted} events, informing the name of the current sub-task</li>
 * <li>Exactly one of {@code taskCompleted}, {@code taskFailed}, or {@code taskCancelled}.</li>
 * <li> A single {@code taskCompleted} method call, including the result of the executed task </li>
 * <li> A single {@code taskFailed} call with the error message if the executed task fails </li>
 * <li> A single {@code taskCancelled} call if the user aborts the task </li>
 * </ol>
 * <p>
 * All thread synchronization must be handled by the implementer. These methods are not guaranteed to be called on the
 * JavaFX application thread.
 *
 *
 * @param <T> The return type of the task.
 */
public interface ProgressListener<T> {
    /**
     * Fired when the task starts.
     */
    public void taskStarted();

    /**
     * Fired when a sub-task starts executing.
     *
     * @param subTaskName Identifies the currently executing subTask.
     */
    public void subTaskStarted(String subTaskName);

    /**
     * Fired when the execution of the task has finished.
     *
     * @param result The result of the task.
     */
    public void taskCompleted(T result);

    /**
     * Fired if an exception was thrown during execution of the sub-task.
     *
     * @param errorMessage A description of the error.
     */
    public void taskFailed(String errorMessage);

    /**
     * Fired if the user cancelled one or more sub-task during execution.
     */
    public void taskCancelled();
}
