package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal;

import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * Creates the String Resource manager for the system status service.
 * 
 */
public class SystemStatusResourceManager extends StringResourceManager {

	private static SystemStatusResourceManager instance;
	
	/**
	 * Defaults to false; while false, provider add events are kept and the descriptor loops visit
	 * every provider.
	 */
	public static boolean breakCount;

	private SystemStatusResourceManager() {
		super(new Class[] { SystemStatusResourceManager.class });
	}

	/**
	 * Get the resource manager instance.
	 * 
	 * @return the resource manager instance
	 */
	public static SystemStatusResourceManager getRM() {
		// Created on first call and reused afterwards.
		if (instance == null) {
			instance = new SystemStatusResourceManager();
		}
		return instance;
	}
}
