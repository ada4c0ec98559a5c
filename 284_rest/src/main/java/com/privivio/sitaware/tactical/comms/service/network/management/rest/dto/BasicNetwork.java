/*
 * Holds the editable configuration of one network as a Jackson and Swagger data object: display
 * name, activation and link-state flags, file size limit, a type string, type-specific settings,
 * per-traffic-class bandwidth shares and missions. It serves directly as the PUT body and is
 * wrapped by Network, which adds the id and forwards each accessor here. Jackson builds it through
 * the no-arg constructor and setters and writes it through the getters. A body that left out
 * activated, linkStateActive and fileTransferSizeLimit is therefore written back as false, false
 * and -1. No field is checked or copied, so maps and sets are kept and returned as the same
 * references.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;
import java.util.Set;

/**
 * ignoreUnknown makes Jackson skip JSON properties that have no matching setter instead of failing
 * the request. For example, a networkId sent in a PUT body is dropped without an error.
 */
@ApiModel(description = "A network connection to a subnet in STC.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasicNetwork {
    /**
     * Stored and returned as given; nothing in this class reads its entries.
     */
    @ApiModelProperty(value = "Not in use.")
    private Map<String, String> customAttributes;

    /**
     * May be null, and no length or uniqueness rule is applied here.
     */
    @ApiModelProperty(value = "Network display name.")
    private String displayName;

    /**
     * Boxed so that a JSON body may omit it, which leaves it null. The primitive getter
     * isActivated then reads it as false.
     */
    @ApiModelProperty(value = "When a network is active, data will be attempted transmitted over it, whereas if deactivated all resources related to the network is released, and no data will be attempted transmitted.")
    private Boolean activated;

    /**
     * Boxed like activated, so isLinkStateActive reads it as false while this is null.
     */
    @ApiModelProperty(value = "The link state service will help detect incoherent networks, allowing other transmission services to bridge the network gaps through retransmissions, much like a MESH network. Enabling the link state service comes with a small bandwidth cost.")
    private Boolean linkStateActive;

    /**
     * Boxed, so getFileTransferSizeLimit gives -1 while this is null. The value -1 means no limit,
     * so code comparing it with a file size must treat -1 apart from real byte counts.
     */
    @ApiModelProperty(value = "Provides the maximum size of files in bytes that can by sent over this network. -1 indicates that no limit has been set.")
    private Integer fileTransferSizeLimit;

    /**
     * Nothing in this class compares this string, so any value is accepted and stored, including
     * an unlisted type name or null. The names listed in the annotation are only documentation.
     */
    @ApiModelProperty(value =
            "The type of this network. The type can be one of the core generic IP networks or a more specific network type. The supported types and their settings are: \n\n" +
                    "UdpMulticast. UDP Multicast network. The following settings are available:\n" +
                    "defaultSubnetMask -> subnet identifier in CIDR notation for the network adapter to join on.\n multicastGroupIP -> multicast IP address (e.g. 239.1.1.1)\n" +
                    "multicastTTL -> multicast time to live. Must be a positive integer. (e.g. 3)\n" +
                    "port -> IP port to send to and listen to. Must be an integer between 1 and 65535.\n" +
                    "bandWidth -> Maximum bandwidth that this socket will use in bps. Must be a positive integer. (e.g. 9600)\n" +
                    "mtuSize -> MTU size to use for this socket. No datagram will exceed that size. Must be a positive integer greater than 128 byte. (e.g. 1500)\n" +
                    "burstIntervalInSeconds -> Time in seconds between bursts of data. When this is set the socket will pause this amount of time before sending data again. This allows to wait for more data to arrive to bundle it more efficiently\n" +
                    "linkLatencyMs -> Maximum amount of time in ms where no data from a node is received, before the node is considered unreachable. Must be a positive integer. (e.g. 30000).\n\n"+
                    "UdpBroadcast. UDP Broadcast network. The following settings are available:\n" +
                    "defaultSubnetMask -> subnet identifier in CIDR notation for the network adapter to join on. The broadcast address is derived from this.\n" +
                    "port -> IP port to send to and listen to. Must be an integer between 1 and 65535.\n" +
                    "bandWidth -> Maximum bandwidth that this socket will use in bps. Must be a positive integer. (e.g. 9600)\n" +
                    "mtuSize -> MTU size to use for this socket. No datagram will exceed that size. Must be a positive integer greater than 128 byte. (e.g. 1500)\n" +
                    "burstIntervalInSeconds -> Time in seconds between bursts of data. When this is set the socket will pause this amount of time before sending data again. This allows to wait for more data to arrive to bundle it more efficiently\n" +
                    "linkLatencyMs -> Maximum amount of time in ms where no data from a node is received, before the node is considered unreachable. Must be a positive integer. (e.g. 30000).\n\n"+
                    "UdpHubServer. HUB network server. The following settings are available:\n" +
                    "defaultSubnetMask -> subnet identifier in CIDR notation for the network adapter to join on.\n" +
                    "port -> IP port to send to and listen to. Must be an integer between 1 and 65535.\n" +
                    "clientsTtl -> Time to live in seconds for a hub client. If no data is received from the client during that amount of time the server stops sending data to it.\n" +
                    "bandWidth -> Maximum bandwidth that this socket will use in bps. Must be a positive integer. (e.g. 9600)\n" +
                    "mtuSize -> MTU size to use for this socket. No datagram will exceed that size. Must be a positive integer greater than 128 byte. (e.g. 1500)\n" +
                    "burstIntervalInSeconds -> Time in seconds between bursts of data. When this is set the socket will pause this amount of time before sending data again. This allows to wait for more data to arrive to bundle it more efficiently\n" +
                    "linkLatencyMs -> Maximum amount of time in ms where no data from a node is received, before the node is considered unreachable. Must be a positive integer. (e.g. 30000).\n\n"+
                    "UdpHubClient. HUB network client. The following settings are available:\n" +
                    "hubServerAddress -> IP address of the hub server (e.g. 10.0.0.1).\n" +
                    "port -> IP port to send to and listen to. Must be an integer between 1 and 65535.\n" +
                    "bandWidth -> Maximum bandwidth that this socket will use in bps. Must be a positive integer. (e.g. 9600)\n" +
                    "mtuSize -> MTU size to use for this socket. No datagram will exceed that size. Must be a positive integer greater than 128 byte. (e.g. 1500)\n" +
                    "burstIntervalInSeconds -> Time in seconds between bursts of data. When this is set the socket will pause this amount of time before sending data again. This allows to wait for more data to arrive to bundle it more efficiently\n" +
                    "linkLatencyMs -> Maximum amount of time in ms where no data from a node is received, before the node is considered unreachable. Must be a positive integer. (e.g. 30000).\n\n" +
                    "ThalesPR4Gv3. Thales PR4G v3 network. The settings for the Thales PR4G v3 network can be found in the Thales PR4G v3 Administrator Manual.\n" +
                    "Thales PR4G v3 is an add-on purchased separately.\n\n" +
                    "Harris7800V. Harris 7800V network. The settings for the Harris 7800V network can be found in the Harris 7800V Administrator Manual.\n" +
                    "Harris 7800V is an add-on purchased separately.")
    private String type;

    /**
     * Every value is kept as a String, so a numeric setting such as mtuSize is held as text like
     * "1500". The ranges listed under type are not checked in this class.
     */
    @ApiModelProperty(value = "Settings for this network. The settings depends on the type of network. The list of types and their settings are described in type.")
    private Map<String, String> settings;

    /**
     * This class stores the values as given and does no normalising. For example, FT 70 with MSG
     * 50 stays 70 and 50, a total of 120.
     */
    @ApiModelProperty(value =
    		"The percentage of bandwidth reserved for specific traffic classes. Unknown classes are ignored. The traffic class will always be allowed to transmit " +
            "with at least the reserved bandwidth. If more than 100% bandwidth has been reserved between the traffic classes, the numbers are normalized to sum up to 100%. " +
            "A bandwidth reservation of 0 means the traffic class is not guaranteed any bandwidth, and might be blocked if all bandwidth has been reserved and is fully utilized. " +
            "A bandwidth reservation of -1 causes the traffic class to not be used on this network. This is the equivalent of not having the traffic class in the map. The following traffic classes are supported: \n\n" +
            "FileTransfer: FT\n" +
            "FireSupport: FS\n" +
            "FriendlyForceTracking: FFT\n" +
            "Messaging: MSG\n" +
            "Raw: RAW\n" +
            "SituationalPicture: SIT\n" +
            "Sniper: SNIPER\n" +
            "Unit: UNITS")
    private Map<String, Integer> qosSettings;

    /**
     * This is the one field without its own annotation; its documentation sits on getMissions.
     * Null is allowed and kept.
     */
    private Set<MissionId> missions;
    
    /**
     * Jackson needs this constructor to create an instance before calling the setters. Every field
     * starts null, so the boolean getters read false and the size limit reads -1.
     */
    public BasicNetwork() {
    }

    /**
     * Takes every field in one call and stores each argument as it is, nulls included. Network
     * uses this to build its wrapped instance.
     */
    public BasicNetwork(Map<String, String> customAttributes,
                        String displayName, Boolean activated,
                        Boolean linkStateActive, Integer fileTransferSizeLimit,
                        String type, Map<String, String> settings,
                        Map<String, Integer> qosSettings, Set<MissionId> missions) {
        // These are plain assignments with no copies. A map or set passed in stays shared with the
        // caller, so later changes through either reference are seen by both.
        this.customAttributes = customAttributes;
        this.displayName = displayName;
        this.activated = activated;
        this.linkStateActive = linkStateActive;
        this.fileTransferSizeLimit = fileTransferSizeLimit;
        this.type = type;
        this.settings = settings;
        this.qosSettings = qosSettings;
        this.missions = missions;
    }

    /**
     * Returns the stored set itself, so changes a caller makes to it show up in this object.
     */
    @ApiModelProperty(value = "A mission is a collection of " +
            "Friendly Force Tracking, Situational Picture and " +
            "Unit information data sets which is kept " +
            "separated from other missions.")
    public Set<MissionId> getMissions() {
        return missions;
    }

    /**
     * Replaces the whole set; this class offers no way to add or remove a single mission.
     */
    public void setMissions(Set<MissionId> missions){
        this.missions = missions;
    }

    /**
     * Replaces the map reference; the getter returns whatever was last stored here.
     */
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The parameter is boxed, so Jackson can pass null for an explicit JSON null, and the flag
     * then reads false again.
     */
    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    /**
     * Boxed like setActivated; passing null here makes isLinkStateActive report false.
     */
    public void setLinkStateActive(Boolean linkStateActive) {
        this.linkStateActive = linkStateActive;
    }

    /**
     * Accepts any Integer, including zero and negative values other than -1. Passing null makes
     * the getter report -1.
     */
    public void setFileTransferSizeLimit(Integer fileTransferSizeLimit) {
        this.fileTransferSizeLimit = fileTransferSizeLimit;
    }

    /**
     * There is no check that the new name is one of the listed types. Changing the type does not
     * clear settings that belonged to the old type.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Replaces the whole map, so keys missing from the new map are gone.
     */
    public void setSettings(Map<String, String> settings) {
        this.settings = settings;
    }

    /**
     * Replaces the whole reservation map. Entries are not checked against the listed class codes,
     * and any Integer value is accepted.
     */
    public void setQosSettings(Map<String, Integer> qosSettings) {
        this.qosSettings = qosSettings;
    }
    
    /**
     * Returns null when no name has been set.
     */
    @ApiModelProperty(value = "A display name for the network.")
    public String getDisplayName() {
        return displayName;
    }

    /**
     * False while activated is null.
     */
    @ApiModelProperty(value = "When a network is active, data will be attempted transmitted over it, whereas if deactivated all resources related to the network is released, and no data will be attempted transmitted.")
    public boolean isActivated() {
        // The null check runs first so the Boolean is unboxed only when present; unboxing null
        // would throw NullPointerException.
        return activated != null && activated;
    }

    /**
     * False while linkStateActive is null.
     */
    @ApiModelProperty(value = "The link state service will help detect incoherent networks, allowing other transmission services to bridge the network gaps through retransmissions, much like a MESH network. Enabling the link state service comes with a small bandwidth cost.")
    public boolean isLinkStateActive() {
        // Uses the same short-circuit as isActivated. Jackson serialises through this getter, so a
        // stored null is written out as false.
        return linkStateActive != null && linkStateActive;
    }

    /**
     * Returns -1 when no limit is set, fileTransferSizeLimit null included.
     */
    @ApiModelProperty(value = "Provides the maximum size of files in bytes that can by sent over this network. -1 indicates that no limit has been set.")
    public int getFileTransferSizeLimit() {
        // The ternary has type int, and the Integer is unboxed only on the non-null branch. A
        // stored 0 stays 0, which is not the same as -1.
        return fileTransferSizeLimit == null ? -1 : fileTransferSizeLimit;
    }

    /**
     * Returns the string exactly as stored, with no default when it is null.
     */
    @ApiModelProperty(value = "The type of this network. The type can be one of the core generic IP networks or a more specific network type. The supported types and their settings are: \n\n" +
            "UdpMulticast. UDP Multicast network. The following settings are available:\n" +
            "defaultSubnetMask -> subnet identifier in CIDR notation for the network adapter to join on.\n multicastGroupIP -> multicast IP address (e.g. 239.1.1.1)\n" +
            "multicastTTL -> multicast time to live. Must be a positive integer. (e.g. 3)\n" +
            "port -> IP port to send to and listen to. Must be an integer between 1 and 65535.\n" +
            "bandWidth -> Maximum bandwidth that this socket will use in bps. Must be a positive integer. (e.g. 9600)\n" +
            "mtuSize -> MTU size to use for this socket. No datagram will exceed that size. Must be a positive integer greater than 128 byte. (e.g. 1500)\n" +
            "burstIntervalInSeconds -> Time in seconds between bursts of data. When this is set the socket will pause this amount of time before sending data again. This allows to wait for more data to arrive to bundle it more efficiently\n" +
            "linkLatencyMs -> Maximum amount of time in ms where no data from a node is received, before the node is considered unreachable. Must be a positive integer. (e.g. 30000).\n\n"+
            "UdpBroadcast. UDP Broadcast network. The following settings are available:\n" +
            "defaultSubnetMask -> subnet identifier in CIDR notation for the network adapter to join on. The broadcast address is derived from this.\n" +
            "port -> IP port to send to and listen to. Must be an integer between 1 and 65535.\n" +
            "bandWidth -> Maximum bandwidth that this socket will use in bps. Must be a positive integer. (e.g. 9600)\n" +
            "mtuSize -> MTU size to use for this socket. No datagram will exceed that size. Must be a positive integer greater than 128 byte. (e.g. 1500)\n" +
            "burstIntervalInSeconds -> Time in seconds between bursts of data. When this is set the socket will pause this amount of time before sending data again. This allows to wait for more data to arrive to bundle it more efficiently\n" +
            "linkLatencyMs -> Maximum amount of time in ms where no data from a node is received, before the node is considered unreachable. Must be a positive integer. (e.g. 30000).\n\n"+
            "UdpHubServer. HUB network server. The following settings are available:\n" +
            "defaultSubnetMask -> subnet identifier in CIDR notation for the network adapter to join on.\n" +
            "port -> IP port to send to and listen to. Must be an integer between 1 and 65535.\n" +
            "clientsTtl -> Time to live in seconds for a hub client. If no data is received from the client during that amount of time the server stops sending data to it.\n" +
            "bandWidth -> Maximum bandwidth that this socket will use in bps. Must be a positive integer. (e.g. 9600)\n" +
            "mtuSize -> MTU size to use for this socket. No datagram will exceed that size. Must be a positive integer greater than 128 byte. (e.g. 1500)\n" +
            "burstIntervalInSeconds -> Time in seconds between bursts of data. When this is set the socket will pause this amount of time before sending data again. This allows to wait for more data to arrive to bundle it more efficiently\n" +
            "linkLatencyMs -> Maximum amount of time in ms where no data from a node is received, before the node is considered unreachable. Must be a positive integer. (e.g. 30000).\n\n"+
            "UdpHubClient. HUB network client. The following settings are available:\n" +
            "hubServerAddress -> IP address of the hub server (e.g. 10.0.0.1).\n" +
            "port -> IP port to send to and listen to. Must be an integer between 1 and 65535.\n" +
            "bandWidth -> Maximum bandwidth that this socket will use in bps. Must be a positive integer. (e.g. 9600)\n" +
            "mtuSize -> MTU size to use for this socket. No datagram will exceed that size. Must be a positive integer greater than 128 byte. (e.g. 1500)\n" +
            "burstIntervalInSeconds -> Time in seconds between bursts of data. When this is set the socket will pause this amount of time before sending data again. This allows to wait for more data to arrive to bundle it more efficiently\n" +
            "linkLatencyMs -> Maximum amount of time in ms where no data from a node is received, before the node is considered unreachable. Must be a positive integer. (e.g. 30000).\n\n" +
            "ThalesPR4Gv3. Thales PR4G v3 network. The settings for the Thales PR4G v3 network can be found in the Thales PR4G v3 Administrator Manual.\n" +
            "Thales PR4G v3 is an add-on purchased separately.\n\n" +
            "Harris7800V. Harris 7800V network. The settings for the Harris 7800V network can be found in the Harris 7800V Administrator Manual.\n" +
            "Harris 7800V is an add-on purchased separately.")
    public String getType() {
        return type;
    }

    /**
     * Returns the stored map itself, or null if none was set. A caller that adds entries changes
     * this object's settings.
     */
    @ApiModelProperty(value = "Settings for this network. The settings depends on the type of network. The list of types and their settings are described in type.")
    public Map<String, String> getSettings() {
        return settings;
    }

    /**
     * Returns the stored map itself, or null if it was never set; callers must tell null apart
     * from an empty map.
     */
    @ApiModelProperty(value = "The percentage of bandwidth reserved for specific traffic classes. Unknown classes are ignored. The traffic class will always be allowed to transmit " +
            "with at least the reserved bandwidth. If more than 100% bandwidth has been reserved between the traffic classes, the numbers are normalized to sum up to 100%. " +
            "A bandwidth reservation of 0 means the traffic class is not guaranteed any bandwidth, and might be blocked if all bandwidth has been reserved and is fully utilized. " +
            "A bandwidth reservation of -1 causes the traffic class to not be used on this network. This is the equivalent of not having the traffic class in the map. The following traffic classes are supported: \n\n" +
            "FileTransfer: FT\n" +
            "FireSupport: FS\n" +
            "FriendlyForceTracking: FFT\n" +
            "Messaging: MSG\n" +
            "Raw: RAW\n" +
            "SituationalPicture: SIT\n" +
            "Sniper: SNIPER\n" +
            "Unit: UNITS")
    public Map<String, Integer> getQosSettings() {
        return qosSettings;
    }
    
    @ApiModelProperty(value = "A string map of custom attributes to be used for extensions in the future.")
	public Map<String, String> getCustomAttributes() {
		// Returns the stored map itself, or null when none was set.
		return customAttributes;
	}
}
