/*
 * Lists the organisation status qualifiers allowed by an XML schema type, each bound to its XML
 * literal. fromValue converts a raw string back into a constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StatusQualifierOrganisation.
 * 
 */
@XmlType(name = "StatusQualifierOrganisation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum StatusQualifierOrganisation {

    @XmlEnumValue("None") NONE("None"),
    @XmlEnumValue("Destroyed") DESTROYED("Destroyed"),
    @XmlEnumValue("HeavilyDamaged") HEAVILY_DAMAGED("HeavilyDamaged"),
    @XmlEnumValue("LackingVitalResources") LACKING_VITAL_RESOURCES("LackingVitalResources"),
    @XmlEnumValue("LightlyDamaged") LIGHTLY_DAMAGED("LightlyDamaged"),
    @XmlEnumValue("Lost") LOST("Lost"),
    @XmlEnumValue("ModeratelyDamaged") MODERATELY_DAMAGED("ModeratelyDamaged"),
    @XmlEnumValue("NotKnown") NOT_KNOWN("NotKnown");
    private final String value;

    StatusQualifierOrganisation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Accepts only these literals, compared exactly and case-sensitively. Any other value,
     * including null, raises IllegalArgumentException carrying the argument.
     */
    public static StatusQualifierOrganisation fromValue(String v) {
        for (StatusQualifierOrganisation c: StatusQualifierOrganisation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
