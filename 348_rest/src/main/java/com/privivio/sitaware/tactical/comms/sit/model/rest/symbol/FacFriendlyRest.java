/*
 * Describes a friendly position as used for closestFriendly in CasCalculatedRest: a point, how it
 * is marked, a cardinal heading and a distance. Plain holder with no superclass or type property;
 * unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.PointRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacFriendlyRest {

  public PointRest position;
  public String positionMarkedBy;
  public String cardinalHeading;
  /**
   * Nullable Double; no sign or range check is made.
   */
  public Double distanceInMeters;

  public PointRest getPosition() {
    return position;
  }

  public void setPosition(PointRest position) {
    this.position = position;
  }

  public String getPositionMarkedBy() {
    return positionMarkedBy;
  }

  public void setPositionMarkedBy(String positionMarkedBy) {
    this.positionMarkedBy = positionMarkedBy;
  }

  public String getCardinalHeading() {
    return cardinalHeading;
  }

  public void setCardinalHeading(String cardinalHeading) {
    this.cardinalHeading = cardinalHeading;
  }

  public Double getDistanceInMeters() {
    return distanceInMeters;
  }

  public void setDistanceInMeters(Double distanceInMeters) {
    this.distanceInMeters = distanceInMeters;
  }
}
