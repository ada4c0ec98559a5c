/*
 * Shows one reading as a fixed 110x50 box: a right-aligned caption across the top, then a unit
 * label and a bold value on a shared baseline, with glue pushing the value to the right. Font
 * sizes and colours come from UI properties read once when the class loads; callers change only
 * the texts and the value colour.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ValueBox extends JPanel {

    private static final float LABEL_FONT_SIZE = UiUtils.getUiProperty(
            "UI.RouteInfoLabel.SecondaryFont", 30);
    /**
     * The value font falls back to the caption size when no main font size is configured.
     */
    private static final float VALUE_FONT_SIZE = UiUtils.getUiProperty(
            "UI.RouteInfoLabel.MainFont", (int) LABEL_FONT_SIZE);
    private static final Color VALUE_FONT_COLOR = UiUtils.getUiProperty(
            "UI.RouteInfoLabel.MainForegroundColor", Color.ORANGE);
    private static final Color LABEL_FONT_COLOR = UiUtils.getUiProperty(
            "UI.RouteInfoLabel.SecondaryForegroundColor", Color.MAGENTA);
    /**
     * Used as both the preferred and the minimum size, so the box does not shrink below 110x50 in
     * layouts that respect minimum sizes.
     */
    private static final Dimension BOX_SIZE = new Dimension(110, 50);

    private final JLabel name;
    private final JLabel unit;
    private final JLabel value;

    public ValueBox(String label) {
        super(new GridBagLayout());
        setPreferredSize(BOX_SIZE);
        setMinimumSize(BOX_SIZE);
        name = createLabel(label);
        unit = createLabel(null);
        value = createValue();
        layoutComponents();
    }

    private JLabel createLabel(String name) {
        JLabel result = new JLabel(name);
        result.setFont(result.getFont().deriveFont(LABEL_FONT_SIZE));
        result.setForeground(LABEL_FONT_COLOR);
        return result;
    }

    private JLabel createValue() {
        JLabel result = new JLabel();
        result.setFont(result.getFont().deriveFont(Font.BOLD, VALUE_FONT_SIZE));
        result.setForeground(VALUE_FONT_COLOR);
        return result;
    }

    private void layoutComponents() {
        GridBagConstraints gbc = new GridBagConstraints();

        // First row
        gbc.anchor = GridBagConstraints.LINE_END;
        // Spans all three columns of the second row so that LINE_END aligns the caption with the
        // value's right edge.
        gbc.gridwidth = 3;
        add(name, gbc);

        // Second row
        gbc.anchor = GridBagConstraints.BASELINE;
        // Negative top and bottom insets pull the second row closer to the caption, to fit the 50
        // px height.
        gbc.insets = new Insets(-5, 0, -5, 0);
        gbc.gridwidth = 1;
        gbc.gridy = 1;
        add(unit, gbc);
        // Only the glue takes extra width, so the unit stays at the left and the value at the
        // right.
        gbc.weightx = 1;
        add(Box.createHorizontalGlue(), gbc);
        gbc.weightx = 0;
        add(value, gbc);
    }

    public void setLabel(String label) {
        name.setText(label);
    }

    public void setValue(String value) {
        this.value.setText(value);
    }

    public void setUnit(String unit) {
        this.unit.setText(unit);
    }

    /**
     * Changes only the value's colour; the caption and unit keep the configured secondary colour.
     */
    public void setTextColor(Color color) {
        value.setForeground(color);
    }
}
