package com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp;

import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.RadioSnmp;

import java.io.IOException;

/**
 * The API for the plugin specific SNMP client.
 */
public interface Harris7850mRadioSnmpApi extends RadioSnmp {

    /**
     * Clears the data flow based cache and sets all SNMP information as null,
     * to force new values to be polled.
     */
    void clearFlowCache();

    /**
     * Clears the channel based cache and sets all SNMP information as null,
     * to force new values to be polled.
     */
    void clearChannelCache();

    /**
     * Clears the level based cache and sets all SNMP information as null,
     * to force new values to be polled.
     */
    void clearLevelCache();

    /**
    * Gets the radio data flow type via SNMP.
    *
    * @return a data flow type value. Returns null if the field
    * is not available
    * @throws IOException thrown if the SNMP request fails
    */
   DataFlowType getDataFlowType() throws IOException;

    /**
     * Gets the primary channel.
     *
     * @return the primary channel value
     * @throws IOException thrown if SNMP request to get channel data fails
     */
    Integer getPrimaryChannel() throws IOException;

    /**
     * Gets the data packet counter.
     *
     * @return the packet counter value
     * @throws IOException thrown if SNMP request to get data package counter data fails
     */
    Integer getPacketCounter() throws IOException;

    /**
     * Gets the buffer size.
     *
     * @return integer value corresponding to the buffer size
     * @throws IOException thrown if SNMP request to get buffer data fails
     */
    Integer getBufferSize() throws IOException;

    /**
     * Gets the radio status code via SNMP.
     *
     * @return an int value indicating the state of the radio or null if the field
     * is not available
     * @throws IOException thrown if the SNMP request fails
     */
    Integer getStatusCode() throws IOException;

        /**
     * Gets the transmit counter.
     *
     * @return the transmit counter value
     * @throws IOException thrown if SNMP request to get transmit data fails
     */
    Integer getTransmitCounter() throws IOException;

    /**
     * Gets the channel value.
     *
     * @return the channel value
     * @throws IOException thrown if SNMP request to get channel data fails
     */
    Integer getChannelValue() throws IOException;

    /**
     * Gets the level value.
     *
     * @return the level value
     * @throws IOException thrown if SNMP request to get level data fails
     */
    Integer getLevelValue() throws IOException;

    /**
     * Gets the number of bytes currently in the send buffer.
     *
     * @return integer value corresponding to the buffer content size
     * @throws IOException thrown if SNMP request to get buffer data fails
     */
    Integer getBufferContentSize() throws IOException;

    /**
     * Gets Harris7850m TX Power Level.
     *
     * @return power level
     * @throws IOException exception
     */
    Integer getPowerLevel() throws IOException;

    /**
     * Activates the primary slot of the Harris 7850M.
     *
     * @throws IOException thrown if the SNMP request fails
     */
    void activatePrimary() throws IOException;

    /**
     * Activates the secondary slot of the Harris 7850M.
     *
     * @throws IOException thrown if the SNMP request fails
     */
    void activateSecondary() throws IOException;

    /**
     * Resets the radio statistics.
     */
    void resetStatistics();

    /**
     * Resets all radio counters.
     */
    void resetCounters();

    /**
     * Resets the Harris 7850M link state.
     */
    void resetLinkState();
}
