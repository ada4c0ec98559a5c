package com.privivio.sitaware.commons.uilibrary.customization;

import java.util.EventListener;

/**
 * CustomizationManagerListener that listen for CustomizationEvent.
 */
@Deprecated
public interface CustomizationManagerListener extends EventListener
{    
    /**
     * Notifies you that a customization is about to become the current one.
     *
     * @param event CustomizationEvent set before a new customization is set.
     */
    public void beforeCustomizationSelected(CustomizationEvent event);

    /**
     * Notifies you that a customization has become the current one.
     *
     * @param event CustomizationEvent set after a new customization has been set.
     */
    public void afterCustomizationSelected(CustomizationEvent event);
}
