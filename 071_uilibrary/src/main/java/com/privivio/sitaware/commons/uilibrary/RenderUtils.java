package com.privivio.sitaware.commons.uilibrary;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;

public class RenderUtils {

    private RenderUtils() {
        // Private constructor to prevent instantiation
    }    
    
    /**
     * Sets up the rendering hints used by sitaware.
     * @param g2 the graphics object
     */
    public static void setupRendering(Graphics2D g2) {
        // Anti-aliasing smooths shape edges; the text hint assumes an LCD with horizontal RGB
        // subpixel order.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
    }

    /**
     * Draws a shadow below the specified shape. A call to this method leaves
     * the graphics object available for re-use with the same state as before
     * the call.
     *
     * @param g2 the graphics object
     * @param shape the shape for which we get a shadow
     * @param shadowColor the shadow color - the alpha is taken into account
     * @param shadowWidth the width of the shadow
     * @throws IllegalArgumentException if the shadow width is not bigger than
     * 0
     * @throws IllegalArgumentException if the graphics object is null
     * @throws IllegalArgumentException if the shape is null
     * @throws IllegalArgumentException if the shadow color is null
     * @throws IllegalArgumentException if an alpha value is not in the range
     * [0.0 - 1.0]
     */
    public static void drawShadow(Graphics2D g2, Shape shape, Color shadowColor, int shadowWidth) {
        // An alpha of 1.0 leaves the shadow color's own alpha unchanged.
        drawShadow(g2, shape, shadowColor, shadowWidth, 1.0f);
    }

    /**
     * Draws a shadow below the specified shape. A call to this method leaves
     * the graphics object available for re-use with the same state as before
     * the call.
     *
     * @param g2 the graphics object
     * @param shape the shape for which we get a shadow
     * @param shadowColor the shadow color - the alpha is taken into account
     * @param shadowWidth the width of the shadow
     * @param alpha an alpha transparency value to apply to the shadows alpha.
     * This value must be in the range [0.0 - 1.0]
     * @throws IllegalArgumentException if the shadow width is not bigger than
     * 0
     * @throws IllegalArgumentException if the graphics object is null
     * @throws IllegalArgumentException if the shape is null
     * @throws IllegalArgumentException if the shadow color is null
     * @throws IllegalArgumentException if an alpha value is not in the range
     * [0.0 - 1.0]
     */
    public static void drawShadow(Graphics2D g2, Shape shape, Color shadowColor, int shadowWidth, float alpha) {
        // Parameter validations
        if (shadowWidth <= 0) {
            throw new IllegalArgumentException("The shadow width must be greater than zero: " + shadowWidth);
        }

        if (g2 == null) {
            throw new IllegalArgumentException("The graphics obejct is null");
        }

        if (shape == null) {
            throw new IllegalArgumentException("The shape is null");
        }

        if (shadowColor == null) {
            throw new IllegalArgumentException("The color is null");
        }

        if (alpha < 0.0f || alpha > 1.0f) {
            throw new IllegalArgumentException("The alpha value must be in the range [0.0 - 1.0]: " + alpha);
        }

        // The composite, color and stroke are saved here so the loop can change them freely and
        // they can be put back at the end.
        Composite oldComposite = g2.getComposite();
        Color oldColor = g2.getColor();
        Stroke oldStroke = g2.getStroke();

        // Strokes go from widest and faintest to narrowest and strongest, and since they overlap,
        // the shadow darkens towards the outline. With shadowWidth 4, i=4 gives stroke 8 at alpha
        // 0.1 and i=1 gives stroke 2 at alpha 0.325.
        for (int i = shadowWidth; i > 0; i--) {
            // The float cast avoids integer division, which would make pct always 0.
            float pct = (float) (shadowWidth - i) / shadowWidth;
            float shadowAlpha = 0.1f + pct * 0.3f;
            // SRC_ATOP paints only where the destination already has coverage. The product stays
            // within [0, 1], as AlphaComposite requires, because alpha was checked above.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, shadowAlpha * alpha));
            g2.setColor(shadowColor);
            g2.setStroke(new BasicStroke(i * 2));
            g2.draw(shape);
        }

        g2.setComposite(oldComposite);
        g2.setColor(oldColor);
        g2.setStroke(oldStroke);
    }
}
