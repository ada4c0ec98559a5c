package com.privivio.sitaware.bm.holdingsclient.internal.util;

import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReport;

/**
 * Updates new holdings into UI.
 *
 */
public interface HoldingsUiController {
    /**
     * Sets new holdings in the UI.
     * @param holdingsReport the holdings report to show.
     */
    void setHoldingsReport(HoldingsReport holdingsReport);
}
