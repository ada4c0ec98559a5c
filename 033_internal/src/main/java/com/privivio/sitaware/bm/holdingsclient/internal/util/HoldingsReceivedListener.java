package com.privivio.sitaware.bm.holdingsclient.internal.util;

import com.privivio.sitaware.bm.admin.unit.Holdings;

/**
 * Dispatches notifications when new templates or subordinate holdings has been received.
 *
 */
public interface HoldingsReceivedListener {

    /**
     * Invoked when a subordinate holding has been added or updated in the client.
     *
     * @param holding The new holding received from a subordinate.
     */
    void receivedSubordinateHolding(Holdings holding);

    /**
     * Invoked when the template has been updated.
     * @param newTemplate The new template received.
     */
    void receivedTemplate(Holdings newTemplate);
}
