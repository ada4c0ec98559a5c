package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

/**
 * Listener interface for notification of naming model changes
 */
public interface NamingModelChangeListener {

    /**
     * Notify listener that the naming model has been changed in some way
     */
    void onNamingModelChanged();
}
