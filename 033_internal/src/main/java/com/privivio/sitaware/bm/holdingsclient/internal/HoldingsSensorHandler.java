package com.privivio.sitaware.bm.holdingsclient.internal;

import com.privivio.sitaware.bm.holdingsclient.internal.javafx.HoldingsSidePanelContent;

/**
 * Forwards sensor data updates to the Holdings side panel content.
 */
public class HoldingsSensorHandler {
    /**
     * Null until setHoldingsContent is called. Sensor updates that arrive before then are dropped.
     */
    private HoldingsSidePanelContent content;

    /**
     * Sets Holdings content, so it can be updated.
     * @param content HoldingsSidePanelContent
     */
    public void setHoldingsContent(HoldingsSidePanelContent content) {
        this.content = content;
    }

    /**
     * Calls method to update values on the UI.
     */
    public void updateSensorValue() {
        if (content != null) {
            content.updateSensorData();
        }
    }
}
