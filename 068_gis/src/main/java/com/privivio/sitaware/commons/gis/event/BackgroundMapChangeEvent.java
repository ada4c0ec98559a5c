/*
 * Carries the previous and new background map of a change in two final public fields.
 */
package com.privivio.sitaware.commons.gis.event;

import com.privivio.sitaware.commons.gis.BackgroundMap;

public class BackgroundMapChangeEvent {
	public final BackgroundMap oldMap;
	public final BackgroundMap newMap;
	
	public BackgroundMapChangeEvent(BackgroundMap oldMap, BackgroundMap newMap) {
		this.oldMap = oldMap;
		this.newMap = newMap;
	}
}
