package com.privivio.sitaware.bm.sidepanel.internal.sidepanel;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;

/**
 * Handles events for the closing and opening of new panels.
 */
interface SidePanelChangeListener {
    /**
     * Handles change from old side panel to new side panel. If one of the panels are null it means that on
     * of the panels are closing or opening.
     *
     * @param oldSidePanel
     *                     the old side panel component or null if last panel has closed
     * @param newSidePanel
     *                     the new side panel component or null if the new panel has closed
     */
    void panelChanged(SidePanelComponent oldSidePanel, SidePanelComponent newSidePanel);
}
