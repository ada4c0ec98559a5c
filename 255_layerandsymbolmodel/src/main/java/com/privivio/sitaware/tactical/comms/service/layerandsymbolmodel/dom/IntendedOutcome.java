/*
 * Maps the nine XML strings of the IntendedOutcome schema enumeration to Java constants. JAXB
 * reads and writes them through the XmlEnumValue annotations, while value and fromValue convert by
 * hand in each direction.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IntendedOutcome.</p>
 */
@XmlType(name = "IntendedOutcome", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum IntendedOutcome {

    @XmlEnumValue("AntiAirVehicle")
    ANTI_AIR_VEHICLE("AntiAirVehicle"),
    @XmlEnumValue("AntiArmour")
    ANTI_ARMOUR("AntiArmour"),
    @XmlEnumValue("AntiInfrastructure")
    ANTI_INFRASTRUCTURE("AntiInfrastructure"),
    @XmlEnumValue("AntiPersonnel")
    ANTI_PERSONNEL("AntiPersonnel"),
    @XmlEnumValue("AntiVehicle")
    ANTI_VEHICLE("AntiVehicle"),
    @XmlEnumValue("AntiVessel")
    ANTI_VESSEL("AntiVessel"),
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("NotOtherwiseSpecified")
    NOT_OTHERWISE_SPECIFIED("NotOtherwiseSpecified"),
    @XmlEnumValue("TtpIdentification")
    TTP_IDENTIFICATION("TtpIdentification");
    private final String value;

    IntendedOutcome(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the constant whose string equals v exactly.
     * For example, fromValue("AntiArmour") gives ANTI_ARMOUR, while "antiarmour" or null matches
     * nothing and throws IllegalArgumentException.
     */
    public static IntendedOutcome fromValue(String v) {
        for (IntendedOutcome c: IntendedOutcome.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
