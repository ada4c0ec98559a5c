package com.privivio.sitaware.commons.gis.luciad.internal.util;

/**
 * Tells whether the map is used on a touch screen.
 */
public final class TouchUtil {

    /**
     * Java reports no touch screens, so a touch screen is announced by starting with
     * {@code -Dgis.touch=true}.
     */
    private static final String TOUCH_PROPERTY = "gis.touch";

    private TouchUtil() {
    }

    public static boolean isTouchSupported() {
        return Boolean.getBoolean(TOUCH_PROPERTY);
    }
}
