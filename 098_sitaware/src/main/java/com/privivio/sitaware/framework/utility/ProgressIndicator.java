package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * An object which can be used to convey the progress of some lengthy operation to the user through a user interface.
 */
@JapiAnnotations.SDKUsersImplement
public interface ProgressIndicator {

    /**
     * Specifiy that the operation has been cancelled.
     */
    void cancel();

    /**
     * Return true if and only if the operation has been cancelled.
     *
     * @return True if and only if the operation has been cancelled.
     */
    boolean isCancelled();

    /**
     * Add a message to the display of progress.
     *
     * @param text The text to be added to the progress.
     * @return An ID that may be used to clean up the message (and any associated messages or controls) from the
     * display later on.
     */
    String addMessage(String text);

    /**
     * Delete all of the current messages from the progress panel.
     */
    void clearMessages();

    /**
     * Set the status text.
     *
     * @param message The status text. If <code>null</code> or empty then the status text will be removed.
     * @return The ID of the line containing the status text. The caller can then clear the status text at a later date by
     * calling {@link #clearMessages()}.
     */
    String setStatusText(String message);

    /**
     * Add a number of units to the amount of work that has been completed.
     *
     * @param count How many units have been completed.
     */
    void addCompletionChunk(int count);

    /**
     * Report the total number of units of work that we will be doing.
     *
     * @param total Total number of units of work to be done.
     */
    void setTotalChunks(long total);

    /**
     * Set the task as finished.
     */
    void setFinished();

}
