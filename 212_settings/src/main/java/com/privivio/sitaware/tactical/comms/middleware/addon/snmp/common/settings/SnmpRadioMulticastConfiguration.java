/*
 * Holds the multicast-specific settings of an SNMP radio socket on top of the burst and buffer
 * timing values kept by SnmpRadioConfiguration. Each field carries a socket annotation whose key
 * names the stored setting, and several are marked hidden. The one constructor sends the shared
 * timing, MTU, link-state and active values to the parent and keeps the multicast values itself.
 * The class is abstract and declares no no-argument constructor, so every subclass must call the
 * full constructor.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpAddress;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpPort;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpSubnetCidr;

/**
 * Abstract class holding socket settings declared by the administrator Extending this class to
 * distiguish between the two different settings is therefore necessary
 */
public abstract class SnmpRadioMulticastConfiguration extends SnmpRadioConfiguration {

    /**
     * Multicast destination
     */
    @SocketIpAddress(key = "multicastDestinationAddress", isMulticastAddress = true)
    private String multicastDestinationAddress;

    /**
     * The local radio interface to transmit in UDP messages
     */
    @SocketIpAddress(key = "radioLocalNetworkInterface")
    private String radioLocalNetworkInterface;

    /**
     * Multicast TTL value
     */
    @SocketInteger(key = "multicastTTL", shouldDisplay = false)
    private int multicastTtl;
    /**
     * The port which STC data is sent in
     */
    @SocketIpPort(key = "stcDataPort")
    private int stcDataPort;
    /**
     * The SNMP port used for stc data
     */
    @SocketInteger(key = "snmpPort", shouldDisplay = false)
    private int snmpPort;
    /**
     * The identifier for the subnet
     */
    @SocketIpSubnetCidr(key = "subnetIdentifier", shouldDisplay = false)
    private String subnetIdentifier;
    /**
     * Boolean to set whether or not a multicast should always be sent or only if no active peer is
     * connected to the subnet
     */
    @SocketBoolean(key = "alwaysUseMulticast", shouldDisplay = true,isRequired = false)
    private boolean alwaysUseMulticast;

    /**
     * The parameter order differs from the parent constructor's order (mtuSize comes after
     * stcDataPort here but second in the parent), so arguments must be matched by name when this
     * call list is edited.
     */
    public SnmpRadioMulticastConfiguration(String socketId, boolean active, int linkStateNodesExpiryTimeInSeconds, String radioLocalNetworkInterface, String multicastDestinationAddress, int multicastTtl, int stcDataPort, int mtuSize, int snmpPort, int minWaitTimeBeforeBufferFill,
                                           int maxDataInBurst, int bufferCheckRate, String subnetIdentifier, int transmissionTimeout, boolean alwaysUseMulticast) {
        // The parent's field defaults (1000, 3000, 1000, 200) are always replaced by the values
        // given here, so a caller passing 0 gets 0, not the default.
        super(socketId, mtuSize, linkStateNodesExpiryTimeInSeconds, active, bufferCheckRate, maxDataInBurst, minWaitTimeBeforeBufferFill, transmissionTimeout);
        // Strings are stored as given with no parsing; the validator built in
        // SnmpRadioSocketSettingsUtil later resolves the interface address.
        this.radioLocalNetworkInterface = radioLocalNetworkInterface;
        this.multicastDestinationAddress = multicastDestinationAddress;
        this.multicastTtl = multicastTtl;
        this.stcDataPort = stcDataPort;
        this.snmpPort = snmpPort;
        this.subnetIdentifier = subnetIdentifier;
        this.alwaysUseMulticast = alwaysUseMulticast;
    }


    /**
     * That validator calls this for every configuration in the array and rejects the whole array
     * with IllegalArgumentException if InetAddress cannot resolve the returned value.
     */
    public String getRadioLocalNetworkInterface() {
        return radioLocalNetworkInterface;
    }
    public void setRadioLocalNetworkInterface(String radioLocalNetworkInterface) {
        this.radioLocalNetworkInterface = radioLocalNetworkInterface;
    }

    public String getMulticastDestinationAddress() {
        return multicastDestinationAddress;
    }
    public void setMulticastDestinationAddress(String multicastDestinationAddress) {
        this.multicastDestinationAddress = multicastDestinationAddress;
    }
    /**
     * No range check is made on the TTL here; any int, including 0 or a negative value, is kept.
     */
    public int getMulticastTtl() {
        return multicastTtl;
    }
    public void setMulticastTtl(int multicastTtl) {
        this.multicastTtl = multicastTtl;
    }

    /**
     * This port carries the port annotation, while snmpPort is declared with the plain integer
     * annotation and hidden.
     */
    public int getStcDataPort() {
        return stcDataPort;
    }
    public void setStcDataPort(int stcDataPort) {
        this.stcDataPort = stcDataPort;
    }
    public int getSnmpPort() {
        return snmpPort;
    }
    public void setSnmpPort(int snmpPort) {
        this.snmpPort = snmpPort;
    }

    /**
     * Kept as the raw string under the subnet-CIDR annotation; nothing here checks its format.
     */
    public String getSubnetIdentifier() {
        return subnetIdentifier;
    }
    public void setSubnetIdentifier(String subnetIdentifier) {
        this.subnetIdentifier = subnetIdentifier;
    }

    /**
     * When true, multicast is sent even if an active peer is on the subnet; the setting is
     * displayed but not required.
     */
    public boolean isAlwaysUseMulticast() {
        return alwaysUseMulticast;
    }
    public void setAlwaysUseMulticast(boolean alwaysUseMulticast) {
        this.alwaysUseMulticast = alwaysUseMulticast;
    }
}
