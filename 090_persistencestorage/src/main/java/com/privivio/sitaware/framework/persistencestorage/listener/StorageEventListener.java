/*
 * Marks property-change listeners for storage events and names the property used for
 * low-disk-space notifications.
 */
package com.privivio.sitaware.framework.persistencestorage.listener;

import java.beans.PropertyChangeListener;

/**
 * Storage event listener interface.
 */
public interface StorageEventListener extends PropertyChangeListener {
    String LOW_DISK_SPACE = "LOW_DISK_SPACE";
}
