package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.storage.filter;

/**
 * Utility class holding the field names used by DCS filters.
 */
public class DcsFilterUtil {

    /**
     * These strings are the field names that filters refer to, so changing one changes what those
     * filters match.
     */
    public static final String ID_FIELD = "id";
    public static final String VERSION_FIELD = "version";
    public static final String EXPIRE_TIME_FIELD = "expireTime";

    /**
     * Private constructor to force static usage
     */
    private DcsFilterUtil() {
    }
}
