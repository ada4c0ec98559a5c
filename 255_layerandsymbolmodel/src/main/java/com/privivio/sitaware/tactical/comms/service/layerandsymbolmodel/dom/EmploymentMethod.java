/*
 * Lists the employment methods the XML schema allows. Each constant stores the exact string used
 * in XML, value returns that string, and fromValue maps a string back to its constant. The two
 * directions are inverse for every constant, so a value written out can be read back unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * http://schemas.privivio.com/2011/products/layer-definition-v4:EmploymentMethod
 * 
 * 
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="EmploymentMethod">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AirBorne"/>
 *     &lt;enumeration value="AnimalBorne"/>
 *     &lt;enumeration value="LargeVehicleBorne"/>
 *     &lt;enumeration value="PersonBorne"/>
 *     &lt;enumeration value="PostalPackageDelivery"/>
 *     &lt;enumeration value="Projected"/>
 *     &lt;enumeration value="MagneticAttachment"/>
 *     &lt;enumeration value="NonMagneticAttachment"/>
 *     &lt;enumeration value="Underbelly"/>
 *     &lt;enumeration value="VehicleBorne"/>
 *     &lt;enumeration value="VesselBorne"/>
 *     &lt;enumeration value="WaterBorne"/>
 *     &lt;enumeration value="NotKnown"/>
 *     &lt;enumeration value="NotOtherwiseSpecified"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "EmploymentMethod", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum EmploymentMethod {

    @XmlEnumValue("AirBorne")
    AIR_BORNE("AirBorne"),
    @XmlEnumValue("AnimalBorne")
    ANIMAL_BORNE("AnimalBorne"),
    @XmlEnumValue("LargeVehicleBorne")
    LARGE_VEHICLE_BORNE("LargeVehicleBorne"),
    @XmlEnumValue("PersonBorne")
    PERSON_BORNE("PersonBorne"),
    @XmlEnumValue("PostalPackageDelivery")
    POSTAL_PACKAGE_DELIVERY("PostalPackageDelivery"),
    @XmlEnumValue("Projected")
    PROJECTED("Projected"),
    @XmlEnumValue("MagneticAttachment")
    MAGNETIC_ATTACHMENT("MagneticAttachment"),
    @XmlEnumValue("NonMagneticAttachment")
    NON_MAGNETIC_ATTACHMENT("NonMagneticAttachment"),
    @XmlEnumValue("Underbelly")
    UNDERBELLY("Underbelly"),
    @XmlEnumValue("VehicleBorne")
    VEHICLE_BORNE("VehicleBorne"),
    @XmlEnumValue("VesselBorne")
    VESSEL_BORNE("VesselBorne"),
    @XmlEnumValue("WaterBorne")
    WATER_BORNE("WaterBorne"),
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("NotOtherwiseSpecified")
    NOT_OTHERWISE_SPECIFIED("NotOtherwiseSpecified");
    /**
     * The XML spelling of the constant, for example "AirBorne" for AIR_BORNE; it is set once in
     * the constructor and never changes.
     */
    private final String value;

    EmploymentMethod(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose stored string equals
     * the argument exactly. For example, "LargeVehicleBorne" gives LARGE_VEHICLE_BORNE, while
     * "largeVehicleBorne" finds no match.
     */
    public static EmploymentMethod fromValue(String v) {
        // Calling equals on the stored value rather than on the argument means a null argument
        // simply matches nothing instead of throwing NullPointerException here.
        for (EmploymentMethod c: EmploymentMethod.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any string without an exact match, including null; the exception message is
        // the rejected input.
        throw new IllegalArgumentException(v);
    }

}
