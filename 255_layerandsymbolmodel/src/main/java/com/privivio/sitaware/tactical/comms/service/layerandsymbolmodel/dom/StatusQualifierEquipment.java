/*
 * Lists the equipment status qualifiers allowed by an XML schema type, each with the XML literal
 * JAXB uses. fromValue maps a raw string back to a constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StatusQualifierEquipment.
 * 
 */
@XmlType(name = "StatusQualifierEquipment", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum StatusQualifierEquipment {

    /**
     * Some literals, such as Destroyed, also appear in the installation and organisation qualifier
     * types. These are separate types, so a value from one cannot be used as another.
     */
    @XmlEnumValue("Destroyed") DESTROYED("Destroyed"),
    @XmlEnumValue("NotKnown") NOT_KNOWN("NotKnown"),
    @XmlEnumValue("InMaintenance") IN_MAINTENANCE("InMaintenance"),
    @XmlEnumValue("HeavilyDamaged") HEAVILY_DAMAGED("HeavilyDamaged"),
    @XmlEnumValue("Immobilized") IMMOBILIZED("Immobilized"),
    @XmlEnumValue("IntactButUnrecoverable") INTACT_BUT_UNRECOVERABLE("IntactButUnrecoverable"),
    @XmlEnumValue("LackingVitalResources") LACKING_VITAL_RESOURCES("LackingVitalResources"),
    @XmlEnumValue("Mothballed") MOTHBALLED("Mothballed"),
    @XmlEnumValue("Scrapped") SCRAPPED("Scrapped"),
    @XmlEnumValue("Denied") DENIED("Denied"),
    @XmlEnumValue("Disassembled") DISASSEMBLED("Disassembled"),
    @XmlEnumValue("Lost") LOST("Lost"),
    @XmlEnumValue("ModeratelyDamaged") MODERATELY_DAMAGED("ModeratelyDamaged"),
    @XmlEnumValue("Cleared") CLEARED("Cleared"),
    @XmlEnumValue("LightlyDamaged") LIGHTLY_DAMAGED("LightlyDamaged"),
    @XmlEnumValue("None") NONE("None");
    private final String value;

    StatusQualifierEquipment(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Walks the constants in declaration order and returns on the first exact, case-sensitive
     * match. Otherwise it throws IllegalArgumentException, including for null.
     */
    public static StatusQualifierEquipment fromValue(String v) {
        for (StatusQualifierEquipment c: StatusQualifierEquipment.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
