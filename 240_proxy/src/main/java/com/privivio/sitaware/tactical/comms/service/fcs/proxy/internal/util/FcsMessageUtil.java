/*
 * Static helpers for FCS message fields: a blank-string check, a mission ID format check and an
 * angle conversion.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util;

import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;

public class FcsMessageUtil {
    /**
     * One uppercase letter, five digits, then an optional hyphen followed by digits. A12345 and
     * A12345-7 match, while a12345 does not.
     */
    private static final String MISSION_ID_MATCHER = "^[A-Z]([0-9]{5})(-[0-9]+)?$";
    public static final Double BIT32_MAX_VALUE_AS_DOUBLE = 4.294967295E09;

    private FcsMessageUtil() {
        /*
         * Util class
         */
    }

    public static boolean stringIsNullOrEmpty(String str) {
        // Whitespace-only text also counts as empty, so three spaces give true.
        return str == null || str.trim().equals("");
    }

    public static boolean missionIdIsValid(String missionId) {
        return missionId.matches(MISSION_ID_MATCHER);
    }

    public static double convertMradTenthToDegrees(Integer tenThousandsRadians) {
        // Input is in ten-thousandths of a radian: 31416 becomes 3.1416 rad, about 180 degrees,
        // before normalizing. A null argument throws NullPointerException on unboxing.
        return UnitConversionUtil.normalizeDegrees(UnitConversionUtil.radiansToDegrees(((double) tenThousandsRadians) / 10_000));
    }
}
