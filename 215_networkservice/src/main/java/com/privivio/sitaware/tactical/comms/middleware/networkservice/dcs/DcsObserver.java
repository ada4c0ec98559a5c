package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs;

/**
 * Represents the interface used for listening for changes of content in the DCS.
 */
public interface DcsObserver<T>
{
	/**
	 * Notifies the observer that new objects have been added to the DCS.
	 * @param objects
	 *		The objects that have changed.
	 */
	void notifyObjectsCreated(T objects);
	
	/**
	 * Notifies the observer that some objects in the DCS have been updated.
	 * @param objects
	 *		The objects that have changed.
	 */
	void notifyObjectsUpdated(T objects);
	
	/**
	 * Notifies the observer that some objects in the DCS have been removed.
	 * @param objects
	 *		The objects that have changed.
	 */
	void notifyObjectsExpired(T objects);
}
