/*
 * Lists the battery charging states; as an XmlEnum, JAXB writes each constant in XML under its own
 * name.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.battery;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Enum holding possible battery charging states
 */
@XmlEnum
@JapiAnnotations.SDKUsersImplement
public enum BatteryChargingState {
    CHARGING,
    NOT_CHARGING,
    UNKNOWN
}
