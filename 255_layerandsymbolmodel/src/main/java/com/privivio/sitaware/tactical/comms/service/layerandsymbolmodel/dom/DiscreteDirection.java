package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DiscreteDirection.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;simpleType name="DiscreteDirection">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Null"/>
 *     &lt;enumeration value="North"/>
 *     &lt;enumeration value="NorthNortheast"/>
 *     &lt;enumeration value="Northeast"/>
 *     &lt;enumeration value="EastNortheast"/>
 *     &lt;enumeration value="East"/>
 *     &lt;enumeration value="EastSoutheast"/>
 *     &lt;enumeration value="Southeast"/>
 *     &lt;enumeration value="SouthSoutheast"/>
 *     &lt;enumeration value="South"/>
 *     &lt;enumeration value="SouthSouthwest"/>
 *     &lt;enumeration value="Southwest"/>
 *     &lt;enumeration value="WestSouthwest"/>
 *     &lt;enumeration value="West"/>
 *     &lt;enumeration value="WestNorthwest"/>
 *     &lt;enumeration value="Northwest"/>
 *     &lt;enumeration value="NorthNorthwest"/>
 *     &lt;enumeration value="AllDirections"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "DiscreteDirection", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum DiscreteDirection {

    /**
     * NULL is the schema literal "Null", not Java null. fromValue(null) throws instead of
     * returning this constant.
     */
    @XmlEnumValue("Null")
    NULL("Null"),
    /**
     * The sixteen compass points run clockwise from North. Reordering them changes ordinal() and
     * values() order.
     */
    @XmlEnumValue("North")
    NORTH("North"),
    @XmlEnumValue("NorthNortheast")
    NORTH_NORTHEAST("NorthNortheast"),
    @XmlEnumValue("Northeast")
    NORTHEAST("Northeast"),
    @XmlEnumValue("EastNortheast")
    EAST_NORTHEAST("EastNortheast"),
    @XmlEnumValue("East")
    EAST("East"),
    @XmlEnumValue("EastSoutheast")
    EAST_SOUTHEAST("EastSoutheast"),
    @XmlEnumValue("Southeast")
    SOUTHEAST("Southeast"),
    @XmlEnumValue("SouthSoutheast")
    SOUTH_SOUTHEAST("SouthSoutheast"),
    @XmlEnumValue("South")
    SOUTH("South"),
    @XmlEnumValue("SouthSouthwest")
    SOUTH_SOUTHWEST("SouthSouthwest"),
    @XmlEnumValue("Southwest")
    SOUTHWEST("Southwest"),
    @XmlEnumValue("WestSouthwest")
    WEST_SOUTHWEST("WestSouthwest"),
    @XmlEnumValue("West")
    WEST("West"),
    @XmlEnumValue("WestNorthwest")
    WEST_NORTHWEST("WestNorthwest"),
    @XmlEnumValue("Northwest")
    NORTHWEST("Northwest"),
    @XmlEnumValue("NorthNorthwest")
    NORTH_NORTHWEST("NorthNorthwest"),
    /**
     * AllDirections follows the sixteen points and is not part of the compass sequence.
     */
    @XmlEnumValue("AllDirections")
    ALL_DIRECTIONS("AllDirections");
    private final String value;

    DiscreteDirection(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all eighteen constants and matches the schema literal exactly and case-sensitively.
     * "north", the Java name "NORTH_NORTHEAST", or null throws IllegalArgumentException.
     */
    public static DiscreteDirection fromValue(String v) {
        for (DiscreteDirection c: DiscreteDirection.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
