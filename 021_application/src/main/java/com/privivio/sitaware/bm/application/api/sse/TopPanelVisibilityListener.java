package com.privivio.sitaware.bm.application.api.sse;

import com.privivio.sitaware.bm.application.api.toppanel.TopPanel;

/**
 * Each call passes the affected TopPanel, so one listener can follow several panels.
 */
public interface TopPanelVisibilityListener {

    /**
     * Method called on showing panel.
     * 
     * @param panel the panel being shown
     */
    void panelShown(TopPanel panel);
    
    /**
     * Method called on hiding panel.
     * 
     * @param panel the panel being hidden
     */
    void panelHidden(TopPanel panel);
}
