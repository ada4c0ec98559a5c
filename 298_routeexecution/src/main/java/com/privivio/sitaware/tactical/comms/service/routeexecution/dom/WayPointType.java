package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Extended waypoint types.
 * 
 * 
 * <p>
 * Java class for WayPointType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="WayPointType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Follow Route"/>
 *     &lt;enumeration value="Follow Suitable Road or Terrain"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "WayPointType", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
@XmlEnum
public enum WayPointType {

    /**
     * The XML form is the quoted text with spaces, not the constant name. name() and value()
     * therefore differ, and only value() matches the schema.
     */
    @XmlEnumValue("Follow Route")
    FOLLOW_ROUTE("Follow Route"),
    @XmlEnumValue("Follow Suitable Road or Terrain")
    FOLLOW_SUITABLE_ROAD_OR_TERRAIN("Follow Suitable Road or Terrain");
    private final String value;

    /**
     * Stores the XML text so that value() and fromValue can map between the constant and the
     * schema string.
     */
    WayPointType(String v) {
        value = v;
    }

    /**
     * Get the string representation
     * @return string representation of the enum value.
     */
    public String value() {
        return value;
    }

    /**
     * Convert a string to the corresponding Waypoint type.
     * @param v the string to convert.
     * @return the corresponding waypoint type.
     */
    public static WayPointType fromValue(String v) {
        // Exact, case-sensitive match on the XML text; a constant name such as FOLLOW_ROUTE does
        // not match.
        for (WayPointType c : WayPointType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any unmatched text, including null, because equals(null) is false; the
        // exception message is the rejected input.
        throw new IllegalArgumentException(v);
    }

}
