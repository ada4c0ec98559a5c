package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TargetType simple type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class
 * 
 * <pre>
 * <simpleType name="TargetType">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="AirDefenseArtillery"/>
 *     <enumeration value="Armor"/>
 *     <enumeration value="Artillery"/>
 *     <enumeration value="AssemblyAreas"/>
 *     <enumeration value="Building"/>
 *     <enumeration value="Bridge"/>
 *     <enumeration value="Center"/>
 *     <enumeration value="Equipment"/>
 *     <enumeration value="Mortars"/>
 *     <enumeration value="Personnel"/>
 *     <enumeration value="Rockets/Missiles"/>
 *     <enumeration value="SupplyDump"/>
 *     <enumeration value="TerrainFeatures"/>
 *     <enumeration value="Vehicle"/>
 *     <enumeration value="Weapons"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TargetType", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum TargetType {

    /**
     * This enum has no unknown or default constant, so every incoming value must be one of these
     * fifteen literals.
     */
    @XmlEnumValue("AirDefenseArtillery")
    AIR_DEFENSE_ARTILLERY("AirDefenseArtillery"),
    @XmlEnumValue("Armor")
    ARMOR("Armor"),
    @XmlEnumValue("Artillery")
    ARTILLERY("Artillery"),
    @XmlEnumValue("AssemblyAreas")
    ASSEMBLY_AREAS("AssemblyAreas"),
    @XmlEnumValue("Building")
    BUILDING("Building"),
    @XmlEnumValue("Bridge")
    BRIDGE("Bridge"),
    @XmlEnumValue("Center")
    CENTER("Center"),
    @XmlEnumValue("Equipment")
    EQUIPMENT("Equipment"),
    @XmlEnumValue("Mortars")
    MORTARS("Mortars"),
    @XmlEnumValue("Personnel")
    PERSONNEL("Personnel"),
    /**
     * The literal contains a slash that the Java name replaces with an underscore. value() returns
     * "Rockets/Missiles".
     */
    @XmlEnumValue("Rockets/Missiles")
    ROCKETS_MISSILES("Rockets/Missiles"),
    @XmlEnumValue("SupplyDump")
    SUPPLY_DUMP("SupplyDump"),
    @XmlEnumValue("TerrainFeatures")
    TERRAIN_FEATURES("TerrainFeatures"),
    @XmlEnumValue("Vehicle")
    VEHICLE("Vehicle"),
    @XmlEnumValue("Weapons")
    WEAPONS("Weapons");
    private final String value;

    TargetType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the schema literal. Null or any unlisted string throws
     * IllegalArgumentException carrying the input as its message.
     */
    public static TargetType fromValue(String v) {
        for (TargetType c : TargetType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
