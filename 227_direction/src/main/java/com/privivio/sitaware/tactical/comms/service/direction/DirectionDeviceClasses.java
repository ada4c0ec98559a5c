/*
 * Defines string constants naming direction device classes, each equal to its own field name; the
 * private constructor keeps the class from being instantiated.
 */
package com.privivio.sitaware.tactical.comms.service.direction;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Holds the device class constants for the supported devices in Defense Direction API.
 */
@JapiAnnotations.SDKProvidedService
public class DirectionDeviceClasses {

    //Default devices
    public static final String CHASSIS = "CHASSIS";
    /**
     * Roll and altitude variants are separate class strings beside their base class, not flags on
     * it.
     */
    public static final String CHASSIS_ROLL = "CHASSIS_ROLL";
    public static final String CHASSIS_ALTITUDE = "CHASSIS_ALTITUDE";
    public static final String OVERHEAD_WEAPONS_STATION = "OVERHEAD_WEAPONS_STATION";
    public static final String COMMANDER_SIGHT = "COMMANDER_SIGHT";
    public static final String COMPASS = "COMPASS";
    public static final String RIFFLE = "RIFFLE";
    public static final String RIFFLE_ROLL = "RIFFLE_ROLL";
    public static final String RIFFLE_ALTITUDE = "RIFFLE_ALTITUDE";

    private DirectionDeviceClasses(){
    }
}
