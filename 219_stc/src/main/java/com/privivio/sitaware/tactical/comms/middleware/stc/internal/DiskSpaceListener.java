/*
 * Reacts to low-disk-space storage events by logging a warning that includes the event's text,
 * under the activator's class logger; every other storage callback keeps the adapter's default
 * behaviour.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.listener.StorageEventListenerAdapter;

import java.beans.PropertyChangeEvent;

class DiskSpaceListener extends StorageEventListenerAdapter {
    final StcActivator activator;

    DiskSpaceListener(StcActivator activator) {
        this.activator = activator;
    }

    @Override
    public void lowDiskSpace(PropertyChangeEvent evt) {
        org.slf4j.LoggerFactory.getLogger(activator.getClass()).warn("Disk space is too low: {}", evt);
    }
}
