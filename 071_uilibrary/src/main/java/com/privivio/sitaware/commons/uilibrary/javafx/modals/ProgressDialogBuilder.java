package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.framework.utility.concurrent.Cancellable;

import java.util.function.Function;

/**
 * Builder for a progress dialog.
 */
public class ProgressDialogBuilder extends BaseModalBuilder<ProgressDialogBuilder> {
    /**
     * Optional. When no task is set, the dialog's cancel action has nothing to cancel.
     */
    private Cancellable runningTask;
    private Function<String, String> progressMessageFormatter;
    private Function<String, String> failureMessageFormatter;

    /**
     * Sets the task which is running while the progress dialog is shown. Depending on the implementation of the running
     * task it may be cancelled by the dialog.
     *
     * @param runningTask the running tasks
     * @return the builder
     */
    public ProgressDialogBuilder runningTask(Cancellable runningTask) {
        this.runningTask = runningTask;
        return this;
    }

    /**
     * Sets a message formatter. The formatter will be invoked with the message sent from the sub tasks.
     *
     * @param messageFormatter the message formatter sent to {@link ProgressListener} to this dialog.
     * @return the builder
     */
    public ProgressDialogBuilder progressMessageFormatter(Function<String, String> messageFormatter) {
        this.progressMessageFormatter = messageFormatter;
        return this;
    }

    /**
     * Sets a message formatter used to convert a failure message sent to the progress listener into a
     * presentation String. The formatter will be invoked with the message sent to {@link
     * ProgressListener#taskFailed(String)}.
     *
     * @param messageFormatter the message formatter.
     * @return the builder
     */
    public ProgressDialogBuilder failureMessageFormatter(Function<String, String> messageFormatter) {
        this.failureMessageFormatter = messageFormatter;
        return this;
    }

    /**
     * Builds the progress dialog
     *
     * @return the {@link ProgressListener} which controls the dialog presentations.
     */
    public ProgressListener<Void> build() {
        // Nothing is shown yet. The returned listener opens the dialog only when taskStarted is
        // called. The header comes from the base builder, and both formatters are passed on as
        // they are.
        return new ProgressDialogWrapper(header, runningTask, progressMessageFormatter, failureMessageFormatter);
    }
}
