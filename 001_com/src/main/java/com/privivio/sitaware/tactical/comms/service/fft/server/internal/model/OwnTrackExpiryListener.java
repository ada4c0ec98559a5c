/*
 * Callback raised when the own track entry is deleted, expired or nearly expired.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

public interface OwnTrackExpiryListener {

    void onOwnTrackLost();
}
