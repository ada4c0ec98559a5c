package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple icon that displays the specified text labels in the order they are given.
 * The entire icon is surrounded by a frame that draws a border around the labels.
 */
class LabelStampIcon implements ILcdIcon {
    /**
     * Padding is applied left and right, and the icon's reported height also adds it above and
     * below.
     */
    private static final int TEXT_PADDING = 3; // frame padding

    private final String[] labels;
    private final Color backgroundColor;
    private final Color foregroundColor;
    private final List<Font> labelFonts;

    private final Dimension size;

    /**
     * Construct a label icon for the specified labels.
     *
     * @param labels           the text labels; there must be as many labels as fonts
     * @param backgroundColor  label background color
     * @param foregroundColor  label foreground color
     * @param labelFonts       label fonts; there must be as many fonts as labels
     * @param g2d              Graphics instance used to measure the labels
     */
    LabelStampIcon(String[] labels, Color backgroundColor, Color foregroundColor, List<Font> labelFonts, Graphics g2d) {
        this.labels = labels;
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        // Fonts are copied, but the labels array is kept as given. Each label i uses font i, so
        // there must be at least as many fonts as labels.
        this.labelFonts = new ArrayList<Font>(labelFonts);

        // The size is measured once with the given Graphics, which is left with the last label's
        // font.
        this.size = calculateSize(g2d);
    }

    @Override
    public int getIconWidth() {
        // For example, a widest label of 50 px gives an icon width of 56.
        return size.width + (2 * TEXT_PADDING);
    }

    @Override
    public int getIconHeight() {
        // For example, two labels with ascent 10 and leading 2 give 24 + 6 = 30.
        return size.height + (2 * TEXT_PADDING);
    }

    @Override
    public void paintIcon(Component component, Graphics g2d, int x, int y) {
        // The box is painted before the labels so the text lies over the background. The x and y
        // arguments are not used, so drawing starts at the Graphics origin.
        paintBox(g2d);
        paintLabels(g2d);
    }

    @Override
    public Object clone() {
        try {
            // This is a shallow copy that shares the labels, fonts and size with the original.
            return super.clone();
        } catch (CloneNotSupportedException exc) {
            throw new InternalError("Clone not supported by " + this.getClass().getName());
        }
    }

    /**
     * Calculate the total size of the icon for the given Graphics instance
     *
     * @param g2d  Graphics instance to be used for the calculations
     * @return the calculated size
     */
    private Dimension calculateSize(Graphics g2d) {
        int totalHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < labels.length; i++) {
            g2d.setFont(labelFonts.get(i));
            FontMetrics fm = g2d.getFontMetrics();

            maxWidth = Math.max(maxWidth, fm.stringWidth(labels[i]));
            // Each line takes leading plus ascent. Descent is not counted, matching the baseline
            // steps in paintLabels.
            totalHeight += fm.getLeading() + fm.getAscent();
        }

        return new Dimension(maxWidth, totalHeight);
    }

    /**
     * Paint the icon frame
     *
     * @param g2d  Graphics instance for paint operations
     */
    private void paintBox(Graphics g2d) {
        Color oldColor = g2d.getColor();
        try {
            g2d.setColor(backgroundColor);

            // Fill stamp with background color
            g2d.fillRoundRect(0, 0, size.width + (2 * TEXT_PADDING), size.height + TEXT_PADDING, 10, 10);

            g2d.setColor(foregroundColor);
            g2d.drawRoundRect(0, 0, size.width + (2 * TEXT_PADDING), size.height + TEXT_PADDING, 10, 10);
        } finally {
            g2d.setColor(oldColor);
        }
    }

    /**
     * Paint all the text labels.
     *
     * @param g2d  Graphics instance for paint operations
     */
    private void paintLabels(Graphics g2d) {
        Color oldColor = g2d.getColor();
        try {
            g2d.setColor(foregroundColor);

            int top = 0;
            for (int i = 0; i < labels.length; i++) {
                g2d.setFont(labelFonts.get(i));

                // draw baseline from top to bottom
                FontMetrics fm = g2d.getFontMetrics();
                // The baseline advances before drawing, so the first label's ascent fits below the
                // top edge. The last baseline lands at size.height.
                top += fm.getAscent() + fm.getLeading();

                g2d.drawString(labels[i], TEXT_PADDING, top);
            }
        } finally {
            g2d.setColor(oldColor);
        }
    }
}
