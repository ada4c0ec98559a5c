/*
 * Lets subclasses react to low-disk-space events by overriding one no-op method instead of
 * checking property names.
 */
package com.privivio.sitaware.framework.persistencestorage.listener;

import java.beans.PropertyChangeEvent;

/**
 * Storage event listener adapter.
 */
public abstract class StorageEventListenerAdapter implements StorageEventListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events with any other name are ignored; a null name throws here.
        if (evt.getPropertyName().equals(LOW_DISK_SPACE)) {
            lowDiskSpace(evt);
        }
    }

    public void lowDiskSpace(PropertyChangeEvent evt) {
    }

}
