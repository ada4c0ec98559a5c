/*
 * Maps each target sub-type constant to its exact wire string, which Jackson writes through
 * toString and reads back through fromValue. fromString does the same lookup for callers outside
 * JSON binding. Both lookups scan all constants in declaration order and are case-sensitive.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

/**
 * Gets or Sets targetSubType
 */
public enum TargetSubTypeDto {
  
  UNKNOWN("Unknown"),
  
  LIGHT("Light"),
  
  MEDIUM("Medium"),
  
  HEAVY("Heavy"),
  
  VERYHEAVY("VeryHeavy"),
  
  POSITION("Position"),
  
  INFANTRY("Infantry"),
  
  OBSERVATIONPOST("ObservationPost"),
  
  PATROL("Patrol"),
  
  WORKPARTY("WorkParty"),
  
  /**
   * The wire string keeps the hyphen, so ANTI_PERSONNEL is written as "Anti-personnel" and only
   * that exact spelling reads back to it.
   */
  ANTI_PERSONNEL("Anti-personnel"),
  
  LIGHTMISSILE("LightMissile"),
  
  MEDIUMMISSILE("MediumMissile"),
  
  HEAVYMISSILE("HeavyMissile"),
  
  ANTITANK("Antitank"),
  
  CLASS1("Class1"),
  
  CLASS2("Class2"),
  
  CLASS3("Class3"),
  
  CLASS4("Class4"),
  
  CLASS5("Class5"),
  
  ROAD("Road"),
  
  ROADJUNCTION("RoadJunction"),
  
  HILL("Hill"),
  
  DEFILE("Defile"),
  
  LANDINGSTRIP("LandingStrip"),
  
  RAILROAD("Railroad"),
  
  LIGHTWHEELED("LightWheeled"),
  
  HEAVYWHEELED("HeavyWheeled"),
  
  RECONNAISSANCE("Reconnaissance"),
  
  BOATS("Boats"),
  
  AIRCRAFT("Aircraft"),
  
  HELICOPTER("Helicopter"),
  
  LIGHTMACHINEGUN("LightMachineGun"),
  
  ANTITANKGUN("AntitankGun"),
  
  HEAVYMACHINEGUN("HeavyMachineGun"),
  
  RECOILLESSRIFLE("RecoillessRifle"),
  
  MISSILE("Missile"),
  
  ARMOREDPERSONNELCARRIER("ArmoredPersonnelCarrier"),
  
  TROOPS("Troops"),
  
  TROOPSANDVEHICLES("TroopsAndVehicles"),
  
  MECHANIZEDTROOPS("MechanizedTroops"),
  
  TROOPSANDARMOR("TroopsAndArmor"),
  
  MASONRY("Masonry"),
  
  METAL("Metal"),
  
  SPECIALPURPOSE("SpecialPurpose"),
  
  FOOTPONTOON("FootPontoon"),
  
  VEHICLEPONTOON("VehiclePontoon"),
  
  CONCRETE("Concrete"),
  
  WOOD("Wood"),
  
  STEEL("Steel"),
  
  SITE("Site"),
  
  RAFT("Raft"),
  
  FERRY("Ferry"),
  
  SMALL("Small"),
  
  BATTALION("Battalion"),
  
  REGIMENT("Regiment"),
  
  DIVISION("Division"),
  
  FORWARD("Forward"),
  
  RADAR("Radar"),
  
  ELECTRONICWARFARE("ElectronicWarfare"),
  
  SEARCH_LIGHT("Search-light"),
  
  GUIDANCE("Guidance"),
  
  LOUD_SPEAKER("Loud-speaker");

  /**
   * Set once by the constructor; every constant's string is distinct, so a lookup matches at most
   * one constant.
   */
  private String value;

  TargetSubTypeDto(String value) {
    this.value = value;
  }

  /**
   * Matches the whole string exactly, so "Light" yields LIGHT while "light" or " Light" fall
   * through to the exception; a null argument matches no constant and also throws.
   */
  public static TargetSubTypeDto fromString(String s) {
     for (TargetSubTypeDto b : TargetSubTypeDto.values()) {
       // Objects.toString() keeps a null constant value from throwing
       if (java.util.Objects.toString(b.value).equals(s)) {
         return b;
       }
     }
     throw new IllegalArgumentException("Unexpected string value '" + s + "'");
  }

  @Override
  @JsonValue
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Jackson calls this during deserialization, so a JSON string outside the list fails the read
   * with the IllegalArgumentException below instead of producing a constant.
   */
  @JsonCreator
  public static TargetSubTypeDto fromValue(String value) {
    for (TargetSubTypeDto b : TargetSubTypeDto.values()) {
      // equals is called on the constant's string, not on the argument, so a null argument is
      // false for every constant and ends in the exception rather than a NullPointerException.
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}
