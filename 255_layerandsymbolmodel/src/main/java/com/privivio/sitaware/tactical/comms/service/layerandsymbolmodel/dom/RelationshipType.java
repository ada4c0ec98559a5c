package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RelationshipType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="RelationshipType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="OneWayAttachment"/>
 *     &lt;enumeration value="OneWayDetachment"/>
 *     &lt;enumeration value="TwoWayRelation"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "RelationshipType", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum RelationshipType {

    /**
     * The annotated strings are the XML form. Constants can be renamed freely, but changing these
     * strings breaks existing documents.
     */
    @XmlEnumValue("OneWayAttachment")
    ONE_WAY_ATTACHMENT("OneWayAttachment"),
    @XmlEnumValue("OneWayDetachment")
    ONE_WAY_DETACHMENT("OneWayDetachment"),
    @XmlEnumValue("TwoWayRelation")
    TWO_WAY_RELATION("TwoWayRelation");
    private final String value;

    RelationshipType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. A null or unknown value throws
     * IllegalArgumentException.
     */
    public static RelationshipType fromValue(String v) {
        for (RelationshipType c: RelationshipType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
