/*
 * States a download can be in, read and written by their exact constant names.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

public enum DownloadStatus
{
    UNKNOWN,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    VERIFYING,
    ERROR_UNKNOWN_HOST,
    ERROR_UNKNOWN_DATA,
    ERROR;

    public String value()
    {
        return name();
    }

    /**
     * Case-sensitive: valueOf throws IllegalArgumentException for an unknown name and
     * NullPointerException for null.
     */
    public static DownloadStatus fromValue(String v)
    {
        return valueOf(v);
    }
}
