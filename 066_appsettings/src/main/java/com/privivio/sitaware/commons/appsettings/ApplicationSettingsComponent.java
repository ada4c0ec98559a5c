package com.privivio.sitaware.commons.appsettings;

import com.privivio.sitaware.commons.appsettings.type.AltitudeFormatType;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.appsettings.type.SpeedUnitType;
import com.privivio.sitaware.commons.appsettings.type.SymbolLabelFontSizeType;
import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoomSettings;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.awt.Color;
import java.util.Date;

/**
 * Component interface for the ApplicationSettings component.
 */
public interface ApplicationSettingsComponent {

    /**
     * When set to another value, the speed units of the application change to this value.
     *
     * @param speedUnit One of the supported speed units.
     */
    @CallFromEDT
    void setSpeedUnit(SpeedUnitType speedUnit);

    /**
     * Get the value which makes the speed units of the application to equal this value.
     *
     * @return One of the supported speed units.
     */
    @CallFromEDT
    SpeedUnitType getSpeedUnit();

    /**
     * When set to another value, the unit system of the application change to this value.
     *
     * @param unitSystem One of the supported unit systems.
     */
    @CallFromEDT
    void setUnitSystem(UnitSystemType unitSystem);

    /**
     * Get the value which makes the unit system of the application to equal this value.
     *
     * @return One of the supported unit systems.
     */
    @CallFromEDT
    UnitSystemType getUnitSystem();

    /**
     * When set to another value, the altitude format of the application change to this value.
     *
     * @param altitudeFormat One of the supported altitude formats.
     */
    @CallFromEDT
    void setAltitudeFormat(AltitudeFormatType altitudeFormat);

    /**
     * Get the value which makes the altitude format of the application to equal this value.
     *
     * @return One of the supported altitude formats.
     */
    @CallFromEDT
    AltitudeFormatType getAltitudeFormat();

    /**
     * When set to another value, the bearing unit of the application change to this value.
     *
     * @param bearingUnit One of the supported bearing units.
     */
    @CallFromEDT
    void setBearingUnit(BearingUnitType bearingUnit);

    /**
     * Get the value which makes the bearing unit of the application to equal this value.
     *
     * @return One of the supported bearing units.
     */
    @CallFromEDT
    BearingUnitType getBearingUnit();

    /**
     * When set to another value, the north type of the application change to this value.
     *
     * @param northType One of the supported north types.
     */
    @CallFromEDT
    void setNorthType(NorthType northType);

    /**
     * Get the value which makes the north type of the application to equal this value.
     *
     * @return One of the supported north types.
     */
    @CallFromEDT
    NorthType getNorthType();

    /**
     * When set to another value, the symbol size of the application change to this value.
     *
     * @param symbolSize One of the supported symbol sizes.
     */
    @CallFromEDT
    void setSymbolSize(SymbolSizeType symbolSize);

    /**
     * Get the value which makes the symbol size of the application to equal this value.
     *
     * @return One of the supported symbol sizes.
     */
    @CallFromEDT
    SymbolSizeType getSymbolSize();
    
    /**
     * Set whether plan symbols are drawn with an outline.
     * 
     * @param planSymbolOutlineEnabled If true, plan symbols are outlined
     */
    @CallFromEDT
    void setPlanSymbolOutlineEnabled(Boolean planSymbolOutlineEnabled);
    
    /**
     * Gets the value that represents whether plan symbol outline is enabled or not
     * @return True if plan symbol outline is enabled, false otherwise
     */
    @CallFromEDT
    Boolean isPlanSymbolOutlineEnabled();
    
    /**
     * Set whether symbols are scaled when zooming
     * @param symbolScaleForZoomEnabled If true, symbols are scaled for zoom
     */
    @CallFromEDT
    void setSymbolScaleForZoomEnabled(Boolean symbolScaleForZoomEnabled);
    
    /**
     * Get the value which makes the symbol scaling behaviour enabled
     * @return True if symbol scaling for zoom is enabled
     */
    @CallFromEDT
    Boolean isSymbolScaleForZoomEnabled();
    
    /**
     * Set the time zone type.
     *
     * @param timeZoneType Sets if utc or local time is used.
     */
    @CallFromEDT
    void setTimeZoneType(TimeZoneType timeZoneType);

    /**
     * Get the time zone type.
     *
     * @return The time zone type that is used.
     */
    @CallFromEDT
    TimeZoneType getTimeZoneType();

    /**
     * Get a string representation of the given time.
     *<p>
     * The format of the returned string is determined by the 'Time zone' configuration option. If it is set to local
     * time, then the returned string is formatted based on the system's local timezone. If it is set to Zulu time, the
     * returned string is formatted based on the UTC timezone.
     *
     * @param time String will be based on this time
     * @return String representation of the given time.
     */
    String getTimeString(Date time);

    /**
     * Get a string representation of the given time.
     * <p>
     * The format of the returned string is determined by the 'Time zone' configuration option. If it is set to local
     * time, then the returned string is formatted based on the system's local timezone. If it is set to Zulu time, the
     * returned string is formatted based on the UTC timezone.
     *
     * @param time String will be based on this time (milliseconds since midnight, January 1, 1970 UTC)
     * @return String representation of the given time.
     */
    String getTimeString(long time);

    /**
     * Enable night mode.
     *
     * @param nightModeEnabled Value setting if night mode is enabled.
     */
    @CallFromEDT
    void setNightModeEnabled(boolean nightModeEnabled);

    /**
     * Return - if night mode is enabled.
     *
     * @return if night mode is enabled.
     */
    @CallFromEDT
    boolean isNightModeEnabled();

    /**
     * Set the night mode color.
     *
     * @param color The given color that background panels will change too, when night more is on.
     */
    @CallFromEDT
    void setNightModeColor(Color color);

    /**
     * Get the night mode color.
     *
     * @return the night mode color.
     */
    @CallFromEDT
    Color getNightModeColor();

    /**
     * Set aggregation layer filter enabled.
     *
     * @param filter Value setting if aggregation layer filter is enabled.
     */
    @CallFromEDT
    void setAggregationLayerFilterEnabled(boolean filter);

    /**
     * Return - if aggregation layer filter is enabled.
     *
     * @return if aggregation layer filter is enabled.
     */
    @CallFromEDT
    boolean isAggregationLayerFilterEnabled();
    
    /**
     * Get the unit aggregation zoom settings
     * @return zoom settings for unit aggregation
     */
    @CallFromEDT
    UnitAggregationZoomSettings getUnitAggregationZoomSettings();
    
    /**
     * Set the unit aggregation zoom settings for the application.
     * This will notify listeners using all properties from the given object.
     * 
     * @param unitAggregationZoomSettings the settings to use
     */
    @CallFromEDT
    void setUnitAggregationZoomSettings(UnitAggregationZoomSettings unitAggregationZoomSettings);
    
    /**
     * Update the unit aggregation zoom settings for the application.
     * This will notify listeners using all properties from the given object.
     * 
     * @param unitAggregationZoomSettings the settings to use
     */
    @CallFromEDT
    void updateUnitAggregationZoomSettings(UnitAggregationZoomSettings unitAggregationZoomSettings);
        
    /**
     * Register a {@link ApplicationSettingChangeListener} that will be notified when an application setting changes.
     *
     * @param listener that will be notified when an application setting changes.
     */
    void addApplicationSettingChangeListener(ApplicationSettingChangeListener listener);

    /**
     * Deregister a {@link ApplicationSettingChangeListener} that will no longer be notified when an application setting changes.
     *
     * @param listener that will no longer be notified when an application setting changes.
     */
    void removeApplicationSettingChangeListener(ApplicationSettingChangeListener listener);
    
    /**
     * Set setting for all subordinates always showing in (e.g.) OB.
     * True will always show all.
     * 
     * @param alwaysShow If always showing.
     */
    @CallFromEDT
    void setAlwaysShowMyImmediateSubordinates(boolean alwaysShow);
    
    /**
     * Get if always show all subordinates in ob when not selected is on, or if it
     * should respect the map level the subordinate is on.
     * 
     * @return if always show all.
     */
    @CallFromEDT
    boolean getAlwaysShowMyImmediateSubordinates();

    /**
     * Gets the setting whether or not multiplicities (66xOwnFormation meaning 6 platoons, 6 companies, etc.) 
     * will be/are shown or hidden for {@link OwnUnitSymbol}) on map or ob.
     * 
     * @return true if multiplicities are shown else false.
     */
    @CallFromEDT
    boolean isShowOwnSymbolAdvancedDisplayEnabled();
    
    /**
     * Sets the setting whether or not multiplicities are to be shown or hidden for {@link OwnUnitSymbol} on map or ob.
     * 
     * @param showOwnSymbolAdvancedDisplay true to show and false to hide multiplicities.
     */
    @CallFromEDT
    void setShowOwnSymbolAdvancedDisplay(boolean showOwnSymbolAdvancedDisplay);
    
    /**
     * Gets the color of own symbols' advanced display.
     * 
     * @return the color
     */
    @CallFromEDT
    Color getShowOwnSymbolAdvancedDisplayColor();

    /**
     * Get the font size of symbol labels setting.
     *
     * @return the symbol labels font size
     */
    @CallFromEDT
    SymbolLabelFontSizeType getSymbolLabelFontSize();

    /**
     * Set the font size of symbol labels setting.
     *
     * @param fontSizeType font size of the symbol labels
     */
    @CallFromEDT
    void setSymbolLabelFontSize(SymbolLabelFontSizeType fontSizeType);
}
