/*
 * Builds the extra box shown for a route's exit point: one row with average speed, release point
 * time and ETA values, split by vertical lines and painted over a rounded gradient background. The
 * constructor creates all labels and places them in grid columns 0 to 6. It adds the separators
 * last, so their height can be taken from the finished row. The public setters later replace only
 * label text or colors.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.commons.uilibrary.UiUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Component for presenting the additional time information box needed for the exit point shown in
 * Route Info label.  The time information is presented on the right hand side of the info panel.
 */
class ExitPointExtraBox extends JPanel {

    /**
     * Texts come from the WayPointInfoPanel resource bundle, so these keys are shared with that
     * panel.
     */
    private static final ResourceManager RM = new ResourceManager(WayPointInfoPanel.class);
    /**
     * The UI property is narrowed with intValue, so a fractional setting is truncated before it
     * becomes the float font size; the default is 30.
     */
    private static final float FONT_SIZE = UiUtils.getUiProperty("UI.RouteInfoLabel.SecondaryFont", 30).intValue();
    private static final Color INFO_LABEL_BACKGROUND_COLOR_START = UiUtils.getUiProperty("UI.RouteInfoLabel.BackgroundGradient.Start", Color.RED);
    private static final Color INFO_LABEL_BACKGROUND_COLOR_END = UiUtils.getUiProperty("UI.RouteInfoLabel.BackgroundGradient.End", Color.BLUE);
    private static final Color LABEL_COLOR = UiUtils.getUiProperty("UI.RouteInfoLabel.SecondaryForegroundColor", Color.MAGENTA);
    private static final String NO_VALUE = RM.getString("RouteExecution.InfoLabel.NoValue.Label");

    private static final int VERTICAL_SPACING = 2;
    private static final int SPEED_VALUE_WIDTH = 60;

    private final JLabel etaTimeValue;
    private final JLabel averageSpeedValue;
    private final JLabel releasePointTimeValue;

    /**
     * Creates new extra exit point box
     * @param orderedTime time when exit point is reached
     */
    ExitPointExtraBox(Date orderedTime) {
        super(new GridBagLayout());

        setOpaque(false);
        // Preferred size of the text 00000 in the label font. Value labels use it as a fixed size
        // so the row does not resize when their text changes.
        Dimension referSize = getReferSize();

        JLabel averageSpeedLabel = createTextLabel(RM.getString("RouteExecution.InfoLabel.AvgSpeed.Label"));
        // Average speed gets a narrower fixed width of 60 pixels but keeps the reference height.
        averageSpeedValue = createValueLabel(NO_VALUE, new Dimension(SPEED_VALUE_WIDTH, referSize.height));

        JLabel releasePointLabel = createTextLabel(RM.getString("RouteExecution.InfoLabel.ReleasePoint.Label"));
        releasePointTimeValue = createValueLabel(RouteExecutionUtil.formatRouteDate(orderedTime), referSize);
        releasePointTimeValue.setForeground(LABEL_COLOR);

        etaTimeValue = createValueLabel(NO_VALUE, referSize);
        // Sets the initial ETA color; for IN_TIME this is the secondary foreground color.
        setEtaTimeStatus(EtaTimeStatus.IN_TIME);

        add(averageSpeedLabel, labelConstraints(0));
        add(averageSpeedValue, valueConstraints(1));
        add(releasePointLabel, labelConstraints(3));
        add(releasePointTimeValue, valueConstraints(4));
        add(etaTimeValue, valueConstraints(6));

        // add separator between the values
        int separatorHeight = getPreferredSize().height;
        // separatorHeight is read before any separator is added, so it reflects only the labels
        // and value cells; columns 2 and 5 stay empty until here.
        add(createSeparator(separatorHeight), separatorConstraints(2));
        add(createSeparator(separatorHeight), separatorConstraints(5));
    }

    private JLabel createTextLabel(String text) {
        JLabel textLabel = new JLabel(text);
        textLabel.setFont(getFont().deriveFont(FONT_SIZE));
        textLabel.setForeground(LABEL_COLOR);
        return textLabel;
    }

    private JLabel createValueLabel(String initialValue, Dimension size) {
        JLabel valueLabel = new JLabel(initialValue, SwingConstants.RIGHT);
        valueLabel.setFont(getFont().deriveFont(FONT_SIZE));
        valueLabel.setMinimumSize(size);
        valueLabel.setPreferredSize(size);
        return valueLabel;
    }

    private JLabel createSeparator(int height) {
        // The drawn line is shorter than the cell. For a height of 40 it is 40 - 4 - 2 = 34
        // pixels, leaving room for the value insets.
        JLabel separator = new VerticalLineSeparator(height - (2 * VERTICAL_SPACING) - VERTICAL_SPACING);
        separator.setPreferredSize(new Dimension(1, height));
        return separator;
    }

    private GridBagConstraints labelConstraints(int gridx) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.insets = new Insets(0, 10, 0, 10);
        gbc.gridx = gridx;
        return gbc;
    }

    private GridBagConstraints valueConstraints(int gridx) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.LINE_END;
        // Values get VERTICAL_SPACING above and below while text labels get none, so value cells
        // are 4 pixels taller than label cells in the same font.
        gbc.insets = new Insets(VERTICAL_SPACING, 10, VERTICAL_SPACING, 10);
        gbc.gridx = gridx;
        return gbc;
    }

    private GridBagConstraints separatorConstraints(int gridx) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 0, 1, 0);
        gbc.gridx = gridx;
        return gbc;
    }

    private Dimension getReferSize() {
        JLabel refer = new JLabel("00000");
        refer.setFont(getFont().deriveFont(FONT_SIZE));
        return refer.getPreferredSize();
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);

        Graphics2D graphics2D = (Graphics2D) graphics;
        // Uses the preferred size rather than the actual size, so a box stretched by its parent is
        // painted only over its preferred area.
        Dimension dimension = getPreferredSize();
        // A non-cyclic gradient runs from the end color at the top to the start color at half
        // height, so the lower half is solid start color.
        graphics2D.setPaint(new GradientPaint(0, 0, INFO_LABEL_BACKGROUND_COLOR_END, 0, dimension.height / 2, INFO_LABEL_BACKGROUND_COLOR_START, false));
        // Starting 5 pixels above the top, with 5 extra height, pushes the top rounded corners out
        // of view, so only the bottom corners appear rounded.
        graphics2D.fillRoundRect(0, -5, dimension.width, dimension.height + 5, 5, 5);
    }

    /**
     * Set ordered time
     * @param orderedTime time when exit point is reached
     */
    public void setOrderedTime(Date orderedTime) {
        releasePointTimeValue.setText(RouteExecutionUtil.formatRouteDate(orderedTime));
    }

    /**
     * Set the status for the ETA label which determines the color of the label.
     * @param timeStatus status to be used for the ETA time difference label
     */
    public void setEtaTimeStatus(EtaTimeStatus timeStatus) {
        // IN_TIME uses the box's secondary foreground color instead of the enum's own color, and
        // every other status takes its enum color. A null status throws NullPointerException at
        // the switch.
        switch (timeStatus) {
            case IN_TIME:
                etaTimeValue.setForeground(LABEL_COLOR);
                break;
            default:
                etaTimeValue.setForeground(timeStatus.getColor());
                break;
        }
    }

    /**
     * Set ETA time
     * @param etaTime time of the exit point
     * @param orderedTime time when exit point is reached
     */
    public void setEtaTime(Date etaTime, Date orderedTime) {
        setEtaTime(RouteExecutionUtil.formatEtaDiff(etaTime, orderedTime));
    }

    /**
     * Set formatted ETA time
     * @param formattedEtaTime time of the exit point
     */
    public void setEtaTime(String formattedEtaTime) {
        etaTimeValue.setText(formattedEtaTime);
    }

    /**
     * Set average speed to the exit point
     * @param averageSpeedInKmPerHour average speed to the exit point
     */
    public void setAverageSpeed(int averageSpeedInKmPerHour) {
        averageSpeedValue.setText(RouteExecutionUtil.formatAverageSpeed(averageSpeedInKmPerHour));
    }

    /**
     * A label that draws a one-pixel vertical line at x 0, from the top down to the given length,
     * in the secondary foreground color after its normal painting.
     */
    private static class VerticalLineSeparator extends JLabel {

        private final int height;

        public VerticalLineSeparator(int height) {
            this.height = height;
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setColor(LABEL_COLOR);
            g.drawLine(0, 0, 0, height);
        }
    }
}
