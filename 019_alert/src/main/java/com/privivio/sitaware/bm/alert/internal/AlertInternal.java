package com.privivio.sitaware.bm.alert.internal;

import com.privivio.sitaware.bm.alert.Alert;

/**
 * Service interface for package private functionality to be used within the alert package.
 */
public interface AlertInternal extends Alert {

	/**
	 * Call this method if the things managed by the alert changes and a new alert has to be raised.
	 */
	void tryRaiseNextAlert();

	/**
	 * Tries to acquire the alert.
	 * Will return false unless <code>release</code> is invoked.
	 */
	boolean tryAcquire();

	/**
	 * Releases the alert.
	 * Invoke this method to allow further alerts to be invoked.
	 */
	void release();
	
	/**
	 * Performing any deallocations necessary, after calling this method no more calls on the object will be performed.
	 */
	void destroy();
}
