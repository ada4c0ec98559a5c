package com.privivio.sitaware.tactical.comms.service.systemstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import javax.xml.bind.annotation.XmlEnum;

@JapiAnnotations.SDKUsersImplement
@XmlEnum
public enum SystemStatusItemType {
    /**
     * SystemStatusItem is a string
     */
    STRING,
    /**
     * SystemStatusItem is a number
     */
    NUMBER,
    /**
     * SystemStatusItem is a disk space indicator
     */
    DISK_SPACE,
    /**
     * SystemStatusItem is a battery level indicator
     */
    BATTERY_LEVEL,
    /**
     * SystemStatusItem is a GPS status indicator
     */
    GPS_STATUS,
    /**
     * SystemStatusItem is an external tracks indicator
     */
    EXTERNAL_TRACKS,
    /**
     * The type of the SystemStatusItem is undefined
     */
    UNDEFINED,
    /**
     * The type of the SystemStatusItem is speed
     */
    SPEED,
    /**
     * The type of the SystemStatusItem is distance
     */
    DISTANCE,
}
