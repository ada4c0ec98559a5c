/*
 * Callback told when ghost-based creation ends or is cancelled.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

public interface GhostInteractionCompleted {
	public void endCreation(GisGhostHandler context);

	public void cancelCreation(GisGhostHandler context);
}
