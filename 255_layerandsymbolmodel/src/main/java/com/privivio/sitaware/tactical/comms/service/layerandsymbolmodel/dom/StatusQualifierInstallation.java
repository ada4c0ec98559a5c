/*
 * Lists the installation status qualifiers allowed by an XML schema type, each tied to its XML
 * literal. This set includes values absent from the equipment and organisation qualifiers, such as
 * Breached and UnderConstruction.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StatusQualifierInstallation.
 * 
 */
@XmlType(name = "StatusQualifierInstallation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum StatusQualifierInstallation {

    /**
     * Each constructor argument repeats the annotation literal, so value() returns the exact XML
     * text. For example COVERED_BY_FIRE yields CoveredByFire.
     */
    @XmlEnumValue("None") NONE("None"),
    @XmlEnumValue("Passable") PASSABLE("Passable"),
    @XmlEnumValue("PartlyDismantled") PARTLY_DISMANTLED("PartlyDismantled"),
    @XmlEnumValue("InMaintenance") IN_MAINTENANCE("InMaintenance"),
    @XmlEnumValue("NotKnown") NOT_KNOWN("NotKnown"),
    @XmlEnumValue("Marked") MARKED("Marked"),
    @XmlEnumValue("Denied") DENIED("Denied"),
    @XmlEnumValue("Disassembled") DISASSEMBLED("Disassembled"),
    @XmlEnumValue("HeavilyDamaged") HEAVILY_DAMAGED("HeavilyDamaged"),
    @XmlEnumValue("LackingVitalResources") LACKING_VITAL_RESOURCES("LackingVitalResources"),
    @XmlEnumValue("PreparedForExecution") PREPARED_FOR_EXECUTION("PreparedForExecution"),
    @XmlEnumValue("UnderConstruction") UNDER_CONSTRUCTION("UnderConstruction"),
    @XmlEnumValue("BurnedOut") BURNED_OUT("BurnedOut"),
    @XmlEnumValue("LightlyDamaged") LIGHTLY_DAMAGED("LightlyDamaged"),
    @XmlEnumValue("Destroyed") DESTROYED("Destroyed"),
    @XmlEnumValue("CoveredByFire") COVERED_BY_FIRE("CoveredByFire"),
    @XmlEnumValue("Lost") LOST("Lost"),
    @XmlEnumValue("Breached") BREACHED("Breached"),
    @XmlEnumValue("ModeratelyDamaged") MODERATELY_DAMAGED("ModeratelyDamaged");
    private final String value;

    StatusQualifierInstallation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks for an exact literal match across all constants. A string that is only valid for
     * another qualifier type, such as Mothballed, matches nothing here and throws.
     */
    public static StatusQualifierInstallation fromValue(String v) {
        for (StatusQualifierInstallation c: StatusQualifierInstallation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
