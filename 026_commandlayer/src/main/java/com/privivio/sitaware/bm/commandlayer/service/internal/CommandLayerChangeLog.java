package com.privivio.sitaware.bm.commandlayer.service.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerServiceListener;

import java.util.Set;

/**
 * Log of changes to command layers in storage.
 *
 * Used both locally to identify any deleted layers on local storage, but also to
 * detect any deleted layers on remote hosts when copying command-layers between hosts.
 *
 */
public interface CommandLayerChangeLog extends CommandLayerServiceListener {

    /**
     * Call signs of layers whose deletion is still logged.
     */
    Set<String> getCallSignsOfDeletedLayers();

    /**
     * Logged entries older than this many days are dropped.
     */
    int getMaxLogAgeInDays();

}
