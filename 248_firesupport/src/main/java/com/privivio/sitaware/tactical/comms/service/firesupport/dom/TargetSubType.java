package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TargetSubType simple type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class
 * 
 * <pre>
 * <simpleType name="TargetSubType">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="Unknown"/>
 *     <enumeration value="Light"/>
 *     <enumeration value="Medium"/>
 *     <enumeration value="Heavy"/>
 *     <enumeration value="VeryHeavy"/>
 *     <enumeration value="Position"/>
 *     <enumeration value="Infantry"/>
 *     <enumeration value="ObservationPost"/>
 *     <enumeration value="Patrol"/>
 *     <enumeration value="WorkParty"/>
 *     <enumeration value="Anti-personnel"/>
 *     <enumeration value="LightMissile"/>
 *     <enumeration value="MediumMissile"/>
 *     <enumeration value="HeavyMissile"/>
 *     <enumeration value="Antitank"/>
 *     <enumeration value="Class1"/>
 *     <enumeration value="Class2"/>
 *     <enumeration value="Class3"/>
 *     <enumeration value="Class4"/>
 *     <enumeration value="Class5"/>
 *     <enumeration value="Road"/>
 *     <enumeration value="RoadJunction"/>
 *     <enumeration value="Hill"/>
 *     <enumeration value="Defile"/>
 *     <enumeration value="LandingStrip"/>
 *     <enumeration value="Railroad"/>
 *     <enumeration value="LightWheeled"/>
 *     <enumeration value="HeavyWheeled"/>
 *     <enumeration value="Reconnaissance"/>
 *     <enumeration value="Boats"/>
 *     <enumeration value="Aircraft"/>
 *     <enumeration value="Helicopter"/>
 *     <enumeration value="LightMachineGun"/>
 *     <enumeration value="AntitankGun"/>
 *     <enumeration value="HeavyMachineGun"/>
 *     <enumeration value="RecoillessRifle"/>
 *     <enumeration value="Missile"/>
 *     <enumeration value="ArmoredPersonnelCarrier"/>
 *     <enumeration value="Troops"/>
 *     <enumeration value="TroopsAndVehicles"/>
 *     <enumeration value="MechanizedTroops"/>
 *     <enumeration value="TroopsAndArmor"/>
 *     <enumeration value="Masonry"/>
 *     <enumeration value="Metal"/>
 *     <enumeration value="SpecialPurpose"/>
 *     <enumeration value="FootPontoon"/>
 *     <enumeration value="VehiclePontoon"/>
 *     <enumeration value="Concrete"/>
 *     <enumeration value="Wood"/>
 *     <enumeration value="Steel"/>
 *     <enumeration value="Site"/>
 *     <enumeration value="Raft"/>
 *     <enumeration value="Ferry"/>
 *     <enumeration value="Small"/>
 *     <enumeration value="Battalion"/>
 *     <enumeration value="Regiment"/>
 *     <enumeration value="Division"/>
 *     <enumeration value="Forward"/>
 *     <enumeration value="Radar"/>
 *     <enumeration value="ElectronicWarfare"/>
 *     <enumeration value="Search-light"/>
 *     <enumeration value="Guidance"/>
 *     <enumeration value="Loud-speaker"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TargetSubType", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum TargetSubType {
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Light")
    LIGHT("Light"),
    @XmlEnumValue("Medium")
    MEDIUM("Medium"),
    @XmlEnumValue("Heavy")
    HEAVY("Heavy"),
    @XmlEnumValue("VeryHeavy")
    VERY_HEAVY("VeryHeavy"),
    @XmlEnumValue("Position")
    POSITION("Position"),
    @XmlEnumValue("Infantry")
    INFANTRY("Infantry"),
    @XmlEnumValue("ObservationPost")
    OBSERVATION_POST("ObservationPost"),
    @XmlEnumValue("Patrol")
    PATROL("Patrol"),
    @XmlEnumValue("WorkParty")
    WORK_PARTY("WorkParty"),
    /**
     * The schema literal keeps its hyphen, so value() returns "Anti-personnel" and not the
     * constant name ANTI_PERSONNEL.
     */
    @XmlEnumValue("Anti-personnel")
    ANTI_PERSONNEL("Anti-personnel"),
    @XmlEnumValue("LightMissile")
    LIGHT_MISSILE("LightMissile"),
    @XmlEnumValue("MediumMissile")
    MEDIUM_MISSILE("MediumMissile"),
    @XmlEnumValue("HeavyMissile")
    HEAVY_MISSILE("HeavyMissile"),
    @XmlEnumValue("Antitank")
    ANTITANK("Antitank"),
    /**
     * Digits stay attached in the literal ("Class1"), while the Java name adds an underscore
     * (CLASS_1). Only the literal appears on the wire.
     */
    @XmlEnumValue("Class1")
    CLASS_1("Class1"),
    @XmlEnumValue("Class2")
    CLASS_2("Class2"),
    @XmlEnumValue("Class3")
    CLASS_3("Class3"),
    @XmlEnumValue("Class4")
    CLASS_4("Class4"),
    @XmlEnumValue("Class5")
    CLASS_5("Class5"),
    @XmlEnumValue("Road")
    ROAD("Road"),
    @XmlEnumValue("RoadJunction")
    ROAD_JUNCTION("RoadJunction"),
    @XmlEnumValue("Hill")
    HILL("Hill"),
    @XmlEnumValue("Defile")
    DEFILE("Defile"),
    @XmlEnumValue("LandingStrip")
    LANDING_STRIP("LandingStrip"),
    @XmlEnumValue("Railroad")
    RAILROAD("Railroad"),
    @XmlEnumValue("LightWheeled")
    LIGHT_WHEELED("LightWheeled"),
    @XmlEnumValue("HeavyWheeled")
    HEAVY_WHEELED("HeavyWheeled"),
    @XmlEnumValue("Reconnaissance")
    RECONNAISSANCE("Reconnaissance"),
    @XmlEnumValue("Boats")
    BOATS("Boats"),
    @XmlEnumValue("Aircraft")
    AIRCRAFT("Aircraft"),
    @XmlEnumValue("Helicopter")
    HELICOPTER("Helicopter"),
    @XmlEnumValue("LightMachineGun")
    LIGHT_MACHINE_GUN("LightMachineGun"),
    @XmlEnumValue("AntitankGun")
    ANTITANK_GUN("AntitankGun"),
    @XmlEnumValue("HeavyMachineGun")
    HEAVY_MACHINE_GUN("HeavyMachineGun"),
    @XmlEnumValue("RecoillessRifle")
    RECOILLESS_RIFLE("RecoillessRifle"),
    @XmlEnumValue("Missile")
    MISSILE("Missile"),
    @XmlEnumValue("ArmoredPersonnelCarrier")
    ARMORED_PERSONNEL_CARRIER("ArmoredPersonnelCarrier"),
    @XmlEnumValue("Troops")
    TROOPS("Troops"),
    @XmlEnumValue("TroopsAndVehicles")
    TROOPS_AND_VEHICLES("TroopsAndVehicles"),
    @XmlEnumValue("MechanizedTroops")
    MECHANIZED_TROOPS("MechanizedTroops"),
    @XmlEnumValue("TroopsAndArmor")
    TROOPS_AND_ARMOR("TroopsAndArmor"),
    @XmlEnumValue("Masonry")
    MASONRY("Masonry"),
    @XmlEnumValue("Metal")
    METAL("Metal"),
    @XmlEnumValue("SpecialPurpose")
    SPECIAL_PURPOSE("SpecialPurpose"),
    @XmlEnumValue("FootPontoon")
    FOOT_PONTOON("FootPontoon"),
    @XmlEnumValue("VehiclePontoon")
    VEHICLE_PONTOON("VehiclePontoon"),
    @XmlEnumValue("Concrete")
    CONCRETE("Concrete"),
    @XmlEnumValue("Wood")
    WOOD("Wood"),
    @XmlEnumValue("Steel")
    STEEL("Steel"),
    @XmlEnumValue("Site")
    SITE("Site"),
    @XmlEnumValue("Raft")
    RAFT("Raft"),
    @XmlEnumValue("Ferry")
    FERRY("Ferry"),
    @XmlEnumValue("Small")
    SMALL("Small"),
    @XmlEnumValue("Battalion")
    BATTALION("Battalion"),
    @XmlEnumValue("Regiment")
    REGIMENT("Regiment"),
    @XmlEnumValue("Division")
    DIVISION("Division"),
    @XmlEnumValue("Forward")
    FORWARD("Forward"),
    @XmlEnumValue("Radar")
    RADAR("Radar"),
    @XmlEnumValue("ElectronicWarfare")
    ELECTRONIC_WARFARE("ElectronicWarfare"),
    /**
     * As with "Anti-personnel", these hyphenated literals ("Search-light", "Loud-speaker") must be
     * passed to fromValue() exactly, hyphen included.
     */
    @XmlEnumValue("Search-light")
    SEARCH_LIGHT("Search-light"),
    @XmlEnumValue("Guidance")
    GUIDANCE("Guidance"),
    @XmlEnumValue("Loud-speaker")
    LOUD_SPEAKER("Loud-speaker");
    /**
     * Holds the exact schema literal for this constant and is never null, since every constant
     * passes a string literal.
     */
    private final String value;

    TargetSubType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order and returns the one whose literal equals v. The
     * match is exact and case-sensitive with no trimming, so "light" or " Light" throws.
     */
    public static TargetSubType fromValue(String v) {
        for (TargetSubType c : TargetSubType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Also reached for null, because no literal equals null. The exception message is the
        // rejected input, which is null in that case.
        throw new IllegalArgumentException(v);
    }

}
