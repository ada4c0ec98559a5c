package com.privivio.sitaware.bm.rangerings;

/**
 * Controller for interaction with UI.
 */
public interface TargetingRangeRingController {
    /**
     * Show range ring edit panel.
     */
    void showDetailPanel();

    /**
     * Remove range ring edit panel.
     */
    void closeDetailPanel();
}
