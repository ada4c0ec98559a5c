/*
 * Wraps a progress dialog around a cancellable loading task. taskStarted builds the dialog with
 * the task attached and shows it as started, and the other two calls forward the outcome.
 * taskStarted must come first, since progressDialog is null until it runs.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal.ui;

import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ProgressDialogBuilder;
import com.privivio.sitaware.framework.utility.concurrent.Cancellable;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.function.Function;

/**
 * A dialog shown while a structured message loads; cancelling it cancels the loading.
 */
public class CancelLoadingStructuredMessageDialog {

    private static final ResourceManager RM = new ResourceManager(CancelLoadingStructuredMessageDialog.class);

    private final Cancellable loadingTask;
    /**
     * Volatile, so a dialog built in taskStarted is seen by taskCompleted or taskFailed when they
     * are called on another thread.
     */
    private volatile ProgressListener<Void> progressDialog;

    public CancelLoadingStructuredMessageDialog(Cancellable loadingTask) {
        this.loadingTask = loadingTask;
    }

    public void taskStarted() {
        progressDialog = new ProgressDialogBuilder()
                .header(RM.getString("Msg.Loading"))
                .runningTask(loadingTask)
                .failureMessageFormatter(Function.identity())
                .build();
        progressDialog.taskStarted();
    }

    public void taskCompleted(Void result) {
        progressDialog.taskCompleted(result);
    }

    public void taskFailed(String failureReason) {
        progressDialog.taskFailed(failureReason);
    }
}
