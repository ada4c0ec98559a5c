package com.privivio.sitaware.bm.alert;

/**
 * Each level plays its own sound; a new constant needs a case in playSoundClip.
 */
public enum AlertLevel {
	/**
	 * A notification sound accompanying an information event.
	 */	
	Information,
	/**
	 * A notification sound accompanying an warning event.
	 */	
	Warning,
	/**
	 * A notification sound accompanying an error event.
	 */
	Error
}
