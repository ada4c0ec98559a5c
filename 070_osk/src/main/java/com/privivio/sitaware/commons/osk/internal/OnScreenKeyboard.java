package com.privivio.sitaware.commons.osk.internal;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Interface for different types of on-screen keyboards.
 * 
 */
public interface OnScreenKeyboard {
    /**
     * Returns if the OSK is available on the current platform.
     *
     * @return false if not available, else true
     */
    public boolean isAvailable();

    /**
     * Sets OSK visible or hidden
     *
     * @param visibility OSK visibility
     */
    public void setVisible(boolean visibility);

    /**
     * Returns the visibility of OSK
     *
     * @return visibility of OSK
     */
    public boolean isVisible();

    /**
     * Set bounds for the OSK
     *
     * @param bounds rectangle with x, y value (upper left corner) and width and height of the OSK.
     */
    public void setBounds(Rectangle bounds);

    /**
     * Closes OSK
     */
    public void close();

    /**
     * Sets night mode enabled
     *
     * @param enabled boolean to enable night mode
     */
    public void setNightModeEnabled(boolean enabled);

    /**
     * Set the color for the OSK night mode
     *
     * @param nightModeColor color to be set
     */
    public void setNightModeColor(Color nightModeColor);


    /**
     * Gets OSK height in pixels
     *
     * @return Keyboard height in pixels
     */
    double getHeight();

    /**
     * Enable the keyboard.
     */
    void enable();

}
