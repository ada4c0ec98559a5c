package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;

/**
 * Super-class of the SNMP socket configuration. Holds settings that may differ from serial sockets,
 * the ones that needs to be defined by the administrator
 * A set of default fields that may not be changed by the administrator, may be declared in this
 * class
 */
public class SnmpRadioConfiguration extends SocketConfigurationBase {
    /**
     * Standard SNMP trap port. It is static, so it is not one of the per-socket settings carried
     * by instances.
     */
    public static final transient int DEFAULT_SNMP_TRAP_PORT = 162;
    /**
     * The minimum time to wait between bursts
     */
    @SocketInteger(key = "minWaitTimeBeforeBufferFill", shouldDisplay = false, isRequired = false)
    private int minWaitTimeBeforeBufferFill = 1000;
    /**
     * Maximum amount of data send in a burst
     */
    @SocketInteger(key = "maxDataInBurst", shouldDisplay = false, isRequired = false)
    private int maxDataInBurst = 3000;
    /**
     * Delay between checks for data in the buffer
     */
    @SocketInteger(key = "bufferCheckRate", shouldDisplay = false, isRequired = false)
    private int bufferCheckRate = 1000;
    /**
     * Transmission timeout
     */
    @SocketInteger(key = "transmissionTimeout", shouldDisplay = false, isRequired = false)
    private int transmissionTimeout = 200;

    /**
     * The four trailing ints are easy to swap because the compiler cannot tell them apart. The
     * order is bufferCheckRate, maxDataInBurst, minWaitTimeBeforeBufferFill, transmissionTimeout.
     */
    public SnmpRadioConfiguration(String socketConfigId, int mtuSize, int linkStateNodesExpiryTimeInSeconds, boolean active, int bufferCheckRate, int maxDataInBurst, int minWaitTimeBeforeBufferFill, int transmissionTimeout) {
        // The second base argument is always true for SNMP radio sockets built through this
        // constructor.
        super(socketConfigId, true, mtuSize, linkStateNodesExpiryTimeInSeconds, active);

        this.bufferCheckRate = bufferCheckRate;
        this.maxDataInBurst = maxDataInBurst;
        this.minWaitTimeBeforeBufferFill = minWaitTimeBeforeBufferFill;
        this.transmissionTimeout = transmissionTimeout;
    }

    /**
     * Keeps the field defaults of 1000, 3000, 1000 and 200, which take effect until setters or
     * deserialization overwrite them.
     */
    public SnmpRadioConfiguration() {
    }

    public int getMinWaitTimeBeforeBufferFill() {
        return minWaitTimeBeforeBufferFill;
    }

    public void setMinWaitTimeBeforeBufferFill(int minWaitTimeBeforeBufferFill) {
        this.minWaitTimeBeforeBufferFill = minWaitTimeBeforeBufferFill;
    }

    public int getMaxDataInBurst() {
        return maxDataInBurst;
    }

    public void setMaxDataInBurst(int maxDataInBurst) {
        this.maxDataInBurst = maxDataInBurst;
    }

    public int getBufferCheckRate() {
        return bufferCheckRate;
    }

    public void setBufferCheckRate(int bufferCheckRate) {
        this.bufferCheckRate = bufferCheckRate;
    }

    public int getTransmissionTimeout() {
        return transmissionTimeout;
    }

    public void setTransmissionTimeout(int transmissionTimeout) {
        this.transmissionTimeout = transmissionTimeout;
    }
}
