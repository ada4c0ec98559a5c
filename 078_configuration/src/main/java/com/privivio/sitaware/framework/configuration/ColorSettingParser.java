package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for ColorSetting parser
 */
@JapiAnnotations.SDKUsersImplement
public class ColorSettingParser {

    /**
     * Parser translating a {@link Color} to and from a string in ARGB format "#AARRGGBB" or RGB format "#RRGGBB".
     * A null color is stored as "|null|".
     */
    public static final SettingParser<Color> COLOR_PARSER = new SettingParser<Color>() {

        @Override
        public Color fromStringMap(String prefix, Map<String, String> map) {
            String value = map.get(prefix);
            // A stored "|null|" and a missing key both read back as null, so a caller cannot tell
            // an explicitly cleared color from one never set.
            if (value == null || "|null|".equals(value)) {
                return null;
            }

            // Only the '#' prefix and a length of 7 or 9 are checked here. The hex digits are
            // checked by the parse step, which reports bad digits as IllegalArgumentException too.
            if (!isValidColorString(value)) {
                throw new IllegalArgumentException("Incorrect Color string. Should be ARGB string in format " +
                        "\"#ff00ff00\" or RGB string in format \"#00ff00\".");
            }

            return isARGBColor(value) ? getColorFromARGBString(value) : getColorFromRGBString(value);
        }

        @Override
        public Map<String, String> toStringMap(Color value, String prefix) {
            Map<String, String> ret = new HashMap<>(1);

            if (value == null) {
                ret.put(prefix, "|null|");
            } else {
                // Output is always 8-digit lowercase ARGB, so "#00FF00" read and written back
                // becomes "#ff00ff00".
                ret.put(prefix, getStringFromColor(value));
            }

            return ret;
        }

        /**
         * Check if colorString is a valid String representation of a color. The string should start with # symbol
         * followed by 6 or 8 chars.
         *
         * @param colorString string color value
         * @return true if string is valid, otherwise false
         */
        private boolean isValidColorString(String colorString) {
            return colorString != null
                    && colorString.startsWith("#")
                    && (colorString.length() == 9 || colorString.length() == 7);
        }

        /**
         * Check if colorString is a valid ARGB String representation of color.
         *
         * @param colorString string color value
         * @return true if string is valid ARGB format, otherwise false
         */
        private boolean isARGBColor(String colorString) {
            return colorString.length() == 9;
        }

        /**
         * Gets color from ARGB String representation of color.
         *
         * @param colorString string color value in format #AARRGGBB
         * @return color value
         */
        private Color getColorFromARGBString(String colorString) {
            int alpha, red, green, blue;
            try {
                alpha = Integer.parseInt(colorString.substring(1, 3), 16);
                red = Integer.parseInt(colorString.substring(3, 5), 16);
                green = Integer.parseInt(colorString.substring(5, 7), 16);
                blue = Integer.parseInt(colorString.substring(7, 9), 16);
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Incorrect Color string", ex);
            }
            // Color takes alpha last, although it comes first in the string: "#80ff0000" gives red
            // 255, green 0, blue 0, alpha 128.
            return new Color(red, green, blue, alpha);
        }

        /**
         * Gets color from RGB String representation of color.
         *
         * @param colorString string value in format #RRGGBB
         * @return color value
         */
        private Color getColorFromRGBString(String colorString) {
            try {
                // Integer.decode reads the '#' prefix as hex. Color(int) ignores the top byte and
                // sets alpha to 255, so "#00ff00" gives opaque green.
                return new Color(Integer.decode(colorString));
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Incorrect Color string", ex);
            }
        }

        /**
         * Gets String representation of color in ARGB format: #AARRGGBB;
         *
         * @param color color value
         * @return String representation of color value
         */
        private String getStringFromColor(Color color) {
            // Zero-padded so that colors with a small alpha still have 8 hex digits
            return String.format("#%08x", color.getRGB());
        }

    };

}
