package com.privivio.sitaware.bm.position.internal.gps;

import java.util.EventListener;

/**
 * Listener interface to listen to changes of the position status.
 */
public interface GPSStatusModelListener extends EventListener {

    /**
     * Callback invoked when the position status changes
     * @param event The event describing the new position status
     */
    void gpsStatusChanged(GPSStatusEvent event);
}
