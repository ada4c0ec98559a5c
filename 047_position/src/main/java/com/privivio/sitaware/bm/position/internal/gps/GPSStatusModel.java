package com.privivio.sitaware.bm.position.internal.gps;

import java.util.ArrayList;
import java.util.List;

/**
 * Model object that keeps track of the gps status and notifies listeners
 * when the status changes.
 */
public class GPSStatusModel {

    private final List<GPSStatusModelListener> listeners = new ArrayList<>();

    public enum GPSStatus {
        NO_CONNECTION,
        NO_FIX,
        TEMPORARY_LOSS,
        POOR,
        GOOD,
        MANUAL,
        SPOOFED
    }

    private GPSStatus gpsStatus;

    /**
     * No listener can be registered yet, so the initial NO_CONNECTION event reaches no one.
     */
    public GPSStatusModel() {
        // Let's start with the default status of no connection.
        setGPSStatus(GPSStatus.NO_CONNECTION);
    }

    /**
     * @return the current position status
     */
    public GPSStatus getGPSStatus() {
        return gpsStatus;
    }

    /**
     * Sets the current position status.
     * @param gpsStatus the status to set, may not be null.
     */
    public void setGPSStatus(GPSStatus gpsStatus) {
        if (gpsStatus == null) {
            throw new IllegalArgumentException("positionStatus is null");
        }

        // Setting the current status again fires nothing; listeners only hear actual changes.
        if (this.gpsStatus != gpsStatus) {
            this.gpsStatus = gpsStatus;
            fireGPSStatusChangedEvent(this.gpsStatus);
        }
    }

    public void addGPSStatusModelListener(GPSStatusModelListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener should not be null.");
        }
        // The same listener may be added twice and is then notified twice per change; remove drops
        // one registration at a time.
        listeners.add(listener);
    }

    public boolean removeGPSStatusModelListener(
            GPSStatusModelListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener should not be null.");
        }
        return listeners.remove(listener);
    }

    private void fireGPSStatusChangedEvent(GPSStatusModel.GPSStatus status) {
        GPSStatusEvent event = new GPSStatusEvent(this, status);

        // To avoid concurrent modification, copy the listener
        // list.
        List<GPSStatusModelListener> tmpListeners = new ArrayList<>(listeners);
        // Listeners run synchronously on the caller's thread in registration order; an exception
        // from one skips the rest.
        for (GPSStatusModelListener listener : tmpListeners) {
            listener.gpsStatusChanged(event);
        }
    }
}
