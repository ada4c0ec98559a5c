package com.privivio.sitaware.bm.position.internal.compass;

import com.privivio.sitaware.bm.position.internal.PositionResourceManager;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.lang.ref.WeakReference;

import javax.swing.JLabel;

/**
 * A label containing information about the current heading and direction to the active object.
 */
class CompassText extends JLabel {

    // ensures that only 2 lines of text are displayed
    private static final int TEXT_VERTICAL_SHIFT = -10;

    private final GeoTools geoTools;
    private final ApplicationSettingsComponent applicationSettings;

    private ApplicationSettingChangeListener appSettingsListener;

    private double heading;
    /**
     * Null until the first object position arrives; no text is shown before that.
     */
    private GisPoint gisObjectPosition;

    /**
     * Constructor for a CompassText object
     *
     * @param geoTools the GeoTools component
     * @param applicationSettings the ApplicationSettingsComponent
     */
    public CompassText(GeoTools geoTools, ApplicationSettingsComponent applicationSettings) {
        this.geoTools = geoTools;
        this.applicationSettings = applicationSettings;

        // listen to app setting changes and update label text
        final WeakReference<CompassText> compassTextRef = new WeakReference<>(this);
        appSettingsListener = event -> {
            CompassText compassText = compassTextRef.get();
            // Only changes to bearing unit or north type redraw the text; other settings are
            // ignored.
            if (compassText != null && ("BEARING_UNIT_CHANGED".equals(event.getSettingName()) ||
                "NORTH_TYPE_CHANGED".equals(event.getSettingName()))) {
                compassText.updateBearingText();
            }
        };

        this.applicationSettings.addApplicationSettingChangeListener(appSettingsListener);

        setAlignmentX(Component.CENTER_ALIGNMENT);
        // Style 1 is Font.BOLD, at 20 points.
        setFont(new java.awt.Font(GisUiUtil.getGisFontFamily(), 1, 20));
    }

    /**
     * Returns the supplied app setting listener for housekeeping
     * @return the supplied app setting listener
     */
    ApplicationSettingChangeListener getAppSettingsListener() {
        return appSettingsListener;
    }

    @Override
    protected void finalize() throws Throwable {
        applicationSettings.removeApplicationSettingChangeListener(appSettingsListener);
        super.finalize();
    }

    /**
     * Set the heading angle used to calculate the bearing to the active object
     * @param heading the heading angle
     */
    public void setHeading(double heading) {
        this.heading = heading;
        updateBearingText();
    }

    /**
     * Set the active object position on the GIS.
     * @param gisObjectPosition the GisPoint for the active object
     */
    public void setGisObjectPosition(GisPoint gisObjectPosition) {
        this.gisObjectPosition = gisObjectPosition;
        updateBearingText();
    }

    private void updateBearingText() {
        // A heading that arrives before any object position is stored and used once a position is
        // set.
        if (gisObjectPosition == null) {
            return;
        }

        // For example, heading 10 with a magnetic declination of 15 gives -5, which is shown as
        // (360 - 5) % 360 = 355 degrees.
        double northAdoptedBearing = getBearingForSelectedNorthType();
        if (BearingUnitType.DEGREES.equals(applicationSettings.getBearingUnit())) {
            // Adding 360 before modulo 360 to ensure that result is positive
            setText(PositionResourceManager.getRM().format("Compass.Bearing.Degrees",
                    new Object[]{(360 + northAdoptedBearing) % 360, northType()}));
        } else {
            double valueInMils = UnitConversionUtil.degreesToMils((360 + northAdoptedBearing) % 360);
            setText(PositionResourceManager.getRM().format("Compass.Bearing.Mils",
                    new Object[]{valueInMils, northType()}));
        }
    }

    private double getBearingForSelectedNorthType() {
        if (NorthType.MAGNETIC.equals(applicationSettings.getNorthType())) {
            // Magnetic north subtracts the declination at the object position, and grid north
            // subtracts the grid convergence. Any other north type uses the heading unchanged.
            return heading - geoTools.getMagneticDeclinationAt(gisObjectPosition);
        } else if (NorthType.GRID.equals(applicationSettings.getNorthType())) {
            return heading - geoTools.getGridConvergenceAt(gisObjectPosition);
        } else {
            return heading;
        }
    }

    private String northType() {
        // Assumes a north type is always set in the application settings.
        return applicationSettings.getNorthType().getShortName();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // apply a fix for 2 lines from too much spaces in text in labels
        g.setClip(0, TEXT_VERTICAL_SHIFT, getWidth(), getHeight());
        // The clip is set before translating, so together these drop the top 10 pixels of the
        // label's rendering and leave the bottom 10 pixels blank.
        g.translate(0, TEXT_VERTICAL_SHIFT);

        super.paintComponent(g);
    }
}
