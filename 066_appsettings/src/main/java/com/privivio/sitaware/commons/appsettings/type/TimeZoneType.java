package com.privivio.sitaware.commons.appsettings.type;

import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the possible time zone types.
 *
 */
public enum TimeZoneType {

    /** Local */
    LOCAL("Local"),

    /**
     * Zulu. This is the military name for UTC time zone. For example, a morning at 09:00am zulu time would be
     * referred to as an 09:00z.
     */
    ZULU("Zulu"),

    /**
     * UTC 0. This is same as the Zulu time zone. Offered instead of Zulu when {@link DateUtil#USE_UTC_ZERO} is set.
     */
    UTC_ZERO("UTCZero");

    private final String value;
    private final static ResourceManager RM = new ResourceManager(TimeZoneType.class);

    TimeZoneType(String v) {
        value = v;
    }

    /**
     * These strings, for example "UTCZero", differ from the constant names, and the time zone
     * setting default stores name().
     */
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return RM.getString(TimeZoneType.class.getSimpleName().concat(".").concat(this.name()));
    }

    /**
     * Returns a map to list time zone types and their display name.
     *
     * @return a map of both TimeZone types, and their localized names
     */
    public static Map<TimeZoneType, String> getLocalizedTypeMap() {
        Map<TimeZoneType, String> map = new LinkedHashMap<>();

        // Only one of ZULU and UTC_ZERO is offered, depending on DateUtil.USE_UTC_ZERO. LOCAL is
        // always added last, so the map holds exactly two entries in an order that differs from
        // declaration order.
        if (DateUtil.USE_UTC_ZERO) {
            map.put(UTC_ZERO, UTC_ZERO.toString());
        } else {
            map.put(ZULU, ZULU.toString());
        }
        map.put(LOCAL, LOCAL.toString());

        return map;
    }
}
