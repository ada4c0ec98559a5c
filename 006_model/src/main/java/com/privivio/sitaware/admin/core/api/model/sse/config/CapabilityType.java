package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * Enumeration to hold all capabilities / groups
 */
public enum CapabilityType {
    NETWORK("Network Configuration","CapabilityNetworkConfigurationToolTip"),
    ADMINISTRATOR("Administrative Options","CapabilityAdministrativeOptionToolTip"),
    PLAN("Plan Creation","CapabilityPlanCreationToolTip"),
    MAP_MAKER("Map Maker","CapabilityMapMakerOptionToolTip"),
    VIDEO("Video","CapabilityVideoOptionToolTip");

    /**
     * This is the display name, distinct from Enum.name(). For example, MAP_MAKER has name()
     * "MAP_MAKER" but getName() "Map Maker".
     */
    String name;
    /**
     * Holds the translation key for the tooltip, not the tooltip text.
     */
    String toolTipTranslationKey;

    CapabilityType(String name, String toolTipTranslationKey){
        this.name = name;
        this.toolTipTranslationKey = toolTipTranslationKey;
    }

    /**
     * Gets the capability group name
     * @return  capability group name
     */
    public String getName(){
        return name;
    }

    /**
     * Gets key for capability group tooltip message.
     */
    public String getToolTipTranslationKey(){ return toolTipTranslationKey; }
}
