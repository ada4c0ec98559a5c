package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal;

/**
 * Basic interface for different OSK implementations
 */
public interface OnScreenKeyboard {

    /**
     * @return true if the keyboard has been activated and is ready for use
     */
    boolean isAvailable();

    /**
     * Set the visibility of the keyboard
     * @param visibility new visibility of the keyboard
     * @param screenSizeChange if the screen size has changed
     */
    void setVisible(boolean visibility, boolean screenSizeChange);

    /**
     * @return true if the keyboard is visible, false otherwise
     */
    boolean isVisible();
    
    /**
     * Enable the keyboard.
     */
    void enable();

    /**
     * Close the keyboard.
     */
    void close();

    /**
     * @return the height of the keyboard
     */
    double getHeight();
}
