package com.privivio.sitaware.bm.dct.internal.ui;

import com.privivio.sitaware.bm.dct.internal.model.drivescanner.Difference;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;

import java.util.List;

/**
 * Provides access to hide panel actions and content during scanning,
 * restoring them when done
 */
class DataCopySidePanelContentLocker implements ProgressListener<List<Difference<?>>> {
	private final DataCopySidePanel panel;
	private final DataCopySidePanelContent panelContent;

	/**
	 * Construct the {@link DataCopySidePanelContentLocker}
	 *
	 * @param panel        The {@link DataCopySidePanel} acting as the parent of the panel content
	 * @param panelContent The {@link DataCopySidePanelContent} to lock and restore
	 */
	DataCopySidePanelContentLocker(DataCopySidePanel panel, DataCopySidePanelContent panelContent) {
		this.panel = panel;
		this.panelContent = panelContent;
	}

	@Override
	public void subTaskStarted(String taskName) {
		// Do nothing.
	}

	@Override
	public void taskStarted() {
		// While scanning, the actions are removed and mode switching is disabled.
		panel.clearActions();
		panelContent.disable();
	}

	@Override
	public void taskCompleted(List<Difference<?>> result) {
		panel.setupActions();
		panelContent.enable();
	}

	@Override
	public void taskFailed(String failureReason) {
		// Failure restores the actions and re-enables the switch mode button.
		panel.setupActions();
		panelContent.enable();
	}

	/**
	 * Cancellation restores nothing, so the actions and the button stay as taskStarted left them.
	 */
	@Override
	public void taskCancelled() {
		// Do nothing.
	}
}
