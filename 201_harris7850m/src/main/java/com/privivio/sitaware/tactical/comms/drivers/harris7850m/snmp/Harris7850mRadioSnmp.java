package com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp;

import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.AbstractRadioSnmp;

import java.io.IOException;
import java.net.InetAddress;

import org.snmp4j.smi.OID;

/**
 * Handles polling based SNMP requests to the 7850M radio.
 */
public class Harris7850mRadioSnmp extends AbstractRadioSnmp implements Harris7850mRadioSnmpApi {

    /**
     * Cached SNMP answers, where null means not fetched yet. clearFlowCache, clearChannelCache and
     * clearLevelCache each reset their own group to force a new poll.
     */
    private DataFlowType dataFlowType = null;
    private Integer bufferSize = null;
    private Integer channelValue = null;
    private Integer packetCounter = null;
    private Integer statusCode = null;
    private Integer levelValue = null;
    private Integer powerLevel = null;
    private boolean autoConfigure;

    /**
     * Create a new {@link Harris7850mRadioSnmp} object used to communicate with the
     * Harris 7850M radio via SNMP.
     *
     * @param snmpTrapAddress
     *         the address to listen on for traps.
     * @param snmpTrapPort
     *         the port to listen on for traps from the radio
     * @param radioAddress
     *         the address of the radio
     * @param snmpPort
     *         the SNMP port of the radio
     * @param autoConfigure
     *         selects which OID is used for the buffer content size
     * @param multiplexerService
     *         the SNMP service to use.
     * @param snmpTimeout
     *         the maximum SNMP response timeout
     * @throws IOException
     *         thrown if the SNMP client could not be created.
     */
    public Harris7850mRadioSnmp(InetAddress snmpTrapAddress, int snmpTrapPort, InetAddress radioAddress, int snmpPort, boolean autoConfigure,
            SnmpMultiplexerService multiplexerService, Integer snmpTimeout) throws IOException {
        super(snmpTrapAddress, snmpTrapPort, radioAddress, snmpPort, multiplexerService, snmpTimeout);
        this.autoConfigure = autoConfigure;
        // start() runs after autoConfigure is assigned, so anything it triggers that calls
        // getBufferContentSizeOID sees the configured choice.
        start();
    }

    /**
     * Returns a scalar instance OID ending in ".0". With autoConfigure it is
     * 1.3.6.1.4.1.290.3.5.1.4.1.4.1.7.0, otherwise 1.3.6.1.4.1.290.3.5.1.4.1.1.1.4.7.0.
     */
    @Override
    protected String getBufferContentSizeOID() {
        try {
            if (autoConfigure) {
                return Harris7850mOids.CONFIG_ENTRY_1_7_OID + ".0";
            } else {
                return Harris7850mOids.BUFFER_CONTENT_4_OID + ".0";
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    /**
     * Matches getTransmitSeqNumberOID, which always throws, so callers must check this first.
     */
    @Override
    public boolean isTransmitSeqNumberSupported() {
        return false;
    }

    @Override
    protected String getTransmitSeqNumberOID() {
        throw new UnsupportedOperationException("Transmit sequence number is not supported");
    }

    /**
     * Resets only the four flow values. Channel and level values stay cached until their own clear
     * methods run.
     */
    @Override
    public void clearFlowCache() {
        dataFlowType = null;
        bufferSize = null;
        packetCounter = null;
        statusCode = null;
    }

    @Override
    public void clearChannelCache() {
        channelValue = null;
    }

    @Override
    public void clearLevelCache() {
        levelValue = null;
        powerLevel = null;
    }

    @Override
    public DataFlowType getDataFlowType() throws IOException {
        // Only a non-null answer is cached, so a missing value is polled again on the next call.
        // Unknown numbers become NonIP.
        if (dataFlowType == null) {
            Integer flowType = getInteger(new OID(Harris7850mOids.CONFIG_ENTRY_1_1_OID + ".0"));
            if (flowType != null) {
                dataFlowType = DataFlowType.getFromSnmpValue(flowType);
            }
        }
        return dataFlowType;
    }

    @Override
    public void activatePrimary() throws IOException {
        try {
            // Writes 1 to 1.3.6.1.4.1.290.3.5.1.4.1.1.1.7.3.0, the node CONFIG_TABLE_7_3_OID
            // names. An IOException reaches the caller.
            setInteger(new OID(Harris7850mOids.CONFIG_TABLE_7_OID + "3" + ".0"), 1);
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public void activateSecondary() throws IOException {
        try {
            // Same as activatePrimary, but on the node CONFIG_TABLE_7_4_OID names.
            setInteger(new OID(Harris7850mOids.CONFIG_TABLE_7_OID + "4" + ".0"), 1);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * These three reset operations send nothing to the radio.
     */
    @Override
    public void resetStatistics() { }

    @Override
    public void resetCounters() { }

    @Override
    public void resetLinkState() { }

    /**
     * Polled on every call, unlike getChannelValue, which caches.
     */
    @Override
    public Integer getPrimaryChannel() throws IOException {
        return getInteger(new OID(Harris7850mOids.CONFIG_TABLE_OID_51_1 + ".0"));
    }

    /**
     * The packet counter, buffer size and status code getters cache until clearFlowCache runs. A
     * null answer is not cached, so it is retried on the next call.
     */
    @Override
    public Integer getPacketCounter() throws IOException {
        if (packetCounter == null) {
            packetCounter = getInteger(new OID(Harris7850mOids.CONFIG_ENTRY_1_2_OID + ".0"));
        }
        return packetCounter;
    }

    @Override
    public Integer getBufferSize() throws IOException {
        if (bufferSize == null) {
            bufferSize = getInteger(new OID(Harris7850mOids.CONFIG_ENTRY_1_4_OID + ".0"));
        }
        return bufferSize;
    }

    @Override
    public Integer getStatusCode() throws IOException {
        if (statusCode == null) {
            statusCode = getInteger(new OID(Harris7850mOids.CONFIG_ENTRY_1_3_OID + ".0"));
        }
        return statusCode;
    }

    /**
     * Polled on every call and never cached.
     */
    @Override
    public Integer getTransmitCounter() throws IOException {
        return getInteger(new OID(Harris7850mOids.CONFIG_ENTRY_1_6_OID + ".0"));
    }

    @Override
    public Integer getChannelValue() throws IOException {
        if (channelValue == null) {
            channelValue = getInteger(new OID(Harris7850mOids.CONFIG_TABLE_OID_51_2 + ".0"));
        }
        return channelValue;
    }

    @Override
    public Integer getLevelValue() throws IOException {
        if (levelValue == null) {
            levelValue = getInteger(new OID(Harris7850mOids.CONFIG_TABLE_OID_50_8 + ".0"));
        }
        return levelValue;
    }

    /**
     * Polled on every call and reads the OID chosen by getBufferContentSizeOID.
     */
    @Override
    public Integer getBufferContentSize() throws IOException {
        return getInteger(new OID(getBufferContentSizeOID()));
    }

    @Override
    public Integer getPowerLevel() throws IOException {
        if (powerLevel == null) {
            powerLevel = getInteger(new OID(Harris7850mOids.CONFIG_TABLE_OID_50_1 + ".0"));
        }
        return powerLevel;
    }
}
