package com.privivio.sitaware.commons.uilibrary.customization;

import java.util.EventObject;

/**
 * Customization event fired by the CustomizationManager.
 */
@Deprecated
public class CustomizationEvent extends EventObject {
    
    private Customization customization;

    /**
     * Create a new CustomizationEvent, containing the newly selected customization.
     * @param source the source of the event.
     * @param customization the newly selected customization
     */
    public CustomizationEvent(Class source, Customization customization) {
        // EventObject rejects a null source. The source here is a Class object, not an instance.
        super(source);
        // Listeners can therefore always read a non-null customization.
        if (customization == null) throw new IllegalArgumentException("null customization");
        this.customization = customization;
    }

    /**
     * Get the newly selected customization
     * @return customization
     */
    public Customization getCustomization() {
        return customization;
    }
}
