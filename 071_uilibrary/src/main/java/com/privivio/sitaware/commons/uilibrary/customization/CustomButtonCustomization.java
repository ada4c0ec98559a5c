package com.privivio.sitaware.commons.uilibrary.customization;

import java.awt.Point;

import javax.swing.KeyStroke;

/**
 * This is the interface that defines a custom button customization, a key stroke and an action
 * name associated with this key stroke.
 * 
 *@deprecated This interface exists to support Customization, which is deprecated.
 */
@Deprecated
public interface CustomButtonCustomization {
    /** 
     * Returns the key stroke.
     * 
     * @return The key stroke.
     */
    KeyStroke getKeyStroke();
    
    /** 
     * Returns the action name.
     * 
     * @return The action name.
     */
    String getActionName();
    
    /** 
     * Returns the screen location.
     * 
     * @return The screen location.
     */
    Point getScreenLocation();
    
    /** 
     * Returns true if the button is visible.
     * 
     * @return True if visible.
     */
    boolean isVisible();
}
