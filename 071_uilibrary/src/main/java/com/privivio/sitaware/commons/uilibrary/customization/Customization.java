package com.privivio.sitaware.commons.uilibrary.customization;

import java.util.List;

/**
 * This is the interface that defines the data required to hold and represent a customization.
 */
@Deprecated
public interface Customization {
    /** 
     * Returns the name of this profile.
     * 
     * @return The name.
     */
    @Deprecated
    String getName();
    
    /** 
     * Returns the list of custom button customizations.
     * 
     * @return The list of custom buttin customizations.
     */
    @Deprecated
    List<CustomButtonCustomization> getCustomButtonProfiles();
    
    /** 
     * Returns true if the toolbar is vertical.
     * 
     * @return True if the toolbar is vertical.
     */
    @Deprecated
    boolean isToolbarVertical();
}
