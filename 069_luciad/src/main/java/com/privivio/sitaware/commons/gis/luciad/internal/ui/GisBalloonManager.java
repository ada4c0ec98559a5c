package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.gui.swing.TLcdOverlayLayout;
import com.luciad.view.gxy.swing.TLcdGXYBalloonManager;
import com.luciad.view.map.TLcdMapJPanel;
import com.luciad.view.swing.ALcdBalloonDescriptor;
import com.privivio.sitaware.bm.admin.sfa.core.settings.gis.GisCoordinateInfo;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.event.ViewEventListenerAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.function.Supplier;

import javax.swing.JComponent;

/**
 * Balloon manager for the map that tracks one balloon at a time with its BalloonType. The balloon
 * is hidden on a short click, on any application setting change, and when its focus point leaves
 * the view.
 */
public class GisBalloonManager extends TLcdGXYBalloonManager {

    private static final ResourceManager        RM                         = new ResourceManager(GisBalloonManager.class);

    private static final String INFO_LATLON_LABEL          = RM.getString("Position.ObjectInfo.LatLon");
    private static final String INFO_MGRS_LABEL            = RM.getString("Position.ObjectInfo.Mgrs");
    private static final String INFO_UTM_LABEL             = RM.getString("Position.ObjectInfo.Utm");
    private static final String INFO_HEADER                = RM.getString("Position.ObjectInfo.Header");
    private static final String INFO_ALTITUDE_PATTERN      = RM.getString("Position.ObjectInfo.Altitude.Pattern");
    private static final String INFO_DATA_UNAVAILABLE      = RM.getString("Position.ObjectInfo.DataUnavailable");
    private static final String INFO_ALTITUDE_LABEL        = RM.getString("Position.ObjectInfo.Altitude");

    private final GeoTools geoTools;
    private final GisViewControl gisViewControl;

    private final MouseAdapter hideBalloonMouseAdapter;
    private final ApplicationSettingsComponent appSettings;
    private final ApplicationSettingChangeListener applicationSettingChangeListener;
    private BalloonType currentBalloonType = null;
    private ALcdBalloonDescriptor balloonDescriptor;

    /**
     * BalloonType are used to identify the purpose of the balloon.
     *
     * OBJECT_INFO_BALLOON is used to identify a balloon showing object info on the map.
     *
     * POSITION_BALLOON is used to identify a balloon showing position info on the map.
     */
    public enum BalloonType {
        OBJECT_INFO_BALLOON, POSITION_BALLOON
    }

    public GisBalloonManager(TLcdMapJPanel mapJPanel, GisViewControl gisViewControl,
            GeoTools geoTools, ApplicationSettingsComponent appSettings) {
        // The map panel serves both as the view and as the container the balloon is laid over,
        // placed by the overlay layout's CENTER location.
        super(mapJPanel, mapJPanel, TLcdOverlayLayout.Location.CENTER, new BalloonContentProvider(), new GisBalloonGuiFactory());

        this.geoTools = geoTools;
        this.gisViewControl = gisViewControl;
        // Any application setting change hides the balloon. Its content, including the altitude
        // format, is built once from the settings and is not refreshed afterwards.
        this.applicationSettingChangeListener = event -> hideBalloon();
        appSettings.addApplicationSettingChangeListener(applicationSettingChangeListener);

        this.appSettings = appSettings;
        /* Hide/show balloon when panning */
        gisViewControl.addViewEventListener(new UpdateBalloonVisibilityViewEventListener());

        /* Hide balloon when clicked and the map hasn't been moved: */
        hideBalloonMouseAdapter = new MouseAdapter() {

            // Distance in screen coordinates from press to release below which the release counts
            // as a click rather than a pan. For example, a move of 6 right and 8 down gives hypot
            // = 10, which is not below 10, so the balloon stays.
            private static final int PAN_DELTA = 10;

            Point mousePressPoint;

            @Override
            public void mousePressed(MouseEvent e) {
                mousePressPoint = e.getLocationOnScreen();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A release with no recorded press on the balloon is ignored.
                if (mousePressPoint != null) {
                    Point mouseReleasePoint = e.getLocationOnScreen();
                    double delta = Math.hypot(mousePressPoint.getX() - mouseReleasePoint.getX(), mousePressPoint.getY() - mouseReleasePoint.getY());
                    if (delta < PAN_DELTA) {
                        hideBalloon();
                    }
                }
            }

        };
    }

    @Override
    protected void finalize() throws Throwable {
        appSettings.removeApplicationSettingChangeListener(applicationSettingChangeListener);
        super.finalize();
    }

    /**
     * Builds the position content now, from the current coordinate system and the point's
     * altitude.
     */
    public void showBalloon(Double lat, Double lon, BalloonType balloonType) {
        GisPoint point = new GisPoint(lat, lon);
        showBalloon(point, createPositionComponent(point), balloonType);
    }

    /**
     * Shows balloon for geographical location with balloon content from JComponent.
     *
     * @param point     Location of balloon.
     * @param panel     Panel balloon content for balloon.
     */
    public void showBalloon(GisPoint point, JComponent panel, BalloonType balloonType) {
        // The balloon stays fixed at this point.
        showBalloon(() -> point, panel, balloonType);
    }

    /**
     * Shows balloon at location returned by lambda and with balloon content from JComponent.
     * Lamda location supplier is used to lock balloon to an object.
     *
     * @param locationSupplier     sypplies balloon location.
     * @param panel                panel balloon content for balloon.
     */
    public void showBalloon( Supplier<GisPoint> locationSupplier, JComponent panel, BalloonType balloonType) {
        // Clearing first removes any previous balloon before the new one is set, so the mouse
        // adapter is attached only to the new balloon's component.
        setBalloonDescriptor(null);
        // Re-enables balloons, which updateBalloonVisibility may have disabled while a position
        // balloon's point was off view.
        setBalloonsEnabled(true);
        setBalloonCloseListener(panel);

        ALcdBalloonDescriptor descriptor = new GisBalloonDescriptor(panel, locationSupplier);
        this.setBalloonDescriptor(descriptor);
        // Kept so updateBalloonVisibility can find the focus point and set the same descriptor
        // again.
        this.balloonDescriptor = descriptor;
        currentBalloonType = balloonType;
    }

    /**
     * Drops earlier listeners for this property so that reusing the same content component does
     * not register hideBalloon several times.
     */
    private void setBalloonCloseListener(JComponent balloonContent) {
        // Remove the prior listeners
        PropertyChangeListener[] balloonCloseListeners = balloonContent.getPropertyChangeListeners("OBJECT_INFO_CLOSED_PROPERTY");
        for (PropertyChangeListener balloonCloseListener : balloonCloseListeners) {
            balloonContent.removePropertyChangeListener("OBJECT_INFO_CLOSED_PROPERTY", balloonCloseListener);
        }

        //Hides balloon on closing the screen
        balloonContent.addPropertyChangeListener("OBJECT_INFO_CLOSED_PROPERTY", evt -> {
            hideBalloon();
        });
    }

    /**
     * Hides balloon.
     */
    public void hideBalloon() {
        // With the fields cleared, updateBalloonVisibility does nothing until the next
        // showBalloon.
        this.setBalloonDescriptor(null);
        balloonDescriptor = null;
        currentBalloonType = null;
    }

    @Override
    @CallFromEDT
    public void setBalloonDescriptor(ALcdBalloonDescriptor aLcdBalloonDescriptor) {
        super.setBalloonDescriptor(aLcdBalloonDescriptor);

        // Looked up after the superclass call so the component belongs to the descriptor just set;
        // null is checked before forcing opacity.
        JComponent balloon = getBalloon(aLcdBalloonDescriptor);
        if (balloon != null) {
            balloon.setOpaque(true);
        }

        // Ensure hideBalloonMouseAdapter is only added once per balloon
        //(from setBalloonDescriptor(null), the balloon is removed as a component):
        if(aLcdBalloonDescriptor != null) {
            super.getBalloon(aLcdBalloonDescriptor).addMouseListener(hideBalloonMouseAdapter);
        }
    }

    /**
     * Re-checks balloon visibility whenever the user pans or the scale changes.
     */
    private class UpdateBalloonVisibilityViewEventListener extends ViewEventListenerAdapter {

        @Override
        public void userPanning(GisPoint oldCenter, GisPoint newCenter) {
            updateBalloonVisibility();
        }

        @Override
        public void scaleChanged(double oldScale, double newScale) {
            updateBalloonVisibility();
        }
    }

    /**
     * Updates the visibility of the balloon based
     * on whether the balloon focus point is  inside the map view,
     * or outside the map view.   The balloon is disabled (not
     * visible) as long as the focus point is outside the map view.
     *
     * This method is called when the map is moved
     * (the view is scrolled).
     */
    private void updateBalloonVisibility() {
        // Focus point is the location on the map from which balloon is pointing
        // We need this location in order to hide it
        // when it is outisde the visible part of the map.
        if (balloonDescriptor != null) {

            // Screen point the balloon points at, tested against the view component's bounds.
            Point focusPoint = getFocusPoint(balloonDescriptor);

            JComponent component = (JComponent) getGXYView();
            boolean isVisible = new Rectangle(component.getWidth(), component.getHeight()).contains(focusPoint);

            // Object info balloons are hidden for good once their point leaves the view.
            if(!isVisible && currentBalloonType.equals(BalloonType.OBJECT_INFO_BALLOON)){
                hideBalloon();
            }

            // The null check covers the case where hideBalloon has just run above. Position
            // balloons are only disabled while off view and are shown again by setting the same
            // descriptor once the point returns.
            if(currentBalloonType != null && currentBalloonType.equals(BalloonType.POSITION_BALLOON)){
                setBalloonsEnabled(isVisible);

                if (isVisible) {
                    setBalloonDescriptor(balloonDescriptor);
                }
            }

        }
    }

    public BalloonType getCurrentBalloonType() {
        return currentBalloonType;
    }

    /**
     * Create component containing position information.
     * @param point position on map
     */
    private JComponent createPositionComponent(GisPoint point) {
        ObjectInfo objectInfo = new ObjectInfo();
        final CoordinateSystemType coordinate = gisViewControl.getCoordinateSystem();
        String altitudeAboveSeaLevel = getAltitudeAMSL(point);

        // A point without altitude data shows the unavailable text instead.
        if (altitudeAboveSeaLevel == null) {
            altitudeAboveSeaLevel = INFO_DATA_UNAVAILABLE;
        }

        // All three coordinate formats are always added; the renderer below decides which lines
        // are shown.
        objectInfo.add(INFO_LATLON_LABEL, geoTools.getTextualRepresentation(point, GeoTools.TextualRepresentationFormat.LatLonDecMin));
        objectInfo.add(INFO_MGRS_LABEL, geoTools.getTextualRepresentation(point, GeoTools.TextualRepresentationFormat.Mgrs));
        objectInfo.add(INFO_UTM_LABEL, geoTools.getTextualRepresentation(point, GeoTools.TextualRepresentationFormat.Utm));
        objectInfo.add(INFO_ALTITUDE_LABEL, altitudeAboveSeaLevel);

        ObjectInfoPanelRenderer objectInfoPanelRenderer = new ObjectInfoPanelRenderer(objectInfo) {

            @Override
            public void setupObjectInfo() {
                // Line numbers count up from 1, and altitude always comes last. With ALL, the
                // lines are MGRS 1, LatLon 2, UTM 3 and altitude 4.
                int lineCount = 0;
                addHeader(INFO_HEADER);
                lineCount = appendCoordinateLines(lineCount);
                addInfoLine(INFO_ALTITUDE_LABEL, ++lineCount, false);
            }

            private int appendCoordinateLines(int lineCount) {
                GisCoordinateInfo gisObjectinfo = GisConfiguration.getBalloonCoordinatesSetting();
                // Any setting value other than these two adds no coordinate lines, leaving only
                // the header and altitude.
                switch (gisObjectinfo) {
                    case SELECTED_ONLY:
                        lineCount = appendSelectedLine(lineCount);
                        break;
                    case ALL:
                        lineCount = appendAllLines(lineCount);
                        break;
                }

                return lineCount;
            }

            private int appendAllLines(int lineCount) {
                // The third argument is true only for the line that matches the map's coordinate
                // system.
                addInfoLine(INFO_MGRS_LABEL, ++lineCount, coordinate.equals(CoordinateSystemType.MGRS));
                addInfoLine(INFO_LATLON_LABEL, ++lineCount, coordinate.equals(CoordinateSystemType.LATITUDE_LONGITUDE));
                addInfoLine(INFO_UTM_LABEL, ++lineCount, coordinate.equals(CoordinateSystemType.UTM));

                return lineCount;
            }

            private int appendSelectedLine(int lineCount) {
                // A coordinate system other than these three adds no coordinate line.
                if(coordinate.equals(CoordinateSystemType.MGRS)) {
                    addInfoLine(INFO_MGRS_LABEL, ++lineCount, false);
                } else if(coordinate.equals(CoordinateSystemType.LATITUDE_LONGITUDE)) {
                    addInfoLine(INFO_LATLON_LABEL, ++lineCount, false);
                } else if(coordinate.equals(CoordinateSystemType.UTM)) {
                    addInfoLine(INFO_UTM_LABEL, ++lineCount, false);
                }
                return lineCount;
            }
        };
        return objectInfoPanelRenderer.getComponent();
    }

    private String getAltitudeAMSL(GisPoint point) {
        Double altitudeAMSL = geoTools.getAltitudeAboveSeaLevel(point);
        if (altitudeAMSL == null) {
            return null;
        }
        // The altitude is formatted with the current altitude format setting, then placed into the
        // localized pattern.
        return MessageFormat.format(INFO_ALTITUDE_PATTERN, appSettings.getAltitudeFormat().getHelper().format(altitudeAMSL.doubleValue()));
    }
}
