/*
 * Lists the projectile and rocket types allowed by the schema as a JAXB-bound enum. JAXB maps each
 * constant to and from its XML string: through @XmlEnumValue where one is given, and otherwise
 * through the constant name. value() returns the string stored in each constant, and fromValue
 * turns such a string back into the constant. Declaration order decides the order of values() and
 * therefore the scan order in fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AscaProjectileType", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum AscaProjectileType {

    /**
     * The XML string and the Java constant name differ in spelling and case, for example
     * "HighExplosiveProjectile" against HIGH_EXPLOSIVE_PROJECTILE, so the annotation is what JAXB
     * uses to map between them.
     */
    @XmlEnumValue("HighExplosiveProjectile")
    HIGH_EXPLOSIVE_PROJECTILE("HighExplosiveProjectile"),
    @XmlEnumValue("ImprovedHighExplosiveProjectile")
    IMPROVED_HIGH_EXPLOSIVE_PROJECTILE("ImprovedHighExplosiveProjectile"),
    @XmlEnumValue("DualPurposeICMProjectile")
    DUAL_PURPOSE_ICM_PROJECTILE("DualPurposeICMProjectile"),
    @XmlEnumValue("DualPurposeICMWithSelfDestructCapabilityProjectile")
    DUAL_PURPOSE_ICM_WITH_SELF_DESTRUCT_CAPABILITY_PROJECTILE("DualPurposeICMWithSelfDestructCapabilityProjectile"),
    @XmlEnumValue("AntiPersonnelICMProjectile")
    ANTI_PERSONNEL_ICM_PROJECTILE("AntiPersonnelICMProjectile"),
    @XmlEnumValue("AntiPersonnelICMWithSelfDestructCapabilityProjectile")
    ANTI_PERSONNEL_ICM_WITH_SELF_DESTRUCT_CAPABILITY_PROJECTILE(
        "AntiPersonnelICMWithSelfDestructCapabilityProjectile"),
    @XmlEnumValue("PrecisionAntiTankProjectile")
    PRECISION_ANTI_TANK_PROJECTILE("PrecisionAntiTankProjectile"),
    @XmlEnumValue("SMARTLoiteringProjectile")
    SMART_LOITERING_PROJECTILE("SMARTLoiteringProjectile"),
    @XmlEnumValue("SMARTPrecisionProjectile")
    SMART_PRECISION_PROJECTILE("SMARTPrecisionProjectile"),
    @XmlEnumValue("MarkerProjectile")
    MARKER_PROJECTILE("MarkerProjectile"),
    @XmlEnumValue("IlluminationProjectile")
    ILLUMINATION_PROJECTILE("IlluminationProjectile"),
    @XmlEnumValue("InfraRedIlluminationProjectile")
    INFRA_RED_ILLUMINATION_PROJECTILE("InfraRedIlluminationProjectile"),
    @XmlEnumValue("SmokeProjectile")
    SMOKE_PROJECTILE("SmokeProjectile"),
    @XmlEnumValue("WhitePhosphorusProjectile")
    WHITE_PHOSPHORUS_PROJECTILE("WhitePhosphorusProjectile"),
    @XmlEnumValue("RedPhosphorusProjectile")
    RED_PHOSPHORUS_PROJECTILE("RedPhosphorusProjectile"),
    @XmlEnumValue("SmokeInfraredProjectile")
    SMOKE_INFRARED_PROJECTILE("SmokeInfraredProjectile"),
    @XmlEnumValue("InertProjectile")
    INERT_PROJECTILE("InertProjectile"),
    @XmlEnumValue("ExerciseProjectile")
    EXERCISE_PROJECTILE("ExerciseProjectile"),
    @XmlEnumValue("AntiMaterialMineProjectileWithLongDuration")
    ANTI_MATERIAL_MINE_PROJECTILE_WITH_LONG_DURATION("AntiMaterialMineProjectileWithLongDuration"),
    @XmlEnumValue("AntiMaterialMineProjectileWithShortDuration")
    ANTI_MATERIAL_MINE_PROJECTILE_WITH_SHORT_DURATION("AntiMaterialMineProjectileWithShortDuration"),
    @XmlEnumValue("AntiPersonnelMineProjectileWithLongDuration")
    ANTI_PERSONNEL_MINE_PROJECTILE_WITH_LONG_DURATION("AntiPersonnelMineProjectileWithLongDuration"),
    @XmlEnumValue("AntiPersonnelMineProjectileWithShortDuration")
    ANTI_PERSONNEL_MINE_PROJECTILE_WITH_SHORT_DURATION("AntiPersonnelMineProjectileWithShortDuration"),
    /**
     * The constant name splits the number ("HEM_77") but the XML text does not ("HEM77"); renaming
     * either side would break the mapping or the code that refers to it.
     */
    @XmlEnumValue("HEM77Rocket")
    HEM_77_ROCKET("HEM77Rocket"),
    ATACMS_HE_APAM("ATACMS_HE_APAM"),
    @XmlEnumValue("Guided_MLRS_DPICM")
    GUIDED_MLRS_DPICM("Guided_MLRS_DPICM"),
    @XmlEnumValue("US_Reduced_Range_Practice_Rocket")
    US_REDUCED_RANGE_PRACTICE_ROCKET("US_Reduced_Range_Practice_Rocket"),
    @XmlEnumValue("ATACMS_HE_Unitary")
    ATACMS_HE_UNITARY("ATACMS_HE_Unitary"),
    @XmlEnumValue("UK_Reduced_Range_Practice_Rocket")
    UK_REDUCED_RANGE_PRACTICE_ROCKET("UK_Reduced_Range_Practice_Rocket"),
    /**
     * The XML string mixes upper- and lower-case parts; fromValue is case-sensitive, so the exact
     * text "EXTENDED_Range_Rocket" is required.
     */
    @XmlEnumValue("EXTENDED_Range_Rocket")
    EXTENDED_RANGE_ROCKET("EXTENDED_Range_Rocket"),
    @XmlEnumValue("DEU_Reduced_Range_Practice_Rocket")
    DEU_REDUCED_RANGE_PRACTICE_ROCKET("DEU_Reduced_Range_Practice_Rocket"),
    /**
     * The constant name ATACMS_BLOCK_1_A_APAM differs from its XML text "ATACMS_Block_1A_APAM";
     * only the annotation links them.
     */
    @XmlEnumValue("ATACMS_Block_1A_APAM")
    ATACMS_BLOCK_1_A_APAM("ATACMS_Block_1A_APAM"),
    /**
     * Unannotated, so JAXB uses the constant name, which is identical to the stored string.
     */
    ATACMS_US_FOREIGN_MILITARY_SALES("ATACMS_US_FOREIGN_MILITARY_SALES"),
    /**
     * Unannotated like the constant above; the name and the stored string are the same text.
     */
    ASSIGNED_US_FMS("ASSIGNED_US_FMS"),
    @XmlEnumValue("JER_Unassigned")
    JER_UNASSIGNED("JER_Unassigned"),
    /**
     * Unannotated; JAXB and fromValue both use "AREA_DENIAL_MUNITION_ADM".
     */
    AREA_DENIAL_MUNITION_ADM("AREA_DENIAL_MUNITION_ADM"),
    @XmlEnumValue("FR_Reduced_Range_Practice_Rocket")
    FR_REDUCED_RANGE_PRACTICE_ROCKET("FR_Reduced_Range_Practice_Rocket"),
    /**
     * Unannotated; the XML text is the constant name "AT_II".
     */
    AT_II("AT_II"),
    @XmlEnumValue("JMU_Unassigned")
    JMU_UNASSIGNED("JMU_Unassigned"),
    @XmlEnumValue("JNB_Unassigned")
    JNB_UNASSIGNED("JNB_Unassigned"),
    @XmlEnumValue("GERMAN_CAMOUFLAGE_Rocket_SMOKE")
    GERMAN_CAMOUFLAGE_ROCKET_SMOKE("GERMAN_CAMOUFLAGE_Rocket_SMOKE"),
    @XmlEnumValue("SHORT_Range_BALL_FRAGMENTED_High_Explosive_SAKARA")
    SHORT_RANGE_BALL_FRAGMENTED_HIGH_EXPLOSIVE_SAKARA("SHORT_Range_BALL_FRAGMENTED_High_Explosive_SAKARA"),
    @XmlEnumValue("LONG_Range_BALL_FRAGMENTED_High_Explosive_SAKARA")
    LONG_RANGE_BALL_FRAGMENTED_HIGH_EXPLOSIVE_SAKARA("LONG_Range_BALL_FRAGMENTED_High_Explosive_SAKARA"),
    @XmlEnumValue("SHORT_Range_High_Explosive_SAKARA")
    SHORT_RANGE_HIGH_EXPLOSIVE_SAKARA("SHORT_Range_High_Explosive_SAKARA"),
    @XmlEnumValue("LONG_Range_High_Explosive_SAKARA")
    LONG_RANGE_HIGH_EXPLOSIVE_SAKARA("LONG_Range_High_Explosive_SAKARA"),
    @XmlEnumValue("JTA_Unassigned")
    JTA_UNASSIGNED("JTA_Unassigned"),
    @XmlEnumValue("SADARM_Rocket")
    SADARM_ROCKET("SADARM_Rocket"),
    @XmlEnumValue("ATACMS_Block_II_BAT")
    ATACMS_BLOCK_II_BAT("ATACMS_Block_II_BAT"),
    @XmlEnumValue("MLRS_SMART_TACTICAL_Rocket_MSTAR")
    MLRS_SMART_TACTICAL_ROCKET_MSTAR("MLRS_SMART_TACTICAL_Rocket_MSTAR"),
    @XmlEnumValue("ATACMS_Block_IB")
    ATACMS_BLOCK_IB("ATACMS_Block_IB"),
    @XmlEnumValue("ATACMS_Block_III_PENETRATOR")
    ATACMS_BLOCK_III_PENETRATOR("ATACMS_Block_III_PENETRATOR"),
    @XmlEnumValue("ATACMS_Unitary_UPIP")
    ATACMS_UNITARY_UPIP("ATACMS_Unitary_UPIP"),
    @XmlEnumValue("Guided_MLRS_ALTERNATIVE_WARHEAD")
    GUIDED_MLRS_ALTERNATIVE_WARHEAD("Guided_MLRS_ALTERNATIVE_WARHEAD"),
    @XmlEnumValue("Guided_MLRS_High_Explosive_Unitary")
    GUIDED_MLRS_HIGH_EXPLOSIVE_UNITARY("Guided_MLRS_High_Explosive_Unitary"),
    /**
     * The constant name adds an underscore before 57 ("M_57") that the XML text "M57" does not
     * have.
     */
    @XmlEnumValue("ATACMS_HE_W_TACMS_2000_ELECTRONICS_M57")
    ATACMS_HE_W_TACMS_2000_ELECTRONICS_M_57("ATACMS_HE_W_TACMS_2000_ELECTRONICS_M57"),
    @XmlEnumValue("JTL_Unassigned")
    JTL_UNASSIGNED("JTL_Unassigned"),
    @XmlEnumValue("JTM_Unassigned")
    JTM_UNASSIGNED("JTM_Unassigned"),
    @XmlEnumValue("EXTENDED_Range_Rocket_EXACTING_WIDGET")
    EXTENDED_RANGE_ROCKET_EXACTING_WIDGET("EXTENDED_Range_Rocket_EXACTING_WIDGET");
    /**
     * The string written to and read from XML; fromValue compares against this, not against
     * name().
     */
    private final String value;

    /**
     * Each constant stores its string once, when the enum class is initialized.
     */
    AscaProjectileType(String v) {
        value = v;
    }

    /**
     * Returns the schema string, which for many constants differs from name(), for example
     * "HEM77Rocket" for HEM_77_ROCKET.
     */
    public String value() {
        return value;
    }

    /**
     * A linear, case-sensitive scan over all constants; "SmokeProjectile" returns
     * SMOKE_PROJECTILE, while an unknown string or null matches nothing and falls through to the
     * exception.
     */
    public static AscaProjectileType fromValue(String v) {
        for (AscaProjectileType c: AscaProjectileType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Thrown with the input text as the message, including a null input.
        throw new IllegalArgumentException(v);
    }

}
