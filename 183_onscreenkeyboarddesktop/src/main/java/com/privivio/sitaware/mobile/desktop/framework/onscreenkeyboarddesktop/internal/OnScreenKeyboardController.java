package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal;

import javax.swing.JComponent;

/**
 * Provides methods for interacting with the on-screen keyboard
 */
public interface OnScreenKeyboardController {

    /**
     * Shows the OnScreenKeyboard
     */
    void show();

    /**
     * Hides the OnScreenKeyboard
     */
    void hide();

    /**
     * Closes the OnScreenKeyboard
     */
    void close();

    /**
     * Enables the OnScreenKeyboard
     */
    void enable();

    /**
     * Gets the OnScreenKeyboard height if the keyboard is available
     * @return the OnScreenKeyboard height if the keyboard is available,
     * 0 otherwise
     */
    double getHeight();

    /**
     * Sets the container in which to show the OnScreenKeyboard
     * @param container the container in which to show the OnScreenKeyboard
     */
    void setContainer(JComponent container);
}
