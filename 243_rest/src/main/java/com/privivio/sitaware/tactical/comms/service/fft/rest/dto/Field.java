package com.privivio.sitaware.tactical.comms.service.fft.rest.dto;

/**
 * Defines Field values used to determine what data to fetch from FFT Service.
 */
@Deprecated
public enum Field {
    OWN("own"),
    INFO("info");

    private String flag;

    @Deprecated
    Field(String flag) {
        this.flag = flag;
    }

    @Deprecated
    public String getFlag() {
        return flag;
    }

    /**
     * @param value The value
     * @return The Field value, or OWN if no flag matches
     */
    @Deprecated
    public static Field fromValue(String value) {
        // Matching ignores case, so "Info" gives INFO; a null or unmatched value falls through to
        // OWN instead of failing.
        for (Field type : Field.values()) {
            if (type.flag.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return OWN;
    }
}
