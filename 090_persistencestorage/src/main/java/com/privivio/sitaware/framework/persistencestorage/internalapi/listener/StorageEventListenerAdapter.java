package com.privivio.sitaware.framework.persistencestorage.internalapi.listener;

import java.beans.PropertyChangeEvent;

/**
 * A class that implements StorageEventListener with 0 effort.
 * Preferably app developers should use this as a base class for listeners.
 *
 */
public abstract class StorageEventListenerAdapter implements StorageEventListener {

	/**
	 * Pump the signal to correct event callback.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Other property names are ignored. The event is forwarded as a PropertyChangeEvent, so
		// subclasses must check for LowDiskSpaceEvent before casting.
		if (evt.getPropertyName().equals(StorageEventListener.LOW_DISK_SPACE))
			lowDiskSpace(evt);
	}
	

	/**
	 * Called when free disk space gets lower than the soft limit.
	 * The event includes extra information about the amount
	 * of free space and the required space.
	 * By default does nothing.
	 * @param evt LowDiskSpaceEvent.
	 */
	public void lowDiskSpace(PropertyChangeEvent evt) {
		// default does nothing. That is on purpose.
	}
}
