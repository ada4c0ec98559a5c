package com.privivio.sitaware.commons.uilibrary.javafx.modals;

/**
 * Contract for dialogs that can be shown and hidden and report both to listeners.
 */
public interface ModalDialogBase {
	void show();
	void hide();

	/**
	 * Add a ModalVisibilityListener that will be notified when the ModalDialog is shown or hidden
	 * @param listener the listener to add
	 */
	void addVisibilityListener(ModalVisibilityListener listener);

	/**
	 * Remove a ModalVisibilityListener from the ModalDialog
	 * @param listener the listener to remove
	 */
	void removeVisibilityListener(ModalVisibilityListener listener);
}
