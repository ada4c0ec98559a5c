/*
 * Adapts progress callbacks from a task to a modal dialog: taskStarted builds and shows the
 * dialog, and later callbacks update or hide it. Each callback is posted to the JavaFX application
 * thread with Platform.runLater, so calls from any thread run there in the order they were posted.
 * The dialog and its content are shared state, so taskStarted must be called before subTaskStarted
 * or taskFailed.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.framework.utility.concurrent.Cancellable;

import java.util.function.Function;

import javafx.application.Platform;

class ProgressDialogWrapper implements ProgressListener<Void> {

    private final String dialogHeader;
    private final Cancellable runningTask;
    private final Function<String, String> progressMessageFormatter;
    private final Function<String, String> failureMessageFormatter;

    /**
     * Assigned on the FX thread inside taskStarted and null until then.
     */
    private ModalDialogBase progressDialog;
    private ProgressDialogContent dialogContent;

    ProgressDialogWrapper(String dialogHeader,
                          Cancellable runningTask,
                          Function<String, String> progressMessageFormatter,
                          Function<String, String> failureMessageFormatter) {
        this.dialogHeader = dialogHeader;
        this.runningTask = runningTask;
        this.progressMessageFormatter = progressMessageFormatter;
        this.failureMessageFormatter = failureMessageFormatter;
    }

    @Override
    public void taskStarted() {
        Platform.runLater(() -> {
            dialogContent = createDialogContent();

            progressDialog = new ModalDialogBuilder()
                    .header(dialogHeader)
                    .showOk(false)
                    .content(dialogContent)
                    .build();

            progressDialog.show();
        });
    }

    @Override
    public void subTaskStarted(String taskName) {
        // This dereferences dialogContent without a check, so it relies on taskStarted's runnable
        // being posted first.
        Platform.runLater(() -> dialogContent.setProgressStatus(progressMessageFormatter.apply(taskName)));
    }

    @Override
    public void taskCompleted(Void result) {
        Platform.runLater(() -> {
            // This check lets taskCompleted run without a preceding taskStarted.
            if (progressDialog != null) {
                progressDialog.hide();
            }
        });
    }

    @Override
    public void taskFailed(String failureReason) {
        // On failure the dialog stays open and shows the formatted reason instead of being hidden.
        Platform.runLater(() -> dialogContent.setFailureMessage(failureMessageFormatter.apply(failureReason)));
    }

    @Override
    public void taskCancelled() {
    }

    private ProgressDialogContent createDialogContent() {
        return new ProgressDialogContent(runningTask);
    }
}
