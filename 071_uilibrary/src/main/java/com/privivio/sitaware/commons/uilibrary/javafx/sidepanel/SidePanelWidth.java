package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;

/**
 * Enum for side panel widths.
 */
public enum SidePanelWidth {

	/** FULL screen. */
	FULL(1),
	/** HALF screen. */
	HALF(2),
	/** THIRD of the screen. */
	THIRD(3),
	/** SIXTH of the screen. */
	SIXTH(6);

	/**
	 * The divisor of the screen width: FULL is 1, HALF is 2, THIRD is 3 and SIXTH is 6.
	 */
	private double proportion;

	/**
	 * Creates the panel width.
	 *
	 * @param proportion The proportion that anything of this size will take up.
	 */
	SidePanelWidth(double proportion) {
		this.proportion = proportion;
	}

	/**
	 * Convert the Side panel width to pixels depending on screen size.
	 *
	 * @return The width of the component in pixels.
	 */
	public double toPixels() {
		// Example: on a 1920 px wide screen, THIRD gives 1920 / 3 = 640 px.
		return (DisplayUtils.getScreenWidthPixels() / proportion);
	}

	/**
	 * Gets the ratio between the width of the panel and the screen width.
	 *
	 * @return The ratio of the screen to panel.
	 */
	public double getRatio() {
		// Example: SIXTH gives 1 / 6, about 0.167.
		return (1d / proportion);
	}
}
