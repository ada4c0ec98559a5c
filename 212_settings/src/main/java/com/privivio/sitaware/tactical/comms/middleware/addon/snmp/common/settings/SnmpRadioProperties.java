/*
 * Declares the administrator-facing properties of an SNMP radio subnet. Each field's
 * SitaWareProperty annotation supplies label and description resource keys, a value type, a
 * required flag, optional bounds and a display order. The type parameter lets each concrete
 * subclass name itself, and its Class object is handed to StcSubnetProperties. Values are held in
 * wrapper types, so anything not set by the full constructor or a setter stays null. The UDP port
 * is exposed both through getPort and through the IpPortConnection accessor getIpPort, which is
 * kept out of JSON so the port is serialised only once.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSubnetProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.IpPortConnection;

import java.util.UUID;

/**
 * Implementing IpPortConnection is what requires getIpPort below, which answers with the same UDP
 * port field as getPort.
 */
public abstract class SnmpRadioProperties<T extends StcSubnetProperties> extends StcSubnetProperties<T> implements IpPortConnection {

    /**
     * The IP address for the multicast group the service is listening to.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.udp.multicast.groupip.label",
            descriptionResource = "stc.sockets.udp.multicast.groupip.description",
            isRequired = true,
            propertyType = SitaWarePropertyType.MulticastIp,
            displayOrder = 300
    )
    private String multicastGroupIP;

    /**
     * The UDP port number for the multicast group the service is supposed to listen to.
     */
    @SitaWareProperty(isUniqueIdentifier = true,
            labelResource = "stc.sockets.udp.port.label",
            descriptionResource = "stc.sockets.udp.port.description",
            propertyType = SitaWarePropertyType.Integer,
            isRequired = true,
            lowerBoundValue = 1,
            upperBoundValue = 65535,
            displayOrder = 150
    )
    private Integer port;

    /**
     * The SNMP port number for the multicast group the service is supposed to listen to.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.snmp.snmpport.label",
            descriptionResource = "stc.sockets.snmp.snmpport.label",
            isRequired = true,
            propertyType = SitaWarePropertyType.Integer,
            lowerBoundValue = 1,
            upperBoundValue = 65535,
            displayOrder = 310
    )
    private Integer snmpPort;

    /**
     * Unlike the port fields, the TTL annotation sets no lower or upper bound, so only its
     * presence is required.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.udp.multicast.ttl.label",
            descriptionResource = "stc.sockets.udp.multicast.ttl.description",
            isRequired = true,
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 350
    )
    private Integer multicastTTL;

    /**
     * The minimum amount of time between bursts.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.snmp.minwaittimebetweenbursts.label",
            descriptionResource = "stc.sockets.snmp.minwaittimebetweenbursts.description",
            isRequired = true,
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 320
    )
    private Integer minWaitTimeBetweenBursts;

    /**
     * the maximum size of STC data in a burst.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.snmp.maxdatainburst.label",
            descriptionResource = "stc.sockets.snmp.maxdatainburst.description",
            isRequired = true,
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 330
    )
    private Integer maxDataInBurst;

    /**
     * How often the buffer should be checked.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.snmp.buffercheckrate.label",
            descriptionResource = "stc.sockets.snmp.buffercheckrate.description",
            isRequired = true,
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 340
    )
    private Integer bufferCheckRate;

    /**
     * The default IP address of the local radio network interface to use.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.udp.local.radio.ip.label",
            descriptionResource = "stc.sockets.udp.local.radio.ip.description",
            propertyType = SitaWarePropertyType.IpAddress,
            displayOrder = 500
    )
    private String defaultLocalRadioIp;

    /**
     * Not required and shown only among advanced properties, so this may remain null.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.udp.linkstate.label",
            descriptionResource = "stc.sockets.udp.linkstate.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 750,
            isAdvanced = true
    )
    private Integer linkStateNodesExpiryTimeInSeconds;



    /**
     * A Boolean wrapper, so null (never set) is distinct from false; it is optional and advanced.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.snmp.always.use.multicast.label",
            descriptionResource = "stc.sockets.snmp.always.use.multicast.description",
            propertyType = SitaWarePropertyType.Boolean,
            displayOrder = 850,
            isAdvanced = true
    )
    private Boolean alwaysUseMulticast;

    /**
     * Leaves every field declared in this class null until setters are called.
     */
    public SnmpRadioProperties(Class<T> subnetType) {
        super(subnetType);
    }

    /**
     * The multicastAddress argument fills multicastGroupIP, and port comes after multicastTTL, so
     * positional callers must follow this exact order.
     */
    public SnmpRadioProperties(Class<T> subnetType, UUID id,
                               UUID stcNetworkId,
                               String subnetName,
                               String multicastAddress,
                               Integer snmpPort,
                               Integer minWaitTimeBetweenBursts,
                               Integer maxDataInBurst,
                               Integer bufferCheckRate,
                               Integer multicastTTL, Integer port,
                               Integer mtuSize,
                               Integer gossipSyncRateInSeconds,
                               Integer floodingLatencyInSeconds,
                               String defaultLocalRadioIp,
                               Double maxFileSize,
                               Integer linkStateNodesExpiryTimeInSeconds,Boolean alwaysUseMulticast) {
        // The MTU, gossip sync rate, flooding latency and max file size go to the parent and are
        // not stored here; null is passed for the argument after the subnet name.
        super(subnetType,stcNetworkId,id, subnetName, null, gossipSyncRateInSeconds, floodingLatencyInSeconds, mtuSize, maxFileSize);
        // Values are stored without checks, so the annotation bounds (for example 1 to 65535 for
        // port) are not applied in this constructor.
        this.defaultLocalRadioIp = defaultLocalRadioIp;
        this.port = port;
        this.multicastGroupIP = multicastAddress;
        this.multicastTTL = multicastTTL;
        this.snmpPort = snmpPort;
        this.minWaitTimeBetweenBursts = minWaitTimeBetweenBursts;
        this.maxDataInBurst = maxDataInBurst;
        this.bufferCheckRate = bufferCheckRate;
        this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
        this.alwaysUseMulticast = alwaysUseMulticast;
    }
    /**
     * Returns the multicast group address that the constructor took as multicastAddress.
     */
    public String getMulticastGroupIP() {
        return multicastGroupIP;
    }

    public void setMulticastGroupIP(final String multicastGroupIP) {
        this.multicastGroupIP = multicastGroupIP;
    }

    public Integer getMulticastTTL() {
        return multicastTTL;
    }

    public void setMulticastTTL(Integer multicastTTL) {
        this.multicastTTL = multicastTTL;
    }


    /**
     * The port is annotated as the unique identifier among these properties and is also what
     * getIpPort returns.
     */
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getDefaultLocalRadioIp() {
        return defaultLocalRadioIp;
    }

    public void setDefaultLocalRadioIp(String defaultLocalRadioIp) {
        this.defaultLocalRadioIp = defaultLocalRadioIp;
    }

    /**
     * Bounded to 1 to 65535 by its annotation, like port.
     */
    public Integer getSnmpPort() {
        return snmpPort;
    }

    public void setSnmpPort(Integer snmpPort) {
        this.snmpPort = snmpPort;
    }

    /**
     * Returns the wrapper, so a caller that unboxes it into an int gets a NullPointerException
     * when the value was never set.
     */
    public Integer getMinWaitTimeBetweenBursts() {
        return minWaitTimeBetweenBursts;
    }

    public void setMinWaitTimeBetweenBursts(Integer minWaitTimeBetweenBursts) {
        this.minWaitTimeBetweenBursts = minWaitTimeBetweenBursts;
    }

    public Integer getMaxDataInBurst() {
        return maxDataInBurst;
    }

    public void setMaxDataInBurst(Integer maxDataInBurst) {
        this.maxDataInBurst = maxDataInBurst;
    }

    /**
     * May be null for the same reason; no default is applied here.
     */
    public Integer getBufferCheckRate() {
        return bufferCheckRate;
    }

    public void setBufferCheckRate(Integer bufferCheckRate) {
        this.bufferCheckRate = bufferCheckRate;
    }

    /**
     * Optional advanced value; null means none was configured in these properties.
     */
    public Integer getLinkStateNodesExpiryTimeInSeconds() {
        return linkStateNodesExpiryTimeInSeconds;
    }

    public void setLinkStateNodesExpiryTimeInSeconds(final Integer linkStateNodesExpiryTimeInSeconds) {
        this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
    }

    /**
     * Callers must handle null as well as true and false.
     */
    public Boolean getAlwaysUseMulticast() {
        return alwaysUseMulticast;
    }

    public void setAlwaysUseMulticast(Boolean alwaysUseMulticast) {
        this.alwaysUseMulticast = alwaysUseMulticast;
    }
    /**
     * Flag to indicate if the Link State service implementation is enabled for its subnet as default.
     */
    public Boolean isLinkStateServiceDefaultActive() {
        // A constant false; a subclass can override this method to make the link-state service
        // active by default.
        return false;
    }

    /**
     * JsonIgnore keeps this alias out of serialised output, so the same port value is not written
     * twice next to getPort.
     */
    @Override
    @JsonIgnore
    public Integer getIpPort() {
        return port;
    }
}
