/*
 * Builds the driver's SNMP object identifiers as string constants. Each prefix extends the one
 * above it by one arc and ends in a dot, so child constants only append their own arc. Leaf
 * constants carry no trailing dot, and Harris7850mRadioSnmp appends ".0" to address the scalar
 * instance before wrapping them in an OID for get and set requests. All are formed from literals
 * and other constants, so they are compile-time constants that Java copies into the classes using
 * them, and a change here needs those classes recompiled.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp;

/**
 * Class holding the SNMP OIDs used by the Harris 7850M driver.
 */
public class Harris7850mOids {
    /**
     * 1.3.6.1.4.1 is the SNMP private enterprises arc; the joined value is 1.3.6.1.4.1.290. and
     * every prefix below builds on it.
     */
    public static final String ENTERPRISE_OID_PREFIX = "1.3.6" + ".1.4.1" + ".290" + ".";
    public static final String PROVIDER_OID_PREFIX = ENTERPRISE_OID_PREFIX + "3" + ".";
    public static final String PRODUCT_OID_PREFIX = PROVIDER_OID_PREFIX + "5" + ".";
    public static final String MODEL_OID_PREFIX = PRODUCT_OID_PREFIX + "1" + ".";
    public static final String STATUS_OID_PREFIX = MODEL_OID_PREFIX + "4" + ".";
    /**
     * Resolves to 1.3.6.1.4.1.290.3.5.1.4.1., and the four group OIDs below append arcs 1, 2, 3
     * and 4 to it.
     */
    public static final String RADIO_OID_PREFIX = STATUS_OID_PREFIX + "1" + ".";
    public static final String CONFIG_GROUP_OID = RADIO_OID_PREFIX + "1" + ".";
    public static final String CONFIG_GROUP_2_OID = RADIO_OID_PREFIX + "2" + ".";
    public static final String SLOT_GROUP_OID = RADIO_OID_PREFIX + "3" + ".";
    public static final String STATUS_GROUP_OID = RADIO_OID_PREFIX + "4" + ".";
    public static final String CONFIG_TABLE_OID = CONFIG_GROUP_OID + "1" + ".";
    /**
     * Keeps its trailing dot because activatePrimary and activateSecondary append "3" or "4" and
     * then ".0". That lands on the same node as CONFIG_TABLE_7_3_OID or CONFIG_TABLE_7_4_OID with
     * the instance suffix.
     */
    public static final String CONFIG_TABLE_7_OID = CONFIG_TABLE_OID + "7" +
            ".";  // Entry containing info concerning the primary, secondary or utility slot
    public static final String CONFIG_TABLE_4_OID = CONFIG_TABLE_OID + "4" + ".";
    /**
     * The sensor leaves sit directly under SLOT_GROUP_OID, e.g. SENSOR_9_OID is
     * 1.3.6.1.4.1.290.3.5.1.4.1.3.9.
     */
    public static final String SENSOR_9_OID = SLOT_GROUP_OID + "9";
    public static final String SENSOR_6_OID = SLOT_GROUP_OID + "6";
    public static final String SENSOR_8_OID = SLOT_GROUP_OID + "8";
    public static final String SENSOR_7_OID = SLOT_GROUP_OID + "7";
    /**
     * Resolves to 1.3.6.1.4.1.290.3.5.1.4.1.1.1.4.7. getBufferContentSizeOID picks it when
     * autoConfigure is false and CONFIG_ENTRY_1_7_OID otherwise, appending ".0" in both cases.
     */
    public static final String BUFFER_CONTENT_4_OID = CONFIG_TABLE_4_OID + "7";

    //-------------------------------------
    // SNMP OIDs
    //-------------------------------------

    // *****************************************************************
    // OID 1.3.6.1.4.1.290.3.5.1.4.1.1.X
    //-------------------------------------
    public static final String SLOT_CONFIG_OID = CONFIG_GROUP_OID
            + "3";
    /**
     * Written out rather than built from CONFIG_TABLE_7_OID, yet equal to that prefix plus the
     * final arc, e.g. 1.3.6.1.4.1.290.3.5.1.4.1.1.1.7.2.
     */
    public static final String CONFIG_TABLE_7_2_OID = CONFIG_TABLE_OID + "7" + ".2";
    public static final String CONFIG_TABLE_7_3_OID = CONFIG_TABLE_OID + "7" + ".3";
    public static final String CONFIG_TABLE_7_4_OID = CONFIG_TABLE_OID + "7" + ".4";

    // *****************************************************************
    // OID 1.3.6.1.4.1.290.3.5.1.4.1.2.X
    //------------------------------------
    public static final String SLOT_GROUP_2_1_OID = CONFIG_GROUP_2_OID + "1";
    public static final String SLOT_GROUP_2_3_OID = CONFIG_GROUP_2_OID + "3";

    // *****************************************************************
    // OID 1.3.6.1.4.1.290.3.5.1.4.1.3.X
    //------------------------------------
    public static final String SLOT_GROUP_3_1_OID = SLOT_GROUP_OID + "1";
    public static final String SLOT_GROUP_3_2_OID = SLOT_GROUP_OID + "2";
    public static final String SLOT_GROUP_3_5_OID = SLOT_GROUP_OID + "5";

    // *****************************************************************
    // OID 1.3.6.1.4.1.290.3.5.1.4.1.4.X
    //------------------------------------
    public static final String CONFIG_ENTRY_0_1_OID = STATUS_GROUP_OID + "0" + ".1";
    public static final String CONFIG_ENTRY_0_2_OID = STATUS_GROUP_OID + "0" + ".2";
    public static final String CONFIG_ENTRY_0_3_OID = STATUS_GROUP_OID + "0" + ".3";
    public static final String CONFIG_ENTRY_0_4_OID = STATUS_GROUP_OID + "0" + ".4";
    public static final String CONFIG_ENTRY_0_5_OID = STATUS_GROUP_OID + "0" + ".5";
    public static final String CONFIG_ENTRY_0_6_OID = STATUS_GROUP_OID + "0" + ".6";
    public static final String CONFIG_ENTRY_0_7_OID = STATUS_GROUP_OID + "0" + ".7";
    //The data flow type
    public static final String CONFIG_ENTRY_1_1_OID = STATUS_GROUP_OID + "1" + ".1";
    /**
     * Backs getPacketCounter. In the same way, CONFIG_ENTRY_1_1_OID, 1_3, 1_4 and 1_6 back
     * getDataFlowType, getStatusCode, getBufferSize and getTransmitCounter.
     */
    public static final String CONFIG_ENTRY_1_2_OID = STATUS_GROUP_OID + "1" + ".2";
    public static final String CONFIG_ENTRY_1_3_OID = STATUS_GROUP_OID + "1" + ".3";
    public static final String CONFIG_ENTRY_1_4_OID = STATUS_GROUP_OID + "1" + ".4";
    public static final String CONFIG_ENTRY_1_5_OID = STATUS_GROUP_OID + "1" + ".5";
    public static final String CONFIG_ENTRY_1_6_OID = STATUS_GROUP_OID + "1" + ".6";
    public static final String CONFIG_ENTRY_1_7_OID = STATUS_GROUP_OID + "1" + ".7";
    public static final String CONFIG_ENTRY_1_8_OID = STATUS_GROUP_OID + "1" + ".8";

    //***********************************************************************************
    // OID 1.3.6.1.4.1.290.3.5.1.4.1.4.1.50.X and 1.3.6.1.4.1.290.3.5.1.4.1.4.1.51.X
    //-----------------------------------------------------------------------------------
    //Transmit power level
    public static final String CONFIG_TABLE_OID_50_1 = STATUS_GROUP_OID + "1" + ".50" + ".1";
    public static final String CONFIG_TABLE_OID_50_2 = STATUS_GROUP_OID + "1" + ".50" + ".2";
    public static final String CONFIG_TABLE_OID_50_3 = STATUS_GROUP_OID + "1" + ".50" + ".3";
    /**
     * Nests one level deeper than its siblings, so its four children end in .50.3.1.1 to
     * .50.3.1.4.
     */
    public static final String CONFIG_TABLE_OID_50_3_1 = CONFIG_TABLE_OID_50_3 + ".1";
    public static final String CONFIG_TABLE_OID_50_3_1_1 = CONFIG_TABLE_OID_50_3_1 + ".1";
    public static final String CONFIG_TABLE_OID_50_3_1_2 = CONFIG_TABLE_OID_50_3_1 + ".2";
    public static final String CONFIG_TABLE_OID_50_3_1_3 = CONFIG_TABLE_OID_50_3_1 + ".3";
    public static final String CONFIG_TABLE_OID_50_3_1_4 = CONFIG_TABLE_OID_50_3_1 + ".4";

    public static final String CONFIG_TABLE_OID_50_4 = STATUS_GROUP_OID + "1" + ".50" + ".4";
    public static final String CONFIG_TABLE_OID_50_5 = STATUS_GROUP_OID + "1" + ".50" + ".5";
    public static final String CONFIG_TABLE_OID_50_6 = STATUS_GROUP_OID + "1" + ".50" + ".6";
    public static final String CONFIG_TABLE_OID_50_7 = STATUS_GROUP_OID + "1" + ".50" + ".7";
    /**
     * Read by getLevelValue and cached until clearLevelCache; CONFIG_TABLE_OID_50_1 backs
     * getPowerLevel under the same cache.
     */
    public static final String CONFIG_TABLE_OID_50_8 = STATUS_GROUP_OID + "1" + ".50" + ".8";
    //Primary channel
    public static final String CONFIG_TABLE_OID_51_1 = STATUS_GROUP_OID + "1" + ".51" + ".1";
    /**
     * Read by getChannelValue and cached until clearChannelCache, whereas CONFIG_TABLE_OID_51_1 is
     * read on every getPrimaryChannel call.
     */
    public static final String CONFIG_TABLE_OID_51_2 = STATUS_GROUP_OID + "1" + ".51" + ".2";
    public static final String CONFIG_TABLE_OID_51_3 = STATUS_GROUP_OID + "1" + ".51" + ".3";

    public static boolean toggleFlag;
}
