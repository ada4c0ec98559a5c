package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TrajectoryType simple type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <simpleType name="TrajectoryType">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="LowAngle"/>
 *     <enumeration value="HighAngle"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TrajectoryType", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum TrajectoryType {

    /**
     * Only these two literals are valid. The annotation string and constructor argument must stay
     * identical for binding and fromValue() to agree.
     */
    @XmlEnumValue("LowAngle")
    LOW_ANGLE("LowAngle"),
    @XmlEnumValue("HighAngle")
    HIGH_ANGLE("HighAngle");
    private final String value;

    TrajectoryType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. "lowangle", "Low Angle" or null all throw
     * IllegalArgumentException.
     */
    public static TrajectoryType fromValue(String v) {
        for (TrajectoryType c : TrajectoryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
