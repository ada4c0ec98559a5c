package com.privivio.sitaware.commons.uilibrary;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for working with UI elements.
 */
public class UiUtils {

    private static final Logger logger = LoggerFactory.getLogger(UiUtils.class);
    public static final String ELLIPSIS = "...";

    /**
     * Specifies where the ellipsis should be located in the text.
     */
    public enum EllipsisLocation {
        START,
        END
    }

    private UiUtils() {
        // Nothing to do
    }

    /**
     * Get a property specified by the specified property key. Return the specified default value in
     * case the property key doesn't exist in the look and feel.
     *
     * @param <T> The class of the property value.
     * @param propertyKey The property key. Must not be null.
     * @param defaultValue The default value. May be null.
     * @return The property value.
     * @throws IllegalArgumentException if the property key is null
     */
    public static <T> T getUiProperty(String propertyKey, T defaultValue) {
        if (propertyKey == null) {
            throw new IllegalArgumentException("The property key is null");
        }

        // The cast is unchecked, so a value of another type fails only where the caller uses it. A
        // missing key and a null value both give the default.
        T value = (T) UIManager.get(propertyKey);

        return value != null ? value : defaultValue;
    }

    /**
     * Gets the text to display within a label. If the text is too wide for displaying
     * entirely, an ellipsis is added at the specified location.
     *
     * @param text The text. Must not be null.
     * @param maxWidth the max allowed width of the text
     * @param metrics The font's metrics
     * @param ellipsisLocation The location of the ellipsis
     * @return The text to be displayed
     * @throws IllegalArgumentException if the text is null, if the metrics is null, or if the
     * ellipsis location is null
     */
    public static String getDisplayText(String text, int maxWidth, FontMetrics metrics,
            EllipsisLocation ellipsisLocation) {
        if (text == null) {
            throw new IllegalArgumentException("The text is null");
        }

        if (metrics == null) {
            throw new IllegalArgumentException("The font metrics is null");
        }

        if (ellipsisLocation == null) {
            throw new IllegalArgumentException("The ellipsis location is null");
        }

        int textWidth = metrics.stringWidth(text); 

        // Empty text is returned unchanged, even when maxWidth is zero or negative.
        if (textWidth > maxWidth && !"".equals(text)) {
            // got to find out how much it is needed to be shorten
            //
            int ellipsisWidth = metrics.stringWidth(ELLIPSIS);

            // One character is dropped per pass, from the front for START and from the back for
            // END, until text plus ellipsis fits. The first pass always runs, which is fine
            // because the full text is already too wide.
            do {
                // Should we show the last part or the first part?
                // - Let's find it and then have the ellipsis in the relevant end of it ;-)
                //
                if (EllipsisLocation.START.equals(ellipsisLocation)) {
                    text = text.substring(1);
                } else {
                    text = text.substring(0, text.length() - 1);
                }

                textWidth = metrics.stringWidth(text);
            } while (textWidth + ellipsisWidth > maxWidth && text.length() != 0);

            // If no character fits, text is empty here and the result is the bare ellipsis, which
            // may itself be wider than maxWidth.
            StringBuilder sb = new StringBuilder(ELLIPSIS.length() + text.length());

            if (EllipsisLocation.START.equals(ellipsisLocation)) {
                sb.append(ELLIPSIS);
                sb.append(text);
            } else {
                sb.append(text);
                sb.append(ELLIPSIS);
            }

            text = sb.toString();
        }

        return text;
    }

    /**
     * Creates a linear gradient paint that is slanted with the specified angle.
     * This is done by using the formula: <code>
     *
     *      stopY = gradientHeigth - (imageWidth * abs(tan(alpha))) 
     *          - currentY * abs(sin(alpha))
     *
     * </code>
     * where <code>alpha</code> is the specified angle, for the stopping color.
     * The same applies to the starting color, but the inverse value for
     * <code>alpha</code> is used.
     * <p>
     * A fraction is specified for each color defined. Therefore: <code>
     *
     *      fractions.length == colors.length
     *
     * </code>
     *
     * @param width the image width
     * @param height the image height
     * @param angleInDegrees the angle, in degrees, which the gradient will be
     * slanted
     * @param gradientColors the colors making up the gradient
     * @param gradientFractions the fractions - values between ]0.0, 1.0] where 1.0 means 100%
     * @return the linear gradient paint
     * @throws IllegalStateException if the angleInDegrees parameter is not in
     * the range [45, -45]
     */
    public static LinearGradientPaint createTiltedLinearGradientPaint(
            int width, int height, float angleInDegrees, Color[] gradientColors, float[] gradientFractions) {
        // Find the starting and stopping points of the gradient
        if (Math.abs(angleInDegrees) <= 45) {
            double angleInRadians = Math.toRadians(angleInDegrees);

            // Find the height used for computing the vertical gradient.
            // The height used will be the specified height minus the
            // height of the images to the left. This is determined, for
            // the stopping color, by: - imageWidth * tan(alpha)
            double h1 = width * Math.abs(Math.tan(angleInRadians));
            // Worked example with width 100, height 200 and angle 30: h1 = 100 * tan 30 ≈ 57.7 and
            // h2 ≈ 142.3.
            double h2 = height - h1;

            // When knowing the height that is to be used for the vertical
            // gradient, we need to specify the end points for the lowest
            // end if the gradient. These end points can now be found
            // straight forwardly using the following formulas:
            //      x-end = hypotenuse * abs(cos(alpha))
            //      y-end = gradientHeigth - hypotenuse * abs(sin(alpha))
            // knowing:
            //      hypotenuse = h2 * abs(sin(alpha))
            // for the stopping point (alpha).
            double hypotenuse = h2 * Math.abs(Math.sin(angleInRadians));
            // Continuing the example: hypotenuse ≈ 71.2, h3 ≈ 35.6 and w3 ≈ 61.6, so a positive 30
            // gives start (61.6, 35.6) and end (0, 142.3). At angle 0 every offset is 0, and the
            // gradient runs straight down from (0, 0) to (0, height).
            double h3 = hypotenuse * Math.abs(Math.sin(angleInRadians));
            double w3 = hypotenuse * Math.abs(Math.cos(angleInRadians));

            float startX;
            float startY;
            float endX;
            float endY;

            // The sign of the angle only decides which side the slant starts on; the magnitudes
            // above use absolute values.
            if (angleInDegrees <= 0) {
                // The gradient approaches positive direction
                startX = 0f;
                startY = (float) h1;
                endX = (float) w3;
                endY = (float) height - (float) h3;
            } else {
                // The gradient approaches negative direction
                startX = (float) w3;
                startY = (float) h3;
                endX = 0f;
                endY = (float) height - (float) h1;
            }

            // LinearGradientPaint rejects fraction and color arrays of different length, fractions
            // that do not increase, and equal start and end points.
            return new LinearGradientPaint(startX, startY, endX, endY, gradientFractions, gradientColors);
        } else {
            // Reached for angles beyond ±45 and also for NaN, since NaN fails the comparison.
            throw new IllegalStateException("The angleInDegrees must be specified in degrees and be in the range [-45; 45]: "
                    + angleInDegrees);
        }
    }

    /**
     * Copies the font, foreground color, background color and opacity of the
     * source to the specified destination components.
     *
     * @param src the source of the ui configuration
     * @param destinations an array of destinations to copy the ui
     * configuration from the source to.
     */
    public static void copyUIConfiguration(JComponent src, JComponent... destinations) {
        // Copy the fonts, colors
        Font fnt = src.getFont();
        Color foreground = src.getForeground();
        Color background = src.getBackground();
        boolean opaque = src.isOpaque();
        // The source's Font and Color objects are assigned as they are to every destination. An
        // empty destinations array changes nothing.
        for (JComponent dst : destinations) {
            dst.setFont(fnt);
            dst.setForeground(foreground);
            dst.setBackground(background);
            dst.setOpaque(opaque);
        }
    }

    /**
     * Gets the rectangle spanning the area for user input, where the status bar
     * has a specified height.
     *
     * @param statusBarOpaqueHeight the height of the area for the status bar
     * where the background is opaque
     * @return the rectangle for the viewable area
     */
    public static Rectangle getViewableArea(int statusBarOpaqueHeight) {
        int screenWidth = DisplayUtils.getScreenWidthPixels();
        int screenHeight = DisplayUtils.getScreenHeightPixels();
        // The area begins just below the status bar, so a 1080-pixel screen with a 40-pixel bar
        // gives y 40 and height 1040.
        return new Rectangle(0, statusBarOpaqueHeight, screenWidth, screenHeight - statusBarOpaqueHeight);
    }
}
