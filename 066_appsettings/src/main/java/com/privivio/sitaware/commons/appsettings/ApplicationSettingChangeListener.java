package com.privivio.sitaware.commons.appsettings;

/**
 * An interface for a listener that should be notified when an application setting change.
 */
public interface ApplicationSettingChangeListener {
    /**
     * Events for the change of application settings.
     */

    /**
     * ID constant for speed unit change event.
     */
    public static final String SPEED_UNIT_CHANGED = "SPEED_UNIT_CHANGED";
    /**
     * ID constant for unit system change event.
     */
    public static final String UNIT_SYSTEM_CHANGED = "UNIT_SYSTEM_CHANGED";
    /**
     * ID constant for altitude format change event.
     */
    public static final String ALTITUDE_FORMAT_CHANGED = "ALTITUDE_FORMAT_CHANGED";
    /**
     * ID constant for bearing unit change event.
     */
    public static final String BEARING_UNIT_CHANGED = "BEARING_UNIT_CHANGED";
    /**
     * ID constant for north type change event.
     */
    public static final String NORTH_TYPE_CHANGED = "NORTH_TYPE_CHANGED";
    /**
     * ID constant for symbol size change event.
     */
    public static final String SYMBOL_SIZE_CHANGED = "SYMBOL_SIZE_CHANGED";
    /**
     * ID constant for time zone change event.
     */
    public static final String TIME_ZONE_CHANGED = "TIME_ZONE_CHANGED";
    /**
     * ID constant for symbol resize type change event.
     */
    public static final String SYMBOL_RESIZE_TYPE_CHANGED = "SYMBOL_RESIZE_TYPE_CHANGED";
    /**
     * ID constant for night mode enabled change event.
     */
    public static final String NIGHT_MODE_CHANGED = "NIGHT_MODE_CHANGED";
    /**
     * ID constant for night mode color change event.
     */
    public static final String NIGHT_MODE_COLOR_CHANGED = "NIGHT_MODE_COLOR_CHANGED";
    /**
     * ID constant for aggregation enabled change event.
     */
    public static final String FILTER_AGGREGATION_LAYER_CHANGED = "FILTER_AGGREGATION_LAYER_CHANGED";
    /**
     * ID constant for unit aggregation settings change event.
     */
    public static final String UNIT_AGGREGATION_SETTINGS_CHANGED = "UNIT_AGGREGATION_SETTINGS_CHANGED";
    
    /**
     * ID constant for always show my immediate subordinates setting change event.
     */
    public static final String ALWAYS_SHOW_MY_IMMEDIATE_SUBORDINATES = "ALWAYS_SHOW_MY_IMMEDIATE_SUBORDINATES";
    
    /**
     * ID constant for plan symbol outline change event.
     */
    public static final String PLAN_SYMBOL_SHOULD_OUTLINE = "PLAN_SYMBOL_SHOULD_OUTLINE";
    
    /**
     * ID constant for Show own symbol advanced display change event. 
     * The event is triggered when a user has shown or hidden multiplicities (5x) for{@link OwnUnitSymbol}
     */
    public static final String OWN_SYMBOL_ADVANCED_DISPLAY = "OWN_SYMBOL_ADVANCED_DISPLAY";

    /**
     * ID constant for symbol label font size change event.
     */
    public static final String SYMBOL_LABEL_FONT_SIZE_CHANGED = "SYMBOL_LABEL_FONT_SIZE_CHANGED";
        
    /**
     * A call of this method indicates that an application setting changed.
     * This method can maybe be called from a thread which is not the EDT.
     *
     * @param event Event that triggered change.
     */
    void settingChanged(ApplicationSettingChangeEvent event);
}
