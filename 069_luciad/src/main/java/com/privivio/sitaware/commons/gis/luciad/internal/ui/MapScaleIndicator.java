package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.TLcdAnchoredIcon;
import com.luciad.util.TLcdDistanceUnit;
import com.luciad.view.gxy.swing.TLcdGXYScaleIndicator;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Class that encapsulates the TLcdGXYScaleIndicator. <br/><br/>
 */
public class MapScaleIndicator {
    /** XPos offset of the scale icon*/
    private static final int OFFSET_XPOS = 75;

    private TLcdGXYScaleIndicator indicator;
    private ILcdIcon icon;
    private TLcdMapJPanel mapPanel;
    private ApplicationSettingChangeListener applicationSettingChangeListener;
    private ApplicationSettingsComponent appSettings;

    /**
     * Constructor for a new MapScaleIndicator. <br/>
     * @param mapPanel the map panel.
     */
    public MapScaleIndicator(TLcdMapJPanel mapPanel) {
        this.mapPanel = mapPanel;

        // The font is 2 points larger than the indicator's default, drawn as a black label with a
        // white halo.
        indicator = new TLcdGXYScaleIndicator(mapPanel);
        Font indicatorFont = indicator.getFont();
        indicator.setFont(new Font(
                indicatorFont.getName(),
                indicatorFont.getStyle(),
                indicatorFont.getSize() + 2));
        indicator.setLabelColor(Color.BLACK);
        indicator.setHaloColor(Color.WHITE);

        // The icon is created once and reused on every putCornerIcon call.
        icon = createScaleIndicatorIcon(indicator);
    }

    /**
     * Adds a scale indicator icon to a corner of the map.
     * Adds a listener so that the indicator is updated whenever the Application Setting "unit system" changes. <br/>
     * @param appSettings the application settings component.
     */
    public void addScaleIconToMap(ApplicationSettingsComponent appSettings) {
        this.appSettings = appSettings;
        indicator.setScaleAtCenterOfMap(true); // use this if the current scale needs to be calculated at the map center
        indicator.setDistanceUnit(determineDistanceUnit(appSettings));
        // Corner 2 is used here and in the listener, so the icon is always put back in the same
        // corner.
        mapPanel.putCornerIcon(icon, 2);

        // Created only on the first call and reused afterwards, so finalize removes the same
        // instance.
        if (applicationSettingChangeListener == null) { //Create an instance if it doesnt already exist.
            applicationSettingChangeListener = event -> {
                // Only this setting changes the unit. The mapping matches determineDistanceUnit:
                // imperial gives feet, nautical gives nautical miles, anything else gives metres.
                if (event.getSettingName().equals("UNIT_SYSTEM_CHANGED")) {
                    if (UnitSystemType.IMPERIAL.equals(event.getNewValue())) {
                        indicator.setDistanceUnit(TLcdDistanceUnit.FT_UNIT);
                    } else if (UnitSystemType.NAUTICAL.equals(event.getNewValue())) {
                        indicator.setDistanceUnit(TLcdDistanceUnit.NM_UNIT);
                    } else {
                        indicator.setDistanceUnit(TLcdDistanceUnit.METRE_UNIT);
                    }
                    mapPanel.putCornerIcon(icon, 2);
                }
            };
        }
        appSettings.addApplicationSettingChangeListener(applicationSettingChangeListener);
    }

    @Override
    protected void finalize() throws Throwable {
        // appSettings stays null until addScaleIconToMap has been called.
        if (appSettings != null) {
            appSettings.removeApplicationSettingChangeListener(applicationSettingChangeListener);
        }
        super.finalize();
    }

    /**
     * Determines the unit of measurement to be displayed in the map scale indicator based on application settings.
     * @param appSettings
     * @return the distance unit as a TLcdDistanceUnit.
     */
    private TLcdDistanceUnit determineDistanceUnit(ApplicationSettingsComponent appSettings) {
        if (UnitSystemType.IMPERIAL.equals(appSettings.getUnitSystem())) {
            return TLcdDistanceUnit.FT_UNIT;
        } else if (UnitSystemType.NAUTICAL.equals(appSettings.getUnitSystem())) {
            return TLcdDistanceUnit.NM_UNIT;
        } else {
            return TLcdDistanceUnit.METRE_UNIT;
        }
    }

    /**
     * Creates an icon for the scale indicator.
     * @param indicator the Map Scale Indicator to create an icon for.
     * @return An indicator icon.
     */
    private ILcdIcon createScaleIndicatorIcon(final TLcdGXYScaleIndicator indicator) {
        return new TLcdAnchoredIcon(indicator) {
            @Override
            public void paintIcon(Component c, Graphics g, int xpos, int ypos) {
                // Paints the indicator OFFSET_XPOS (75) to the left of the position the anchored
                // icon is given.
                super.paintIcon(c, g, xpos - OFFSET_XPOS, ypos);
            }

        };
    }
}
