package com.privivio.sitaware.framework.utilityjse.util;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for colors.
 */
public class ColorUtil {

    /**
     * An optional two-digit alpha comes before six RGB digits, so only #AARRGGBB and #RRGGBB
     * match.
     */
    private static final Pattern HEX_COLOR = Pattern.compile("#([0-9a-fA-F]{2})?([0-9a-fA-F]{6})");
    
    /**
     * Utility method for blending two colors together. This should be used when drawing partially transparent colors
     * to ensure consistency.
     * @param sourceColor Color in background
     * @param blendWith Color to blend with first color. The alpha value will determine how much of the new color is
     *                 shown.
     * @return The blended color
     */
    public static Color blendColors(Color sourceColor, Color blendWith) {
        // The alpha of blendWith, scaled to a 0..1 weight. The result keeps the alpha of
        // sourceColor.
        float alphaFactor = (float) blendWith.getAlpha() / (float) 255;
        int red = blendSingleColorValue(sourceColor.getRed(), blendWith.getRed(), alphaFactor);
        int green = blendSingleColorValue(sourceColor.getGreen(), blendWith.getGreen(), alphaFactor);
        int blue = blendSingleColorValue(sourceColor.getBlue(), blendWith.getBlue(), alphaFactor);
        int alpha = sourceColor.getAlpha();

        return new Color(red, green, blue, alpha);
    }

    private static int blendSingleColorValue(int sourceValue, int blendWith, float alphaFactor) {
        // A linear mix truncated toward zero. For example, source 200, blend 100 and factor 0.5
        // give 150.
        return (int) (sourceValue * (1 - alphaFactor) + alphaFactor * blendWith);
    }
    
    /**
     * Get a color from the hex color format prefixed with #.
     * 
     * @param hashTagColorCode Hex color format like #FFFFFF
     * @return The color representing the hash tag color value.
     */
    public static Color getColor(String hashTagColorCode) {
        if(hashTagColorCode == null) {
            return null;
        }
        
        Matcher matcher = HEX_COLOR.matcher(hashTagColorCode);
        if(matcher.matches()) {
            String alphaString = matcher.group(1);
            // When the alpha digits are absent, the color is fully opaque.
            int alpha = alphaString == null ? 255 : Integer.parseInt(alphaString, 16);
            int rgb = Integer.parseInt(matcher.group(2), 16);
            // With hasAlpha true the top byte is used, so #80FF0000 gives red with alpha 128.
            return new Color(alpha << 24 | rgb, true);
        }
        
        // Anything that does not match the whole pattern returns null, just as null input does.
        return null;
    }
}
