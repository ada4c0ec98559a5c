package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling;

import java.io.IOException;

/**
 * Listens to indications from the throttle controller handler that it is time to send the content
 * and clear the buffer.
 *
 */
public interface RadioThrottlingListener {
    /**
     * Indication that throttle controller buffer is filled with data that can be send.
     *
     * @throws IOException if an error occurs.
     */
    void onSendAndClearBuffer() throws IOException;
}
