/*
 * Maps four named function keys to settings actions: opening the settings side panel menu through
 * a caller service injected after construction, flipping night mode, and stepping the background
 * map dimming through the SMALLEST, MEDIUM and HIGHEST DimLevel steps. getFunctionNames advertises
 * the enum constant names, and executeAction receives one of those names back, so both rely on the
 * same SettingsHotKeys constants.
 */
package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.settings.internal.util.DimLevel;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides function keys for opening the settings menu, toggling night mode
 * and changing the background map dimming.
 */
public class SettingsFunctionKeyProvider implements FunctionKeyProvider {

    private Logger logger = LoggerFactory.getLogger(SettingsFunctionKeyProvider.class);
    private final SettingsMenuHandler settingsMenuHandler;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final GisComponent gisComponent;

    /**
     * Null until the activator's listener calls setCallerService; until then OPEN_SETTINGS presses
     * do nothing.
     */
    private SidePanelMenuCallerService callerService;

    public SettingsFunctionKeyProvider(SettingsMenuHandler settingsMenuHandler, ApplicationSettingsComponent applicationSettingsComponent, GisComponent gisComponent) {
        this.settingsMenuHandler = settingsMenuHandler;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.gisComponent = gisComponent;
    }

    @Override
    public List<String> getFunctionNames() {
        List<String> names = new ArrayList<>();
        // Names follow enum declaration order: OPEN_SETTINGS, TOGGLE_NIGHT_MODE, DIM_LESS,
        // DIM_MORE.
        Arrays.asList(SettingsHotKeys.values()).forEach(value -> names.add(value.name()));
        return names;
    }

    @Override
    public void executeAction(String actionName) {

        // valueOf needs the exact constant name; any other string throws IllegalArgumentException
        // and null throws NullPointerException, both before a case runs.
        switch (SettingsHotKeys.valueOf(actionName)) {
            case OPEN_SETTINGS:
                if (callerService != null) {
                    callerService.openMenu("SETTINGS");
                }
                break;
            case TOGGLE_NIGHT_MODE:
                // Reads and then writes the stored flag, so each press inverts whatever state is
                // current.
                applicationSettingsComponent.setNightModeEnabled(!applicationSettingsComponent.isNightModeEnabled());
                break;
            case DIM_LESS:
            case DIM_MORE:
                updateDimming(actionName);
                break;
            default:
                logger.error("Unknown action: " + actionName);
        }
    }

    void setCallerService(SidePanelMenuCallerService callerService) {
        this.callerService = callerService;
    }

    private enum SettingsHotKeys {
        OPEN_SETTINGS,
        TOGGLE_NIGHT_MODE,
        DIM_LESS,
        DIM_MORE
    }

    /**
     * Update background map dimming based on current dim level and
     * location on DimLevel enum
     *
     * @param actionName The name of hotkey pressed
     */
    private void updateDimming(String actionName) {
        GisViewControl viewControl = gisComponent.getViewControl();
        // The level and the enabled flag are held separately, so a level can stay stored while
        // dimming is off.
        float dimLevel = viewControl.getBackgroundMapDimming();
        boolean dimEnabled = viewControl.isDimmingEnabled();
        boolean dimLess = actionName.equals(SettingsHotKeys.DIM_LESS.name());

        // Traced cases: off plus DIM_MORE turns dimming on at SMALLEST; on plus DIM_LESS at
        // SMALLEST turns it off; otherwise the level moves one step, e.g. on at MEDIUM plus
        // DIM_MORE gives HIGHEST. DIM_LESS while off still lowers the stored level without
        // enabling dimming.
        if (dimEnabled || dimLess) {
            if (dimLess && dimLevel == DimLevel.SMALLEST.getDim()) {
                viewControl.setDimmingEnabled(false);
            } else {
                viewControl.setBackgroundMapDimming(getNextDimLevel(dimLevel, dimLess));
            }
        } else {
            viewControl.setDimmingEnabled(true);
            viewControl.setBackgroundMapDimming(DimLevel.SMALLEST.getDim());
        }
    }

    /**
     * Gets next available dim level based to use based on current dim level
     * and whether to dim less or more
     *
     * @param currentDimLevel The current dim level in use
     * @param dimLess boolean/indicator for dim less
     * @return next available dim level
     */
    private float getNextDimLevel(float currentDimLevel, boolean dimLess) {
        // Levels are compared by exact float equality. Any value matching neither SMALLEST nor
        // MEDIUM, HIGHEST included, counts as the top step, so dimLess gives MEDIUM and dim more
        // stays at HIGHEST. SMALLEST with dimLess stays at SMALLEST.
        if (currentDimLevel == DimLevel.SMALLEST.getDim()) {
            return dimLess ? DimLevel.SMALLEST.getDim() : DimLevel.MEDIUM.getDim();
        } else if (currentDimLevel == DimLevel.MEDIUM.getDim()) {
            return dimLess ? DimLevel.SMALLEST.getDim() : DimLevel.HIGHEST.getDim();
        }
        return dimLess ? DimLevel.MEDIUM.getDim() : DimLevel.HIGHEST.getDim();
    }
}
