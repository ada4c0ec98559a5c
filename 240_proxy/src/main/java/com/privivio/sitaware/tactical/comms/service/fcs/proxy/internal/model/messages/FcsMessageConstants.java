/*
 * Holds string constants for the local system's identity and for the message type names, plus the
 * time zone used for FCS timestamps.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

import java.time.ZoneId;

/**
 * Defines various constants that are used within the messages.
 */
public class FcsMessageConstants {
    /**
     * Identifies this system to FCS, which presumably fills the systemInfo of handshakes.
     */
    public static final String CURRENT_SYSTEM_NAME = "SitaWare";
    public static final String CURRENT_ICD_VERSION = "1.0";
    public static final String CURRENT_SYSTEM_VERSION = "1.0";

    /**
     * Each value matches a subtype name in FcsMessage; SYS_INFO has no matching subtype there.
     */
    public static final String AMMUNITION_STATUS = "AmmunitionStatus";
    public static final String FIRE_MISSION_LOG = "FireMissionLog";
    public static final String FIRE_ORDER_REJECT = "FireOrderReject";
    public static final String GUN_REPORT = "GunReport";
    public static final String GUN_STATUS = "GunStatus";
    public static final String INU_DATA = "INUData";
    public static final String MESSAGE_TO_OBSERVER = "MTO";
    public static final String FIRE_ORDER = "FireOrder";
    public static final String GUN_COMMAND = "GunCommand";
    public static final String MET_CM = "MetCM";
    public static final String MET_GM = "MetGM";
    public static final String ERROR = "Error";
    public static final String HANDSHAKE = "Handshake";
    public static final String SYS_INFO = "SysInfo";


    /**
     * Private, so the class cannot be instantiated and serves only as a holder of constants.
     */
    private FcsMessageConstants() {}
    /**
     * "Z" resolves to the zero UTC offset.
     */
    public static final ZoneId FCS_ZONE_ID = ZoneId.of("Z");
}
