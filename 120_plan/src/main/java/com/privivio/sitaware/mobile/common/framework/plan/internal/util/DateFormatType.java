/*
 * Enum pairing each planning date/time style with a numeric id, a date pattern and a time pattern,
 * given in SimpleDateFormat syntax and read through plain getters.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.util;

/**
 * Enumeration of Date/Time formats used by planning
 */
public enum DateFormatType {

    ZULU_FORMAT(1, "ddHHmm'Z'MMMyy", "HH:mm:ss'Z'"),
    /**
     * Both patterns are the same; kk is the hour from 1 to 24, so midnight prints as 24.
     */
    XML_GREGORIAN_CALENDAR_FORMAT(2, "yyyy-MM-dd'T'kk:mm:ss.SSS'Z'", "yyyy-MM-dd'T'kk:mm:ss.SSS'Z'"),
    LOCAL_FORMAT(3, "", "HH:mm:ss");

    private int id;
    private String dateFormat;
    private String timeFormat;

    DateFormatType(int id, String dateFormat, String timeFormat) {
        this.id = id;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
    }

    public int getId() {
        return id;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getTimeFormat() {
        return timeFormat;
    }
}
