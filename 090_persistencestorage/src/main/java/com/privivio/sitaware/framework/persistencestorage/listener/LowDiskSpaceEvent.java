package com.privivio.sitaware.framework.persistencestorage.listener;

import com.privivio.sitaware.framework.persistencestorage.FileUtil;

import java.beans.PropertyChangeEvent;

/**
 * Event class that holds information about configured and actual free space at the disk where persistence storage
 * files are stored.
 * <p>
 * The configured free space value is in the getOldValue() and the actual free space value is in getNewValue().
 */
public class LowDiskSpaceEvent extends PropertyChangeEvent {

    /**
     * Pass the configured required space as oldValue and the actual free space as newValue.
     */
    public LowDiskSpaceEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }

    /**
     * @return a string containing both the actual and configured free space nicely formatted.
     */
    public String asString() {
        // Both values must be Long; any other type makes this throw ClassCastException.
        return "Actual free space: " +
                FileUtil.simpleByteCountFormat((Long) getNewValue()) +
                ", required free space: " +
                FileUtil.simpleByteCountFormat((Long) getOldValue());
    }
}
