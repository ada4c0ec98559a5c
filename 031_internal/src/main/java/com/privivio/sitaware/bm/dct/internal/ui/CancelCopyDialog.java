/*
 * Relays copy progress to a progress dialog that is built only when the task starts, using the
 * header picked by the latest copy mode. copyModeChanged must run before taskStarted, or the
 * dialog gets a null header. Every other progress callback forwards to the dialog, so taskStarted
 * must come first. The shared fields are volatile so that values written on one thread are seen by
 * callbacks running on another.
 */
package com.privivio.sitaware.bm.dct.internal.ui;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyChangeListener;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyMode;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ProgressDialogBuilder;
import com.privivio.sitaware.framework.utility.concurrent.Cancellable;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * A dialog that displays the progress of a data copy operation.
 * The dialog is updated from the side panel after the progress dialog is instantiated through the ProgressListener
 * methods.
 */
public class CancelCopyDialog implements DataCopyChangeListener, ProgressListener<Void> {

	private static final ResourceManager RM = new ResourceManager(CancelCopyDialog.class);

	private final Cancellable runningCopyTask;
	/**
	 * Stays null until taskStarted, so subTaskStarted, taskCompleted, taskFailed or taskCancelled
	 * called before it throw NullPointerException.
	 */
	private volatile ProgressListener<Void> progressDialog;
	private volatile String header;

	/**
	 * Constructor
	 *
	 * @param runningCopyTask The cancellable task that can be cancelled through the dialog
	 */
	public CancelCopyDialog(Cancellable runningCopyTask) {
		this.runningCopyTask = runningCopyTask;
	}

	@Override
	public void copyModeChanged(DataCopyMode newMode) {
		DataCopyUiConfig uiConfig = DataCopyUiConfig.getConfigForMode(newMode);

		// The header is read only when taskStarted next builds a dialog, so a mode change during a
		// running copy leaves the shown header as it was.
		header = uiConfig.cancelCopyDialogHeader;
	}

	@Override
	public void dataStorageChanged(Drive dataStorage) {
		// Do nothing.
	}

	@Override
	public void taskStarted() {
		// Each taskStarted builds a new dialog and replaces the earlier reference, so later
		// callbacks reach only the newest dialog.
		progressDialog = new ProgressDialogBuilder()
				.header(header)
				.runningTask(runningCopyTask)
				.progressMessageFormatter(this::progressMessage)
				.failureMessageFormatter(this::errorMessage)
				.build();
		progressDialog.taskStarted();
	}

	@Override
	public void subTaskStarted(String taskName) {
		progressDialog.subTaskStarted(taskName);
	}

	@Override
	public void taskCompleted(Void result) {
		progressDialog.taskCompleted(result);
	}

	@Override
	public void taskFailed(String failureReason) {
		progressDialog.taskFailed(failureReason);
	}

	@Override
	public void taskCancelled() {
		progressDialog.taskCancelled();
	}

	/**
	 * Used by the dialog to turn the name passed to subTaskStarted into the localized progress
	 * line.
	 */
	private String progressMessage(String taskName) {
		return RM.format("DCT.CancelCopy.Dialog.Copy.Message", taskName);
	}

	private String errorMessage(String failureReason) {
		return RM.format("DCT.CancelCopy.Dialog.Failure.Message", failureReason);
	}

}
