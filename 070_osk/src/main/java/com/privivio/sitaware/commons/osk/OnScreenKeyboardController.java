package com.privivio.sitaware.commons.osk;

import javafx.beans.property.BooleanProperty;

import javax.swing.JComponent;

/**
 * Defines controller methods for on screen keyboard.
 */
public interface OnScreenKeyboardController {
    
    /**
     * Sets the enabled state of the on-screen keyboard.
     * 
     * @param enabled true if the on-screen keyboard should be enabled
     * @return previous state of the on-screen keyboard. If previous state is true, 
     * it means the on screen keyboard was enabled before.
     */
    public boolean setEnabled(boolean enabled);
    
    /**
     * Returns a boolean indicating whether the on-screen keyboard has been enabled.
     * 
     * @return the on-screen keyboard enabled status
     */
    public boolean isEnabled();
    
    /**
     * Returns a boolean indicating whether the on-screen keyboard window is
     * currently visible.
     * 
     * @return the on-screen keyboard visibility status
     */
    public boolean isVisible();
    
    /**
     * Returns a boolean indicating whether the on-screen keyboard can be shown 
     * (is available).
     * An OSK window implementation may only be available under an OS environment and 
     * can therefore not be available on every system.
     * 
     * @return the on-screen keyboard availability status
     */
    public boolean isAvailable();
    
    /**
     * Shows the on-screen keyboard, if it is available.
     * 
     * @return true if the on-screen keyboard was shown, false otherwise (not 
     * available)
     */
    public boolean show();
    
    /**
     * Hides the on-screen keyboard.
     */
    public void hide();

    /**
     * Sets the {@link JComponent} which will be updated when a key on the 
     * on-screen keyboard is clicked.
     * This method should be called once when the {@link JComponent} is created
     * and the on-screen keyboard is intended to affect this component only
     * (and not have the actual focused {@link JComponent} affected). The 
     * {@link JComponent} must have the {@link JComponent#setFocusable} method 
     * called with the value false for this type of usage.
     * 
     * @param container  the {@link JComponent} which will be updated when a key on the
     * on-screen keyboard is clicked
     */
    public void setContainer(JComponent container);
    
    /**
     * Cleanup and close the on-screen keyboard window (if it is open). <br/>
     * When this method is invoked, the on-screen keyboard cannot be used anymore, but
     * the application can still be closed properly. 
     */
    public void close();
    
    /**
     * Returns the height of the on-screen keyboard component, measured in pixels.
     * 
     * @return the height of the on-screen keyboard
     */
    public double getHeight();
    
    /**
     * Gets the visibility property of this on-screen keyboard controller.
     * @return A {@link BooleanProperty} that represents the visibility of this on-screen keyboard controller,
     * i.e. if the keyboard is shown or not.
     */
    public BooleanProperty getVisibilityProperty();

    /**
     * Adds a listener for OSK events.
     *
     * @param listener the keyboard listener to add
     */
    public default void addKeyboardListener(KeyboardListener listener) {
    }

    /**
     * Removes a listener for OSK events.
     *
     * @param listener the keyboard listener to remove
     */
    public default void removeKeyboardListener(KeyboardListener listener) {
    }
}
