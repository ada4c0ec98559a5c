package com.privivio.sitaware.bm.unitstatusclient.internal.util;

/**
 * Utility class containing the preferred sizes of the Status components.
 */
public class StatusUtil {
    public static final double PREF_MIN_STATUS_ITEM_WIDTH = 288.0;
    /**
     * Used as the maximum height of own unit status components, not only as a width.
     */
    public static final double PREF_MAX_COMPONENT_WIDTH = 90.0;
    public static final double PREF_STATUS_ITEM_WIDTH = 272.0;
    public static final double PREF_MIN_HEIGHT = 56.0;
    public static final double PREF_MIN_WIDTH = 56.0;
    public static final double PREF_MIN_REGION = 4.0;
}
