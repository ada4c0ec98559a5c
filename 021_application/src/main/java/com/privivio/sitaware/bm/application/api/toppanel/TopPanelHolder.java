package com.privivio.sitaware.bm.application.api.toppanel;

/**
 * Interface for components that hold a TopPanel.
 *
 *
 */
public interface TopPanelHolder {

    /**
     * Return the topPanel
     *
     * @return TopPanel or null if no implemented
     */
    public TopPanel getTopPanel();

}
