package org.jmisb.api.klv.st0601;

/**
 * Stand-in for jMISB's ST 0601 tag list (jMISB is not served by any registry): the local-set tags
 * that are decoded, with their tag numbers.
 */
public enum UasDatalinkTag {
    Checksum(1),
    PrecisionTimeStamp(2),
    PlatformTailNumber(4),
    PlatformDesignation(10),
    SensorLatitude(13),
    SensorLongitude(14),
    PlatformCallSign(59);

    private final int code;

    UasDatalinkTag(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * @return the tag with the given number, or null for a tag that is not decoded
     */
    public static UasDatalinkTag getTag(int code) {
        for (UasDatalinkTag tag : values()) {
            if (tag.code == code) {
                return tag;
            }
        }
        return null;
    }
}
