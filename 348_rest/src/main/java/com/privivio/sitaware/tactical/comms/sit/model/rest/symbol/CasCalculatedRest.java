/*
 * Groups the values a CasRest keeps in its calculatedValues field: a heading, a mandatory attack
 * heading, the closest friendly (a FacFriendlyRest) and an egress string. It extends no model
 * class and has no type annotation, so it is read and written as a plain object; unknown JSON
 * properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CasCalculatedRest {

  public HeadingRest heading;
  public FacMandatoryAttackHeadingRest mandatoryAttackHeading;
  public FacFriendlyRest closestFriendly;
  public String egress;

  public HeadingRest getHeading() {
    return heading;
  }

  public void setHeading(HeadingRest heading) {
    this.heading = heading;
  }

  public FacMandatoryAttackHeadingRest getMandatoryAttackHeading() {
    return mandatoryAttackHeading;
  }

  public void setMandatoryAttackHeading(FacMandatoryAttackHeadingRest mandatoryAttackHeading) {
    this.mandatoryAttackHeading = mandatoryAttackHeading;
  }

  public FacFriendlyRest getClosestFriendly() {
    return closestFriendly;
  }

  public void setClosestFriendly(FacFriendlyRest closestFriendly) {
    this.closestFriendly = closestFriendly;
  }

  public String getEgress() {
    return egress;
  }

  public void setEgress(String egress) {
    this.egress = egress;
  }
}
