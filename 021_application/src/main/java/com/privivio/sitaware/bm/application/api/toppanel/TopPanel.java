package com.privivio.sitaware.bm.application.api.toppanel;

import javax.swing.JComponent;

/**
 * Panels call showPanel or hidePanel to report their state. getPresentation supplies the component
 * that is displayed.
 */
public interface TopPanel {

    /**
     * CallBack method enables the top panel to notify it is in a state ready to
     * be shown.
     */
    public void showPanel();

    /**
     * CallBack method enables the top panel to notify it can be hidden if other
     * components requests it to.
     */
    public void hidePanel();

    /**
     * Gets the presentation of the Top Panel
     *
     * @return the component presenting the Top Panel
     */
    public JComponent getPresentation();

}
