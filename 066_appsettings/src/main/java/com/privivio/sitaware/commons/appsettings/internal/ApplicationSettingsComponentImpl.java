/*
 * Holds the application's display settings in memory: units, north reference, symbol sizing, time
 * zone, night mode, aggregation options and related flags. The constructor fills every setting
 * field from ApplicationSettingsUtil, and the setters write changes back through the same class.
 * Most setters compare the new value with the stored one and, only when they differ, update the
 * field and fire an ApplicationSettingChangeEvent holding a property-name string with the old and
 * new values. They then save the value whether or not it changed. Events reach registered
 * listeners synchronously through notifyListeners. getTimeString formats a time as local or Zulu
 * time depending on the stored time zone type.
 */
package com.privivio.sitaware.commons.appsettings.internal;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeEvent;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.AltitudeFormatType;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.appsettings.type.SpeedUnitType;
import com.privivio.sitaware.commons.appsettings.type.SymbolLabelFontSizeType;
import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoomSettings;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.weakref.WeakListenerList;

import java.awt.Color;
import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * The Application settings domain implementation class.
 *
 */
public class ApplicationSettingsComponentImpl implements ApplicationSettingsComponent {

    private UnitSystemType unitSystemType;
    private AltitudeFormatType altitudeFormat;
    private BearingUnitType bearingUnitType;
    private NorthType northType;
    private SymbolSizeType symbolSize;
    private SymbolLabelFontSizeType symbolLabelFontSize;
    private boolean symbolScaleForZoomEnabled;
    private TimeZoneType timeZoneType;
    private SpeedUnitType speedUnitType;
    private boolean nightModeEnabled;
    private boolean aggregationLayerFilterEnabled;
    private UnitAggregationZoomSettings unitAggregationZoomSettings;
    private Color nightModeColor;
    private boolean alwaysShowMyImmediateSubordinates;
    private boolean ownSymbolAdvancedDisplayEnabled;
    private Color ownSymbolAdvancedDisplayColor;
    private String languageTag;
    /**
     * Listeners registered through addApplicationSettingChangeListener. notifyListeners walks this
     * list in order for every fired event, on the thread that called the setter.
     */
    private List<ApplicationSettingChangeListener> listeners = new WeakListenerList();
    private boolean planSymbolOutlineEnabled;

    /**
     *
     * Constructor.
     */
    public ApplicationSettingsComponentImpl() {
        // Every setting field is filled before the constructor returns, so a getter returns null
        // or false only if ApplicationSettingsUtil supplied that value.
        initDefaultValues();
    }

    /**
     * Initializes the default settings.
     */
    private void initDefaultValues() {
        // Each field is read from a static getter of ApplicationSettingsUtil, the class the
        // setters later save through, so a new instance starts from whatever that class reports at
        // construction time.
        speedUnitType = ApplicationSettingsUtil.getSpeedUnitType();
        unitSystemType = ApplicationSettingsUtil.getUnitSystem();
        altitudeFormat = ApplicationSettingsUtil.getAltitudeFormat();
        bearingUnitType = ApplicationSettingsUtil.getBearingUnit();
        northType = ApplicationSettingsUtil.getNorthType();
        symbolSize = ApplicationSettingsUtil.getSymbolSize();
        timeZoneType = ApplicationSettingsUtil.getTimeZoneType();
        nightModeEnabled = ApplicationSettingsUtil.isNightModeEnabled();
        aggregationLayerFilterEnabled = ApplicationSettingsUtil.isAggregationLayerFilterEnabled();
        nightModeColor = ApplicationSettingsUtil.getNightModeColor();
        symbolScaleForZoomEnabled = ApplicationSettingsUtil.isSymbolScaleForZoomEnabled();
        unitAggregationZoomSettings = ApplicationSettingsUtil.getUnitAggregationZoomSettings();
        alwaysShowMyImmediateSubordinates = ApplicationSettingsUtil.getAlwaysShowMyImmediateSubordinates();
        planSymbolOutlineEnabled = ApplicationSettingsUtil.isPlanSymbolOutlineEnabled();
        ownSymbolAdvancedDisplayEnabled = ApplicationSettingsUtil.isOwnSymbolAdvancedDisplayEnabled();
        ownSymbolAdvancedDisplayColor = ApplicationSettingsUtil.getOwnSymbolAdvancedDisplayColor();
        symbolLabelFontSize = ApplicationSettingsUtil.getSymbolLabelFontSize();
    }

    @Override
    public SpeedUnitType getSpeedUnit() {
        return speedUnitType;
    }

    @Override
    public void setSpeedUnit(SpeedUnitType speedUnitType) {
        // A null stored value always counts as a change, so the event fires even when old and new
        // are both null. Otherwise equals on the stored value decides: stored A and argument A
        // gives no event, while stored A and argument B stores B and fires an event with old A and
        // new B.
        if (this.speedUnitType == null || this.speedUnitType.equals(speedUnitType) == false) {
            SpeedUnitType oldSpeedUnitType = this.speedUnitType;
            // The field is updated before the event fires, so a listener that calls getSpeedUnit
            // while handling the event already sees the new value.
            this.speedUnitType = speedUnitType;
            fireSpeedUnitChanged(speedUnitType, oldSpeedUnitType);
        }
        // Saved on every call, even when nothing changed and no event fired. Because firing comes
        // before saving, an exception thrown by a listener propagates out of this method and skips
        // the save.
        ApplicationSettingsUtil.saveSpeedUnitType(speedUnitType);
    }

    @Override
    public UnitSystemType getUnitSystem() {
        return unitSystemType;
    }

    @Override
    public void setUnitSystem(UnitSystemType unitSystemType) {
        // Uses the same change test as setSpeedUnit: a null stored value or an unequal argument
        // fires UNIT_SYSTEM_CHANGED, and the value is saved in either case.
        if (this.unitSystemType == null || this.unitSystemType.equals(unitSystemType) == false) {
            UnitSystemType oldUnitSystem = this.unitSystemType;
            this.unitSystemType = unitSystemType;
            fireUnitSystemChanged(unitSystemType, oldUnitSystem);
        }
        ApplicationSettingsUtil.saveUnitSystemType(unitSystemType);
    }

    @Override
    public AltitudeFormatType getAltitudeFormat() {
        return altitudeFormat;
    }

    @Override
    public void setAltitudeFormat(AltitudeFormatType altitudeFormat) {
        // Uses the same change test and order as the other setters: update the field, fire
        // ALTITUDE_FORMAT_CHANGED, then save unconditionally.
        if (this.altitudeFormat == null || this.altitudeFormat.equals(altitudeFormat) == false) {
            AltitudeFormatType oldAltitudeFormat = this.altitudeFormat;
            this.altitudeFormat = altitudeFormat;
            fireAltitudeFormatChanged(altitudeFormat, oldAltitudeFormat);
        }
        ApplicationSettingsUtil.saveAltitudeFormatType(altitudeFormat);
    }

    @Override
    public BearingUnitType getBearingUnit() {
        return bearingUnitType;
    }

    @Override
    public void setBearingUnit(BearingUnitType bearingUnitType) {
        // Uses the same change test: an equal argument skips the event but is still saved through
        // saveBearingUnit.
        if (this.bearingUnitType == null || this.bearingUnitType.equals(bearingUnitType) == false) {
            BearingUnitType oldBearingUnit = this.bearingUnitType;
            this.bearingUnitType = bearingUnitType;
            fireBearingUnitChanged(bearingUnitType, oldBearingUnit);
        }
        ApplicationSettingsUtil.saveBearingUnit(bearingUnitType);
    }

    @Override
    public NorthType getNorthType() {
        return northType;
    }

    @Override
    public void setNorthType(NorthType northType) {
        // Uses the same change test. Listeners receive this change as NORTH_TYPE_CHANGED.
        if (this.northType == null || this.northType.equals(northType) == false) {
            NorthType oldNorthType = this.northType;
            this.northType = northType;
            fireNorthTypeChanged(northType, oldNorthType);
        }
        ApplicationSettingsUtil.saveNorthType(northType);
    }

    @Override
    public Boolean isSymbolScaleForZoomEnabled() {
        // The primitive field is autoboxed on return, so this never returns null.
        return symbolScaleForZoomEnabled;
    }

    @Override
    public void setSymbolScaleForZoomEnabled(Boolean symbolScaleForZoomEnabled) {
        // The Boolean argument is unboxed for this comparison, so a null argument throws
        // NullPointerException before the field or the saved value is touched.
        if (this.symbolScaleForZoomEnabled != symbolScaleForZoomEnabled) {
            boolean oldEnableSymbolScaleForZoomLevel = this.symbolScaleForZoomEnabled;
            this.symbolScaleForZoomEnabled = symbolScaleForZoomEnabled;
            // Listeners receive this change under the name SYMBOL_RESIZE_TYPE_CHANGED.
            fireSymbolResizeTypeChanged(symbolScaleForZoomEnabled, oldEnableSymbolScaleForZoomLevel);
        }
        ApplicationSettingsUtil.saveSymbolScaleForZoomEnabled(symbolScaleForZoomEnabled);
    }

    @Override
    public SymbolSizeType getSymbolSize() {
        return symbolSize;
    }

    @Override
    public void setSymbolSize(SymbolSizeType symbolSize) {
        // Uses the same null-or-unequal change test as the other object-valued setters, then fires
        // SYMBOL_SIZE_CHANGED.
        if (this.symbolSize == null || this.symbolSize.equals(symbolSize) == false) {
            SymbolSizeType oldSymbolSize = this.symbolSize;
            this.symbolSize = symbolSize;
            fireSymbolSizeChanged(symbolSize, oldSymbolSize);
        }
        ApplicationSettingsUtil.saveSymbolSize(symbolSize);
    }

    @Override
    public Boolean isPlanSymbolOutlineEnabled() {
        return planSymbolOutlineEnabled;
    }

    @Override
    public void setPlanSymbolOutlineEnabled(Boolean enabled) {
        // As in setSymbolScaleForZoomEnabled, the Boolean is unboxed here, so a null argument
        // throws NullPointerException before anything changes.
        if (planSymbolOutlineEnabled != enabled) {
            boolean oldValue = planSymbolOutlineEnabled;
            planSymbolOutlineEnabled = enabled;
            // Listeners receive this change as PLAN_SYMBOL_SHOULD_OUTLINE.
            firePlanSymbolShouldOutlineValueChanged(enabled, oldValue);
        }
        ApplicationSettingsUtil.savePlanSymbolOutlineEnabled(enabled);
    }

    @Override
    public TimeZoneType getTimeZoneType() {
        return timeZoneType;
    }

    @Override
    public void setTimeZoneType(TimeZoneType timeZoneType) {
        // Uses the same change test. Changing the stored type alters which branch getTimeString
        // takes from the next call on.
        if (this.timeZoneType == null || this.timeZoneType.equals(timeZoneType) == false) {
            TimeZoneType oldTimeZoneType = this.timeZoneType;
            this.timeZoneType = timeZoneType;
            fireTimeZoneChanged(timeZoneType, oldTimeZoneType);
        }
        ApplicationSettingsUtil.saveTimeZone(timeZoneType);
    }

    @Override
    public void setNightModeEnabled(boolean enabled) {
        // The parameter is a primitive boolean, so there is no null case. The event fires only
        // when the flag actually flips.
        if (nightModeEnabled != enabled) {
            boolean oldValue = nightModeEnabled;
            nightModeEnabled = enabled;
            fireNightModeChanged(enabled, oldValue);
        }
        ApplicationSettingsUtil.saveNightModeEnabled(enabled);
    }

    @Override
    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    @Override
    public void setNightModeColor(Color color) {
        // Color.equals compares the packed RGBA value, so a different Color object with the same
        // components as the stored one fires no event. A null stored color always counts as a
        // change.
        if (nightModeColor == null || nightModeColor.equals(color) == false) {
            Color oldColor = nightModeColor;
            nightModeColor = color;
            fireNightModeColorChanged(color, oldColor);
        }
        // Saves the field, which equals the argument at this point whether or not it just changed.
        ApplicationSettingsUtil.saveNightModeColor(nightModeColor);
    }

    @Override
    public Color getNightModeColor() {
        return nightModeColor;
    }

    @Override
    public void setAggregationLayerFilterEnabled(boolean enabled) {
        // The event fires only on a real flip. The value is saved even when it is unchanged.
        if (aggregationLayerFilterEnabled != enabled) {
            boolean oldValue = aggregationLayerFilterEnabled;
            aggregationLayerFilterEnabled = enabled;
            fireFilterAggregationLayerChanged(enabled, oldValue);
        }
        ApplicationSettingsUtil.saveAggregationFilterEnabled(enabled);
    }

    @Override
    public boolean isAggregationLayerFilterEnabled() {
        return aggregationLayerFilterEnabled;
    }

    @Override
    public UnitAggregationZoomSettings getUnitAggregationZoomSettings() {
        return unitAggregationZoomSettings;
    }

    @Override
    public void setUnitAggregationZoomSettings(UnitAggregationZoomSettings unitAggregationZoomSettings) {
        // Unlike most setters here, equals is called on the stored settings with no null test
        // first, so the stored settings must be non-null when this method runs.
        if (this.unitAggregationZoomSettings.equals(unitAggregationZoomSettings) == false) {
            UnitAggregationZoomSettings oldSettings = this.unitAggregationZoomSettings;
            this.unitAggregationZoomSettings = unitAggregationZoomSettings;
            fireUnitAggregationZoomSettingChanged(unitAggregationZoomSettings, oldSettings);
        }
        // The save takes a BackgroundOperationCallback whose success and error methods both have
        // empty bodies, so this setter does not act on how the save ends.
        ApplicationSettingsUtil.saveUnitAggregationZoomSettings(unitAggregationZoomSettings, new BackgroundOperationCallback() {

            @Override
            public void success(File file) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
    }

    @Override
    public void updateUnitAggregationZoomSettings(UnitAggregationZoomSettings unitAggregationZoomSettings) {
        // Uses the same change test and the same UNIT_AGGREGATION_SETTINGS_CHANGED event as
        // setUnitAggregationZoomSettings. This method makes no ApplicationSettingsUtil call, so
        // only the in-memory field and the listeners see the change.
        if (this.unitAggregationZoomSettings.equals(unitAggregationZoomSettings) == false) {
            UnitAggregationZoomSettings oldSettings = this.unitAggregationZoomSettings;
            this.unitAggregationZoomSettings = unitAggregationZoomSettings;
            fireUnitAggregationZoomSettingChanged(unitAggregationZoomSettings, oldSettings);
        }
    }

    @Override
    public String getTimeString(Date time) {
        // Only LOCAL selects local formatting. A null time zone type, or any other value, falls
        // through to Zulu formatting.
        if (timeZoneType != null && timeZoneType == TimeZoneType.LOCAL) {
            return DateUtil.showTimeInLocal(time);
        } else {
            return DateUtil.showTimeInZulu(time);
        }
    }

    @Override
    public String getTimeString(long time) {
        // The long is taken as milliseconds since the epoch, as the java.util.Date constructor
        // expects. For example, 0 formats the epoch itself through the Date overload above.
        Date date = new Date(time);
        return getTimeString(date);
    }

    @Override
    public void setAlwaysShowMyImmediateSubordinates(boolean enabled) {
        // The event fires only when the flag flips. The value is saved on every call.
        if (this.alwaysShowMyImmediateSubordinates != enabled) {
            boolean oldValue = this.alwaysShowMyImmediateSubordinates;
            this.alwaysShowMyImmediateSubordinates = enabled;
            // Listeners receive this change as ALWAYS_SHOW_MY_IMMEDIATE_SUBORDINATES.
            fireAlwaysShowImmediateSubordinatesValueChanged(enabled, oldValue);
        }
        ApplicationSettingsUtil.saveAlwaysShowMyImmediateSubordinates(enabled);
    }

    @Override
    public boolean getAlwaysShowMyImmediateSubordinates() {
        return alwaysShowMyImmediateSubordinates;
    }

    @Override
    public boolean isShowOwnSymbolAdvancedDisplayEnabled() {
        // Returns the value loaded at construction or the value from the last
        // setShowOwnSymbolAdvancedDisplay call.
        return ownSymbolAdvancedDisplayEnabled;
    }

    @Override
    public Color getShowOwnSymbolAdvancedDisplayColor() {
        // No method in this class assigns this color after construction, so it keeps the value
        // read from ApplicationSettingsUtil.
        return ownSymbolAdvancedDisplayColor;
    }

    @Override
    public void setShowOwnSymbolAdvancedDisplay(boolean show) {
        // There is no change test here: every call stores the flag and fires an event. The old
        // value handed to the event is !show, not the stored previous value, so calling with true
        // twice reports a false-to-true change both times.
        String propertyName = "OWN_SYMBOL_ADVANCED_DISPLAY";
        ownSymbolAdvancedDisplayEnabled = show;
        // The event is built as name, old, new, the same argument order the fire helpers use.
        notifyListeners(new ApplicationSettingChangeEvent(propertyName, !show, show));

        ApplicationSettingsUtil.saveOwnSymbolAdvancedDisplayEnabled(show);
    }

    @Override
    public SymbolLabelFontSizeType getSymbolLabelFontSize() {
        return symbolLabelFontSize;
    }

    @Override
    public void setSymbolLabelFontSize(SymbolLabelFontSizeType symbolLabelFontSize) {
        if (this.symbolLabelFontSize == null || this.symbolLabelFontSize.equals(symbolLabelFontSize) == false) {
            SymbolLabelFontSizeType oldSymbolLabelFontSize = this.symbolLabelFontSize;
            this.symbolLabelFontSize = symbolLabelFontSize;
            fireSymbolLabelFontSizeChanged(symbolLabelFontSize, oldSymbolLabelFontSize);
        }
        ApplicationSettingsUtil.saveSymbolLabelFontSize(symbolLabelFontSize);
    }

    @Override
    public void addApplicationSettingChangeListener(ApplicationSettingChangeListener listener) {
        // Nothing here checks for an existing registration, so adding the same listener twice is
        // handled however WeakListenerList.add handles it.
        listeners.add(listener);
    }

    @Override
    public void removeApplicationSettingChangeListener(ApplicationSettingChangeListener listener) {
        // Removing a listener that was never added is left to the list's own remove behaviour.
        listeners.remove(listener);
    }

    /**
     * Notify listeners of bearing change.
     *
     * @param newBearingUnit the new bearing unit type
     * @param oldBearingUnit the old bearing unit type
     */
    private void fireBearingUnitChanged(BearingUnitType newBearingUnit, BearingUnitType oldBearingUnit) {
        // Each fire helper takes its parameters as new then old, but builds the event as name,
        // old, new. A new helper must keep this swap, or listeners will receive reversed values.
        String propertyName = "BEARING_UNIT_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldBearingUnit, newBearingUnit);
        notifyListeners(event);
    }

    /**
     * Notify listeners of North type change.
     *
     * @param newNorthType the new north type
     * @param oldNorthType the old north type
     */
    private void fireNorthTypeChanged(NorthType newNorthType, NorthType oldNorthType) {
        // Each helper passes a fixed property-name string, which is the only thing in the event
        // that tells listeners which setting changed.
        String propertyName = "NORTH_TYPE_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldNorthType, newNorthType);
        notifyListeners(event);
    }

    /**
     * Notify listeners of symbol size change.
     *
     * @param newSymbolSize the new symbol size
     * @param oldSymbolSize the old symbol size
     */
    private void fireSymbolSizeChanged(SymbolSizeType newSymbolSize, SymbolSizeType oldSymbolSize) {
        String propertyName = "SYMBOL_SIZE_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldSymbolSize, newSymbolSize);
        notifyListeners(event);
    }

    /**
     * Notify listeners of speed change.
     *
     * @param newSpeedUnit the new speed unit
     * @param oldSpeedUnit the old speed unit
     */
    private void fireSpeedUnitChanged(SpeedUnitType newSpeedUnit, SpeedUnitType oldSpeedUnit) {
        // The name is SPEED_UNIT_CHANGED, while setUnitSystem uses a separate UNIT_SYSTEM_CHANGED
        // name, so listeners tell these two changes apart by name.
        String propertyName = "SPEED_UNIT_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldSpeedUnit, newSpeedUnit);
        notifyListeners(event);
    }

    /**
     * Notify listeners of unit system change.
     *
     * @param newUnitSystem the new unit system
     * @param oldUnitSystem the old unit system
     */
    private void fireUnitSystemChanged(UnitSystemType newUnitSystem, UnitSystemType oldUnitSystem) {
        String propertyName = "UNIT_SYSTEM_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldUnitSystem, newUnitSystem);
        notifyListeners(event);
    }

    /**
     * Notify listeners of altitude format change.
     *
     * @param newAltitudeFormat the new altitude format
     * @param oldAltitudeFormat the old altitude format
     */
    private void fireAltitudeFormatChanged(AltitudeFormatType newAltitudeFormat, AltitudeFormatType oldAltitudeFormat) {
        String propertyName = "ALTITUDE_FORMAT_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldAltitudeFormat, newAltitudeFormat);
        notifyListeners(event);
    }

    /**
     * Notify listeners of time zone change.
     *
     * @param newTimeZoneType the new time zone type
     * @param oldTimeZoneType the old time zone type
     */
    private void fireTimeZoneChanged(TimeZoneType newTimeZoneType, TimeZoneType oldTimeZoneType) {
        // Fired from setTimeZoneType only when the null-or-unequal test passes.
        String propertyName = "TIME_ZONE_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldTimeZoneType, newTimeZoneType);
        notifyListeners(event);
    }

    /**
     * Notify listeners of night mode value change.
     *
     * @param newValue new value
     * @param oldValue old value
     */
    private void fireNightModeChanged(boolean newValue, boolean oldValue) {
        // The boolean values are autoboxed into the event, so listeners receive Boolean objects.
        String propertyName = "NIGHT_MODE_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldValue, newValue);
        notifyListeners(event);
    }

    /**
     * Notify listeners of symbol resize type change.
     *
     * @param newValue the new value
     * @param oldValue the old value
     */
    private void fireSymbolResizeTypeChanged(boolean newValue, boolean oldValue) {
        String propertyName = "SYMBOL_RESIZE_TYPE_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldValue, newValue);
        notifyListeners(event);
    }

    /**
     * Notify listeners of night mode color change.
     *
     * @param newColor new color
     * @param oldColor old color
     */
    private void fireNightModeColorChanged(Color newColor, Color oldColor) {
        // Either color may be null here, because setNightModeColor treats a null stored color as a
        // change and does not reject a null argument.
        String propertyName = "NIGHT_MODE_COLOR_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldColor, newColor);
        notifyListeners(event);
    }

    /**
     * Notify listeners of aggregation filter layer change.
     *
     * @param newValue the new value
     * @param oldValue the old value
     */
    private void fireFilterAggregationLayerChanged(boolean newValue, boolean oldValue) {
        String propertyName = "FILTER_AGGREGATION_LAYER_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldValue, newValue);
        notifyListeners(event);
    }

    /**
     * Notify listeners of aggregation zoom setting change.
     *
     * @param newValue the new value
     * @param oldValue the old value
     */
    private void fireUnitAggregationZoomSettingChanged(UnitAggregationZoomSettings newValue, UnitAggregationZoomSettings oldValue) {
        // Shared by setUnitAggregationZoomSettings and updateUnitAggregationZoomSettings, so
        // listeners cannot tell from the event whether the settings were also saved.
        String propertyName = "UNIT_AGGREGATION_SETTINGS_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldValue, newValue);
        notifyListeners(event);
    }

    /**
     * Notify listeners of always show my immediate subordinates value change.
     *
     * @param newValue the new value
     * @param oldValue the old value
     */
    private void fireAlwaysShowImmediateSubordinatesValueChanged(boolean newValue, boolean oldValue) {
        String propertyName = "ALWAYS_SHOW_MY_IMMEDIATE_SUBORDINATES";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldValue, newValue);
        notifyListeners(event);
    }

    /**
     * Notify listeners of plan symbol should outline value changed
     *
     * @param newValue new value
     * @param oldValue old value
     */
    private void firePlanSymbolShouldOutlineValueChanged(boolean newValue, boolean oldValue) {
        // Fired only from setPlanSymbolOutlineEnabled, after its unboxed comparison finds a real
        // flip.
        String propertyName = "PLAN_SYMBOL_SHOULD_OUTLINE";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldValue, newValue);
        notifyListeners(event);
    }

    /**
     * Notify listeners of symbol label font size change.
     *
     * @param newValue the new value
     * @param oldValue the old value
     */
    private void fireSymbolLabelFontSizeChanged(SymbolLabelFontSizeType newValue, SymbolLabelFontSizeType oldValue) {
        // Fired after the null-or-unequal test in setSymbolLabelFontSize, with the stored value
        // already replaced.
        String propertyName = "SYMBOL_LABEL_FONT_SIZE_CHANGED";
        ApplicationSettingChangeEvent event = new ApplicationSettingChangeEvent(propertyName, oldValue, newValue);
        notifyListeners(event);
    }

    /**
     * Notifies all the listeners of the event.
     *
     * @param event the event object describing a change in the application
     * settings.
     */
    private void notifyListeners(ApplicationSettingChangeEvent event) {
        // Listeners run synchronously, one after another, on the calling thread. An exception from
        // one stops the remaining listeners and propagates into the setter before its save call.
        for (ApplicationSettingChangeListener listener : listeners) {
            // A listener that calls a setter from here starts a nested notifyListeners pass, which
            // finishes before this loop moves on to the next listener.
            listener.settingChanged(event);
        }
    }

}
