package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar;

/**
 * Listener for button presses in the {@link ActionBarComponent}.
 */
public interface ActionBarComponentActionListener {

	/**
	 * Called if an action occurs in a {@link ActionBarComponent}.
	 *
	 * @param action The action that occurred.
	 */
	void actionOccurred(ActionBarComponentAction action);

	/**
	 * Lists the possible actions for a {@link ActionBarComponentActionListener}.
	 */
	enum ActionBarComponentAction {
		/**
		 * Each action is sent after the bar has handled it: back after navigating, toggle after
		 * switching full screen, exit after destroy.
		 */
		BACK_PRESSED,
		TOGGLE_PRESSED,
		EXIT_PRESSED
	}
}
