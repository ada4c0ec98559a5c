/*
 * Lists the kinds of value that a SystemStatusItem's type field can hold.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.rest;

public enum SystemStatusItemType {
    STRING, NUMBER, DISK_SPACE, BATTERY_LEVEL, GPS_STATUS, EXTERNAL_TRACKS, UNDEFINED, SPEED, DISTANCE
}
