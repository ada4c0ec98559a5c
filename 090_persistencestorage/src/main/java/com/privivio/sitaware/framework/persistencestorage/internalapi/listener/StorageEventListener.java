package com.privivio.sitaware.framework.persistencestorage.internalapi.listener;

import java.beans.PropertyChangeListener;

/**
 * Listener for low disk space events, sent when the free disk space gets under
 * the soft limit.
 *
 */
public interface StorageEventListener extends PropertyChangeListener {
    /**
     * Property constant for low disk space notification, i.e. the amount of
     * free disk space is lower than the defined soft limit.
     */
    static public final String LOW_DISK_SPACE = "LOW_DISK_SPACE";
}
