/*
 * Gives one shared string resource manager bound to this class, created on the first getRM call.
 */
package com.privivio.sitaware.bm.lrf.internal;

import com.privivio.sitaware.framework.utility.util.StringResourceManager;

public class LRFResourceManager extends StringResourceManager {

	static LRFResourceManager instance;

	/**
	 * Private, so instances come only through getRM.
	 */
	private LRFResourceManager() {
		super(LRFResourceManager.class);
	}

	public static LRFResourceManager getRM() {
		if (instance == null) {
			instance = new LRFResourceManager();
		}
		return instance;
	}

}
