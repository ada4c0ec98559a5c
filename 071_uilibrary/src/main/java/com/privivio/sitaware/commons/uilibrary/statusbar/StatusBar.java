package com.privivio.sitaware.commons.uilibrary.statusbar;

import javax.swing.JComponent;

/**
 * The <code>StatusBar</code> API defines a status bar component beneath the ApplicationFrame. 
 */
public interface StatusBar {
    /**
     * Sets the model for this <code>StatusBar</code>
     * 
     * @param model the model for this <code>StatusBar</code>
     */
    void setStatusBarModel(StatusBarModel model);

    /**
     * Returns the model for this <code>StatusBar</code>
     * 
     * @return the model for this <code>StatusBar</code>.
     */
    StatusBarModel getStatusBarModel();

    /**
     * Returns the Swing Component for this <code>StatusBar</code>.
     * 
     * @return the Swing Component for this <code>StatusBar</code>.
     */
    JComponent getComponent();
    
    /**
     * Gets the height of the status bar
     *
     * @return the height of the status bar
     */
    int getOpaqueHeight();
}
