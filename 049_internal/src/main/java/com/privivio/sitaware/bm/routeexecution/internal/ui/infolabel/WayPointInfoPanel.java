/*
 * Shows one route waypoint as a horizontal strip over a rounded gradient background: a positioning
 * icon, then boxes for ordered time, distance, bearing and ETA, divided by thin vertical
 * separators. The constructor fills the starting values from the execution start time and, when
 * one is given, the waypoint. After that, callers push live values through the setters. Each
 * setter formats its input with RouteExecutionUtil and writes the result into one ValueBox. Box
 * labels and the no-value text come from the class's resource bundle.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.bm.routeexecution.internal.util.FormattedValue;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.commons.uilibrary.UiUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class WayPointInfoPanel extends JPanel {
    private static final ResourceManager RM = new ResourceManager(WayPointInfoPanel.class);

    /**
     * These colors are read once, when the class loads, so changing the UI properties later
     * affects neither existing panels nor new ones.
     */
    private final static Color GRADIENT_START_COLOR = UiUtils.getUiProperty("UI.RouteInfoLabel.BackgroundGradient.Start", Color.RED);
    private final static Color GRADIENT_END_COLOR = UiUtils.getUiProperty("UI.RouteInfoLabel.BackgroundGradient.End", Color.BLUE);
    private final static Color SEPARATOR_COLOR = UiUtils.getUiProperty("UI.RouteInfoLabel.SecondaryForegroundColor", Color.MAGENTA);

    private static final String NO_VALUE = RM.getString("RouteExecution.InfoLabel.NoValue.Label");

    /**
     * Besides the ordered time, this box shows the waypoint name as its label once setWayPointName
     * is called.
     */
    private final ValueBox orderedTimeBox;

    private final ValueBox distanceBox;
    private final ValueBox bearingBox;

    private final ValueBox etaTimeBox;

    /**
     * Constructs panel with all components.
     *
     * @param imageName          name of the image that positions panel
     * @param executionStartTime execution start time used to set ordered time for current waypoint
     * @param wayPoint           current waypoint (or entry point when <code>null</code>)
     */
    public WayPointInfoPanel(String imageName, Date executionStartTime, Waypoint wayPoint) {
        // Children are laid out left to right in the order they are added below. The panel is not
        // opaque, so the gradient from paintComponent is its only background.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 10));

        orderedTimeBox = new ValueBox(RM.getString("RouteExecution.InfoLabel.OrderedTime.Label"));

        distanceBox = new ValueBox(RM.getString("RouteExecution.InfoLabel.Distance.Label"));
        bearingBox = new ValueBox(RM.getString("RouteExecution.InfoLabel.Bearing.Label"));
        etaTimeBox = new ValueBox(RM.getString("RouteExecution.InfoLabel.ETATime.Label"));

        add(new JLabel(RM.getImageIcon(imageName)));
        add(orderedTimeBox);

        // One separator goes between each pair of neighbouring boxes, giving three in total.
        addSeparator();
        add(distanceBox);

        addSeparator();
        add(bearingBox);

        addSeparator();
        add(etaTimeBox);

        // Set NO VALUE as default for distance and bearing
        distanceBox.setValue(NO_VALUE);
        bearingBox.setValue(NO_VALUE);

        // Set ordered time depending on execution start time and current waypoint (or start time for entry point)
        setEtaTime(null, wayPoint == null
                ? executionStartTime
                : RouteExecutionUtil.calculateWayPointOrderedTime(executionStartTime, wayPoint));

        // Initially the ETA status is in time
        setEtaTimeStatus(EtaTimeStatus.IN_TIME);
    }

    /**
     * Adds a 10-pixel gap, a separator drawn only as a one-pixel left line in SEPARATOR_COLOR, and
     * a 3-pixel gap, so each separator sits closer to the box after it than to the box before it.
     */
    private void addSeparator() {
        JSeparator separator = new JSeparator(JSeparator.VERTICAL);
        separator.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, SEPARATOR_COLOR));

        add(Box.createHorizontalStrut(10));
        add(separator);
        add(Box.createHorizontalStrut(3));
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        Dimension d = getPreferredSize();
        // The gradient is cyclic, running from the top to half the preferred height: the start
        // color is at y=0, the end color at y=h/2, and the start color again at y=h. For example,
        // with height 40 the end color peaks at y=20. Sizes come from getPreferredSize rather than
        // the actual bounds, so a panel stretched by its parent is filled only over its preferred
        // area.
        GradientPaint gp = new GradientPaint(0.0F, 0.0F, GRADIENT_START_COLOR, 0.0F, d.height / 2, GRADIENT_END_COLOR, true);
        g2d.setPaint(gp);
        // This is drawn here, before Swing paints the children, so the value boxes appear on top
        // of the gradient.
        g2d.fillRoundRect(0, 0, d.width, d.height, 5, 5);
    }

    public void setOrderedTime(Date orderedTime) {
        orderedTimeBox.setValue(RouteExecutionUtil.formatRouteDate(orderedTime));
    }

    /**
     * Updates the ordered time box and the ETA box together. The ETA text is a difference
     * formatted from both dates, so the two arguments must belong to the same waypoint.
     */
    public void setEtaTime(Date etaTime, Date orderedTime) {
        setOrderedTime(orderedTime);
        setEtaTime(RouteExecutionUtil.formatEtaDiff(etaTime, orderedTime));
    }

    /**
     * Writes already formatted text straight into the ETA box and, unlike the two-date overload,
     * leaves the ordered time untouched.
     */
    public void setEtaTime(String formattedEtaTime) {
        etaTimeBox.setValue(formattedEtaTime);
    }

    /**
     * Only the ETA box's text color changes; its text is left as it is.
     */
    public void setEtaTimeStatus(EtaTimeStatus etaTimeStatus) {
        etaTimeBox.setTextColor(etaTimeStatus.getColor());
    }

    public void setWayPointName(String wpName) {
        // The name replaces the ordered time box's label rather than going into a separate field.
        orderedTimeBox.setLabel(wpName);
    }

    public void setDistance(Integer distanceInMeters) {
        // The formatter returns the number and its unit separately, and each is written into its
        // own part of the box.
        FormattedValue formattedValue = RouteExecutionUtil.formatDistance(distanceInMeters);

        distanceBox.setValue(formattedValue.getValue());
        distanceBox.setUnit(formattedValue.getUnit());
    }

    public void setBearing(Integer bearingInDegrees) {
        FormattedValue formattedValue = RouteExecutionUtil.formatBearing(bearingInDegrees);

        bearingBox.setValue(formattedValue.getValue());
        bearingBox.setUnit(formattedValue.getUnit());
    }

    /**
     * Does nothing here; average speed is not shown for a waypoint.
     *
     * @param averageSpeedInKmPerHour average speed velue
     */
    public void setAverageSpeed(int averageSpeedInKmPerHour) {

    }
}
