package com.privivio.sitaware.commons.gis.event;

/**
 * Gets the old and new maps through BackgroundMapChangeEvent fields.
 */
public interface BackgroundMapChangeListener {
	/**
	 * Called when the background map changes.
	 * 
	 * @param event
	 */
	void backgroundMapChanged(BackgroundMapChangeEvent event);
}
