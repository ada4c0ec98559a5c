package com.privivio.sitaware.commons.uilibrary.customization;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * This is the base class for implementation of customizations.<br>
 * Instances of this class cannot be instantiated - implementations of this class are any class
 * extending this.
 */
@Deprecated
public abstract class AbstractCustomization implements Customization {
    /**
     * The name of this customization.
     */
    protected String name;
    
    /**
     * The list of custom button customizations.
     */
    protected List<CustomButtonCustomization> customButtons;
    
    /**
     * The list of key strokes on which this component consumes ActionCommands.
     */
    protected List<KeyStroke> consumableKeyStrokes;
    
    /**
     * The flag which defines if the toolbar is vertical.
     */
    protected boolean toolbarVertical;

    /**
     * Fills the customization with values, and creates associated components if needed.<br>
     * 
     * @param name The name of this customization.
     */
    @Deprecated
    protected AbstractCustomization(String name) {
        // Rejected before populate() runs, so subclasses can rely on a non-null name.
        if (name == null) throw new IllegalArgumentException("name may not be null");
        this.name = name;
        
        // The lists must exist before populate(), which fills them through the add methods. Note
        // that populate() runs inside this constructor, before any subclass field initializers.
        customButtons = new ArrayList<CustomButtonCustomization>();  
        consumableKeyStrokes = new ArrayList<KeyStroke>();          
        toolbarVertical = false;

        populate();
    }

    /** 
     * Returns the name of this profile.
     * 
     * @return The name.
     */
    @Override
    public String getName() {
        return name;
    }
    
    /** 
     * Returns the list of custom button customizations.
     * 
     * @return The list of custom button customizations.
     */
    @Override
    public List<CustomButtonCustomization>  getCustomButtonProfiles() {
        // Returns the internal list itself, so callers' changes affect this customization.
        return customButtons;
    }

    /** 
     * Returns true if the toolbar is vertical.
     * 
     * @return True if the toolbar is vertical.
     */
    @Override
    public boolean isToolbarVertical() {
        return toolbarVertical;
    }

    /** 
     * Does nothing.
     * 
     * @param keyStroke The key stroke.
     * @param buttonNumber The number of the toolbar button.
     */
    protected void addToolbarKeyStroke(KeyStroke keyStroke, int buttonNumber) {
    }
    
    /** 
     * Adds the specifyed key stroke to the list of consumable key strokes.
     * 
     * @param keyStroke The key stroke that is to be added.
     */
    protected void addConsumableKeyStroke(KeyStroke keyStroke) {
        consumableKeyStrokes.add(keyStroke);
    }
    
    /** 
     * Adds a custom button customization for the key released stroke of the specified key code.
     * 
     * @param keyCode The key code of the custom button.
     * @param actionName The action name of the custom button.
     * @param screenLocation The screen location of the custom button.
     * @param visible True if the custom button is visible.
     */
    protected void addCustomProfile(int keyCode, String actionName, Point screenLocation, boolean visible) {
        // Binds the key release with no modifiers. A visible button with a null location is
        // rejected by DefaultCustomButtonCustomization.
        customButtons.add(new DefaultCustomButtonCustomization(KeyStroke.getKeyStroke(keyCode, 0, true), actionName, screenLocation, visible));
    }

    /** 
     * Fills the customization with customization components and values.
     */
    protected abstract void populate();
}
