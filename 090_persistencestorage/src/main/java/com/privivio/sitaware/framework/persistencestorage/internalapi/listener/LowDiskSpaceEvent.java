package com.privivio.sitaware.framework.persistencestorage.internalapi.listener;

import com.privivio.sitaware.framework.persistencestorage.internalapi.FileUtil;

import java.beans.PropertyChangeEvent;

/**
 * PropertyChangeEvent used when disk space is reaching it's soft limit.
 * <br> The property change event has the following fields:
 * <ul>
 * <li>propertyName {@code String} - set to StorageEventListener.LOW_DISK_SPACE</li>
 * <li>newValue {@code Object}     - the current amount of free disk space in bytes</li>
 * <li>oldValue {@code Object}     - the current amount of disk space needed in bytes</li>
 * </ul>
 *
 */
public class LowDiskSpaceEvent extends PropertyChangeEvent {

	/**
	 * PropertyChangeEvent used when disk space is reaching it's soft limit.
	 * @param source The object on which the event initially occurred.
     * @param propertyName The name of the property that changed.
     * @param oldValue The old value of the property.
     * @param newValue The new value of the property.
     * 
     * @exception NullPointerException if source is null.
	 */
	public LowDiskSpaceEvent(Object source, String propertyName, Object oldValue, Object newValue) {
		// oldValue carries the required free space and newValue the actual free space, both in
		// bytes; asString relies on that order.
		super(source, propertyName, oldValue, newValue);
	}
	
	/**
	 * @return String containing human readable information about current status
	 *  of disk and soft limit.
	 */
	public String asString(){
		// Both values must be boxed Long: an Integer or other Number throws ClassCastException,
		// and null throws NullPointerException on unboxing.
		return "Actual free space: " + FileUtil.simpleByteCountFormat((long)getNewValue()) + ", required free space: " + FileUtil.simpleByteCountFormat((long)getOldValue());
	}
}
