package com.privivio.sitaware.commons.uilibrary.customization;

import java.awt.Point;

import javax.swing.KeyStroke;

/**
 * This is the default implementation of the CustomButtonCustomization interface.
 *
 * @deprecated This class only exists to support Customization, which is deprecated.
 */
@Deprecated
public class DefaultCustomButtonCustomization implements CustomButtonCustomization {
    /**
     * The key stroke of the custom button.
     */
    private KeyStroke keyStroke;
    
    /**
     * The action name of the custom button.
     */
    private String actionName;
    
    /**
     * The screen location of the custom button.
     */
    private Point screenLocation;
    
    /**
     * The visible boolean.
     */
    private boolean visible;
    
    /** 
     * Creates a custom button customization.
     *
     * @param keyStroke The key stroke of the custom button.
     * @param actionName The action name of the custom button.
     * @param screenLocation The screen location of the custom button.
     * @param visible The visible boolean.
     */
    public DefaultCustomButtonCustomization(KeyStroke keyStroke, String actionName, Point screenLocation, boolean visible) {
	    if (keyStroke == null) throw new IllegalArgumentException("keyStroke may not be null");
	    if (actionName == null) throw new IllegalArgumentException("actionName may not be null");
	    // The screen location may be null only for invisible buttons, so getScreenLocation can
	    // return null when isVisible is false.
	    if ((screenLocation == null) && visible==true) throw new IllegalArgumentException("screenLocation may not be null when visible");
	    
	    this.keyStroke = keyStroke;	    
	    this.actionName = actionName;	    
	    // The Point is kept as given, so later changes by the caller show through
	    // getScreenLocation.
	    this.screenLocation = screenLocation;
	    this.visible = visible;
    }

    /** 
     * Returns the key stroke.
     * 
     * @return The key stroke.
     */
    @Override
    public KeyStroke getKeyStroke() {
        return keyStroke;
    }
    
    /** 
     * Returns the action name.
     * 
     * @return The action name.
     */
    @Override
    public String getActionName() {
        return actionName;
    }
    
    /** 
     * Returns the screen location.
     * 
     * @return The screen location.
     */
    @Override
    public Point getScreenLocation() {
        return screenLocation;
    }
    
    /** 
     * Returns true if the button is visible.
     * 
     * @return True if visible.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }       
}
