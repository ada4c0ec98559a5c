package com.privivio.iris.forms;

/**
 *  Interface for implementing dispose functionalities in class
 */
public interface IDisposable {
	/**
	 * Releases held resources; ServerAdapter closes its server session here.
	 */
	public void dispose();
}
