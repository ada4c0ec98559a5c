package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import javax.swing.JComponent;

/**
 * SidePanelComponents are Swing components that can be displayed in a SidePanel.
 */
public interface SidePanelComponent {

	/**
	 * Gets the component as a JComponent. This method should return the same
	 * JComponent object across multiple invocations.
	 *
	 * @return The side panel component.
	 */
	@CallFromEDT
	JComponent getComponent();

	/**
	 * Release all resources used while this component was shown in the side panel.
	 */
	void destroy();

	/**
	 * Get the initial width of the component.
	 *
	 * @return Proportion component will take.
	 */
	SidePanelWidth getInitialWidth();

	/**
	 * Check if the component is currently fullscreen.
	 *
	 * @return True if fullscreen is active.
	 */
	boolean fullScreenActive();

	/**
	 * Check if the component can go fullscreen.
	 *
	 * @return True if the fullscreen button should be enabled.
	 */
	boolean canGoFullScreen();
}
