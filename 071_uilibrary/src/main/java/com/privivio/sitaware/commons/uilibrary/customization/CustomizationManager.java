package com.privivio.sitaware.commons.uilibrary.customization;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the customization manager class for handling one customization at a time.
 */
@Deprecated
public class CustomizationManager {
    /**
     * Shared by all callers. The fire methods iterate copies, so listeners may add or remove
     * listeners while being notified.
     */
    private static List<CustomizationManagerListener> listeners = new ArrayList<CustomizationManagerListener>();
    private static Customization currentCustomization = null;

    /**
     * Selects the given customization.
     *
     * @param customization the customization to select.
     */
    public static synchronized void selectCustomization(Customization customization)
    {
        if(customization == null) {
            throw new IllegalArgumentException("customization may not be null");
        }
        
        // Before-listeners still see the old value from getCustomization(); after-listeners see
        // the new one. Reselecting the current customization fires both events again.
        fireBeforeCustomizationSelected(customization);
        currentCustomization = customization;
        fireAfterCustomizationSelected(customization);
    }
    
    /**
     * Find the current customization.
     *
     * @return the currently selected customization
     */
    public static synchronized Customization getCustomization()
    {
        return currentCustomization;
    }

    /**
     * Adds a CustomizationManagerListener.
     *
     * @param listener the listener to hold.
     */
    public static synchronized void addCustomizationManagerListener(CustomizationManagerListener listener)
    {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        // Duplicates are allowed: a listener added twice is notified twice, and remove drops only
        // one entry.
        listeners.add(listener);
    }

    /**
     * Removes a CustomizationManagerListener.
     *
     * @param listener the listener to remove.
     */
    public static synchronized void removeCustomizationManagerListener(CustomizationManagerListener listener)
    {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        listeners.remove(listener);
    }

    /**
     * Notifies each item in list of listeners.
     *
     * @param customization the selected customization
     */
    private static void fireBeforeCustomizationSelected(Customization customization) {
        CustomizationEvent event = new CustomizationEvent(CustomizationManager.class, customization);
        // Notify everybody that may be interested.
        List<CustomizationManagerListener> tmpListeners = new ArrayList<CustomizationManagerListener>(listeners);

        for (CustomizationManagerListener listener:tmpListeners) {
            // An exception here stops the remaining listeners and leaves the current customization
            // unchanged.
            listener.beforeCustomizationSelected(event);
        }
    }

    /**
     * Notifies each item in list of listeners.
     *
     * @param customization the selected customization
     */
    private static void fireAfterCustomizationSelected(Customization customization) {
        CustomizationEvent event = new CustomizationEvent(CustomizationManager.class, customization);
        // Notify everybody that may be interested.
        List<CustomizationManagerListener> tmpListeners = new ArrayList<CustomizationManagerListener>(listeners);

        for (CustomizationManagerListener listener:tmpListeners) {
            // An exception here skips the remaining listeners, but the new customization is
            // already current.
            listener.afterCustomizationSelected(event);
        }
    }
}
