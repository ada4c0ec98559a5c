/*
 * Static helpers that test strings for blankness or a mission-ID format and convert angles to
 * degrees.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.serialization;

import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

/**
 * Static validation methods.
 */
public class FcsValidator {
    /**
     * Whole-string match: one uppercase letter, five digits, then an optional hyphen and digits,
     * so A12345 and A12345-7 pass, and a12345 or A1234 fail.
     */
    private static final String MISSION_ID_PATTERN = "^[A-Z]([0-9]{5})(-[0-9]+)?$";
    public static final Double UINT32_MAX = 4294967295D;
    public static boolean usageTallyEnabled;

    private FcsValidator() {
        // Prevent instantiation of utility class
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().equals("");
    }

    public static boolean isValidMissionId(String missionId) {
        // A null argument throws NullPointerException, so call isBlank first.
        return missionId.matches(MISSION_ID_PATTERN);
    }

    public static double tenThousandthsRadiansToDegrees(Integer tenThousandthRadians) {
        boolean tallyEnabled = usageTallyEnabled;
        // The input is unboxed (null throws) and divided by 10000, so 15708 becomes 1.5708
        // radians, about 90 degrees, before normalizing.
        double operation = UnitConversionUtil.normalizeDegrees(UnitConversionUtil.radiansToDegrees(tenThousandthRadians / 10000D));
        if (tallyEnabled) {
            FcsMessage.usageCount++;
        }
        return operation;
    }

}
