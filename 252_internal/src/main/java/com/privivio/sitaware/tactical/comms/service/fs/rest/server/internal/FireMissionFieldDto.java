/*
 * Lists the fire mission field names, each constant carrying the camelCase string used on the
 * wire. Jackson writes a constant as that string through toString and reads it back through
 * fromValue, while fromString performs the same lookup for other callers. Both lookups scan the
 * constants in declaration order, match case-sensitively, and throw IllegalArgumentException when
 * nothing matches.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

/**
 * Names of fire mission fields.
 */
public enum FireMissionFieldDto {
  
  ID("id"),
  
  SEQUENCENUMBERPREFIX("sequenceNumberPrefix"),
  
  SEQUENCENUMBER("sequenceNumber"),
  
  LASTMODIFIED("lastModified"),
  
  LASTMODIFIEDBY("lastModifiedBy"),
  
  FORWARDOBSERVER("forwardObserver"),
  
  JOINTFIRECELL("jointFireCell"),
  
  TARGETID("targetId"),
  
  TARGETSHAPE("targetShape"),
  
  TARGETLENGTH("targetLength"),
  
  TARGETWIDTH("targetWidth"),
  
  TARGETAZIMUTH("targetAzimuth"),
  
  TARGETACCURACY("targetAccuracy"),
  
  TARGETTYPE("targetType"),
  
  TARGETSUBTYPE("targetSubType"),
  
  TARGETDEGREEOFPROTECTION("targetDegreeOfProtection"),
  
  TARGETDESCRIPTION("targetDescription"),
  
  STATE("state"),
  
  FORWARDOBSERVERDIRECTION("forwardObserverDirection"),
  
  FORWARDOBSERVERDISTANCE("forwardObserverDistance"),
  
  TRAJECTORY("trajectory"),
  
  APPROVER("approver"),
  
  MIXEDFIRE("mixedFire"),
  
  DISTRIBUTION("distribution"),
  
  METHODOFCONTROL("methodOfControl"),
  
  ADJUSTBEFOREFIREFOREFFECT("adjustBeforeFireForEffect"),
  
  ISPLANNED("isPlanned"),
  
  CLEARANCEOFFIRE("clearanceOfFire"),
  
  NUMBEROFGUNS("numberOfGuns"),
  
  PREPARATIONREQUIREMENT("preparationRequirement"),
  
  COMMENT("comment"),
  
  PRIORITY("priority"),
  
  DANGERCLOSE("dangerClose"),
  
  DETONATIONHEIGHT("detonationHeight"),
  
  REJECTREASON("rejectReason"),
  
  FIRECOUNT("fireCount"),
  
  FMRESPONSIBLE("fmResponsible"),
  
  FIRSTAMMOTOGUN("firstAmmoToGun"),
  
  SECONDAMMOTOGUN("secondAmmoToGun"),
  
  FIRSTFOAMMOFIELDS("firstFoAmmoFields"),
  
  SECONDFOAMMOFIELDS("secondFoAmmoFields"),
  
  WEAPONTYPE("weaponType"),
  
  ASCASTATUS("ascaStatus"),
  
  SAFESPLINTERDISTANCE("safeSplinterDistance"),
  
  CUSTOMATTRIBUTES("customAttributes"),
  
  TARGETALTITUDE("targetAltitude");

  /**
   * Set once by the constructor. Every constant's string is distinct, so the first match a lookup
   * finds is the only one.
   */
  private String value;

  FireMissionFieldDto(String value) {
    this.value = value;
  }

  /**
   * Example: fromString("targetSubType") returns TARGETSUBTYPE, while "TARGETSUBTYPE" or null
   * falls through the loop and reaches the exception.
   */
  public static FireMissionFieldDto fromString(String s) {
    for (FireMissionFieldDto b : FireMissionFieldDto.values()) {
      if (Objects.toString(b.value).equals(s)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected string value '" + s + "'");
  }

  @Override
  @JsonValue
  public String toString() {
    // The returned text is the JSON form of the constant, e.g. TARGETSUBTYPE is written as
    // targetSubType.
    return String.valueOf(value);
  }

  @JsonCreator
  public static FireMissionFieldDto fromValue(String value) {
    for (FireMissionFieldDto b : FireMissionFieldDto.values()) {
      // equals is called on the constant's own value, so a null argument never matches and ends in
      // the exception below rather than a NullPointerException.
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}
