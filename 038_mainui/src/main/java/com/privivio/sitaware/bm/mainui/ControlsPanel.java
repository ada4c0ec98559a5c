package com.privivio.sitaware.bm.mainui;

import javax.swing.JComponent;

/**
 * Controls panel that can host {@link ControlsPanelElement}s.
 */
public interface ControlsPanel {

    /**
     * @return {@link JComponent} that represents the controls panel 
     * and hosts the contents of ControlsPanelElements
     */
    JComponent getComponent();

    /**
     * Adds control panel element to the panel.
     * @param controlsPanelElement element to add
     */
    void add(ControlsPanelElement controlsPanelElement);

    /**
     * Removes control panel element from the panel.
     * @param controlsPanelElement element to remove
     */
    void remove(ControlsPanelElement controlsPanelElement);
}
