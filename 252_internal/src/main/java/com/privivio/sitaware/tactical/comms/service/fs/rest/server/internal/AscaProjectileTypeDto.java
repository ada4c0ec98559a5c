/*
 * Lists the projectile and rocket kinds accepted in JSON, each constant carrying the exact string
 * used on the wire. Jackson writes a constant through toString, which returns that string. It
 * reads one through fromValue, which scans all constants for an exact, case-sensitive match and
 * throws IllegalArgumentException if none matches. fromString runs the same scan for callers
 * outside Jackson. Lookup is by the string, not by the constant name, so changing a string changes
 * the wire format even if the constant keeps its name.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

/**
 * Gets or Sets AscaProjectileTypeDto
 */
public enum AscaProjectileTypeDto {
  
  /**
   * Constant names and wire strings often differ in case, e.g. HIGHEXPLOSIVEPROJECTILE against
   * "HighExplosiveProjectile". Enum.valueOf on a wire string would therefore throw; use fromValue
   * or fromString instead.
   */
  HIGHEXPLOSIVEPROJECTILE("HighExplosiveProjectile"),
  
  IMPROVEDHIGHEXPLOSIVEPROJECTILE("ImprovedHighExplosiveProjectile"),
  
  DUALPURPOSEICMPROJECTILE("DualPurposeICMProjectile"),
  
  DUALPURPOSEICMWITHSELFDESTRUCTCAPABILITYPROJECTILE("DualPurposeICMWithSelfDestructCapabilityProjectile"),
  
  ANTIPERSONNELICMPROJECTILE("AntiPersonnelICMProjectile"),
  
  ANTIPERSONNELICMWITHSELFDESTRUCTCAPABILITYPROJECTILE("AntiPersonnelICMWithSelfDestructCapabilityProjectile"),
  
  PRECISIONANTITANKPROJECTILE("PrecisionAntiTankProjectile"),
  
  SMARTLOITERINGPROJECTILE("SMARTLoiteringProjectile"),
  
  SMARTPRECISIONPROJECTILE("SMARTPrecisionProjectile"),
  
  MARKERPROJECTILE("MarkerProjectile"),
  
  ILLUMINATIONPROJECTILE("IlluminationProjectile"),
  
  INFRAREDILLUMINATIONPROJECTILE("InfraRedIlluminationProjectile"),
  
  SMOKEPROJECTILE("SmokeProjectile"),
  
  WHITEPHOSPHORUSPROJECTILE("WhitePhosphorusProjectile"),
  
  REDPHOSPHORUSPROJECTILE("RedPhosphorusProjectile"),
  
  SMOKEINFRAREDPROJECTILE("SmokeInfraredProjectile"),
  
  INERTPROJECTILE("InertProjectile"),
  
  EXERCISEPROJECTILE("ExerciseProjectile"),
  
  ANTIMATERIALMINEPROJECTILEWITHLONGDURATION("AntiMaterialMineProjectileWithLongDuration"),
  
  ANTIMATERIALMINEPROJECTILEWITHSHORTDURATION("AntiMaterialMineProjectileWithShortDuration"),
  
  ANTIPERSONNELMINEPROJECTILEWITHLONGDURATION("AntiPersonnelMineProjectileWithLongDuration"),
  
  ANTIPERSONNELMINEPROJECTILEWITHSHORTDURATION("AntiPersonnelMineProjectileWithShortDuration"),
  
  HEM77ROCKET("HEM77Rocket"),
  
  ATACMS_HE_APAM("ATACMS_HE_APAM"),
  
  GUIDED_MLRS_DPICM("Guided_MLRS_DPICM"),
  
  US_REDUCED_RANGE_PRACTICE_ROCKET("US_Reduced_Range_Practice_Rocket"),
  
  ATACMS_HE_UNITARY("ATACMS_HE_Unitary"),
  
  UK_REDUCED_RANGE_PRACTICE_ROCKET("UK_Reduced_Range_Practice_Rocket"),
  
  /**
   * Wire strings further down keep underscores and mixed case, as in "EXTENDED_Range_Rocket", and
   * must be matched exactly as written.
   */
  EXTENDED_RANGE_ROCKET("EXTENDED_Range_Rocket"),
  
  DEU_REDUCED_RANGE_PRACTICE_ROCKET("DEU_Reduced_Range_Practice_Rocket"),
  
  ATACMS_BLOCK_1A_APAM("ATACMS_Block_1A_APAM"),
  
  ATACMS_US_FOREIGN_MILITARY_SALES("ATACMS_US_FOREIGN_MILITARY_SALES"),
  
  ASSIGNED_US_FMS("ASSIGNED_US_FMS"),
  
  JER_UNASSIGNED("JER_Unassigned"),
  
  AREA_DENIAL_MUNITION_ADM("AREA_DENIAL_MUNITION_ADM"),
  
  FR_REDUCED_RANGE_PRACTICE_ROCKET("FR_Reduced_Range_Practice_Rocket"),
  
  AT_II("AT_II"),
  
  JMU_UNASSIGNED("JMU_Unassigned"),
  
  JNB_UNASSIGNED("JNB_Unassigned"),
  
  GERMAN_CAMOUFLAGE_ROCKET_SMOKE("GERMAN_CAMOUFLAGE_Rocket_SMOKE"),
  
  SHORT_RANGE_BALL_FRAGMENTED_HIGH_EXPLOSIVE_SAKARA("SHORT_Range_BALL_FRAGMENTED_High_Explosive_SAKARA"),
  
  LONG_RANGE_BALL_FRAGMENTED_HIGH_EXPLOSIVE_SAKARA("LONG_Range_BALL_FRAGMENTED_High_Explosive_SAKARA"),
  
  SHORT_RANGE_HIGH_EXPLOSIVE_SAKARA("SHORT_Range_High_Explosive_SAKARA"),
  
  LONG_RANGE_HIGH_EXPLOSIVE_SAKARA("LONG_Range_High_Explosive_SAKARA"),
  
  JTA_UNASSIGNED("JTA_Unassigned"),
  
  SADARM_ROCKET("SADARM_Rocket"),
  
  ATACMS_BLOCK_II_BAT("ATACMS_Block_II_BAT"),
  
  MLRS_SMART_TACTICAL_ROCKET_MSTAR("MLRS_SMART_TACTICAL_Rocket_MSTAR"),
  
  ATACMS_BLOCK_IB("ATACMS_Block_IB"),
  
  ATACMS_BLOCK_III_PENETRATOR("ATACMS_Block_III_PENETRATOR"),
  
  ATACMS_UNITARY_UPIP("ATACMS_Unitary_UPIP"),
  
  GUIDED_MLRS_ALTERNATIVE_WARHEAD("Guided_MLRS_ALTERNATIVE_WARHEAD"),
  
  GUIDED_MLRS_HIGH_EXPLOSIVE_UNITARY("Guided_MLRS_High_Explosive_Unitary"),
  
  ATACMS_HE_W_TACMS_2000_ELECTRONICS_M57("ATACMS_HE_W_TACMS_2000_ELECTRONICS_M57"),
  
  JTL_UNASSIGNED("JTL_Unassigned"),
  
  JTM_UNASSIGNED("JTM_Unassigned"),
  
  EXTENDED_RANGE_ROCKET_EXACTING_WIDGET("EXTENDED_Range_Rocket_EXACTING_WIDGET");

  /**
   * Set once in the constructor from each constant's literal. Every declared constant passes a
   * non-null string.
   */
  private String value;

  AscaProjectileTypeDto(String value) {
    this.value = value;
  }

  /**
   * Scans values() in declaration order. Input that differs only in case, e.g. "smokeprojectile",
   * finds no match and throws. A null argument never equals any constant's string, so it throws as
   * well.
   */
  public static AscaProjectileTypeDto fromString(String s) {
    for (AscaProjectileTypeDto b : AscaProjectileTypeDto.values()) {
      // using Objects.toString() to be safe if the constant's value is null
      if (Objects.toString(b.value).equals(s)) {
        return b;
      }
    }
    // The message includes the rejected input, e.g. Unexpected string value 'Smoke'.
    throw new IllegalArgumentException("Unexpected string value '" + s + "'");
  }

  @Override
  @JsonValue
  public String toString() {
    // Marked JsonValue, so serialisation writes the wire string: SMOKEPROJECTILE becomes
    // "SmokeProjectile", not the constant name.
    return String.valueOf(value);
  }

  @JsonCreator
  public static AscaProjectileTypeDto fromValue(String value) {
    for (AscaProjectileTypeDto b : AscaProjectileTypeDto.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}
