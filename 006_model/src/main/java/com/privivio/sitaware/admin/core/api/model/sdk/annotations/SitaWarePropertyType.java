package com.privivio.sitaware.admin.core.api.model.sdk.annotations;

/**
 * The data-types used for the field of SitaWareProperty annotations.
 */
public enum SitaWarePropertyType {

    /**
     * Default type for most string properties
     */
    Text,

    /**
     * Optimized for password input. Should be used instead of text for properties with sensitive data
     */
    Password,

    /**
     * Integer type
     */
    Integer,

    /**
     * Double type
     */
    Double,

    /**
     * Boolean type
     */
    Boolean,

    /**
     * Value that can either be a regular text or an FFT label, such as user in callsign server properties.
     * Used to signal to the user that the value can be changed when switching to FFT dictionary mode.
     */
    FftLabel,

    /**
     * Property type for Callsign properties.
     */
    Callsign,

    /**
     * Property type for IP address.
     */
    IpAddress,

    /**
     * Property type for IP subnet mask.
     */
    IpSubnetMask,

    /**
     * Property type for Multicast IP address.
     */
    MulticastIp,

    /**
     * Property type for COM port
     */
    ComPort,

    /**
     * Property type for ESC 
     */
    EquipmentSymbolCode,

    /**
     * The property type for single relative path (and file name) e.g. "my/folder/file.txt" 
     */
    PathToFile,

    /**
     * The property type for a single folder e.g. "my/folder"
     */
    PathToDir,

    /**
     * Property type for STC mission selection
     */
    StcMissionSelector,

    /**
     * Property type for form title
     */
    Header,

    /**
     * Property type for enumeration class
     */
    Enum
}
