/*
 * Describes one Cas entry as a subtype of FacSymbolWithIDRest, so its JSON carries the type name
 * "Cas" and the inherited xmlId. It ties a FacTargetRest and a FacInitialPointRest to ingress and
 * egress points, a list of advanced entries, a weapon type and a CasCalculatedRest, plus
 * activation, call sign, state and description fields. All members are plain read/write
 * properties; unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.PointRest;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CasRest extends FacSymbolWithIDRest {

  /**
   * FacTargetRest itself holds a List of CasRest, so the two types nest inside each other in JSON.
   */
  public FacTargetRest target;
  public FacInitialPointRest initialPoint;
  public PointRest egressPoint;
  public PointRest ingressPoint;
  /**
   * Stored as given, with no copy and no empty default, so it may be null.
   */
  public List<CasAdvancedRest> advanced;
  public WeaponTypeRest associatedWeaponType;
  public CasCalculatedRest calculatedValues;
  /**
   * Boolean wrapper: null means not sent, separate from false.
   */
  public Boolean activated;
  public String callSigns;
  public String state;
  public String description;

  public FacTargetRest getTarget() {
    return target;
  }

  public void setTarget(FacTargetRest target) {
    this.target = target;
  }

  public FacInitialPointRest getInitialPoint() {
    return initialPoint;
  }

  public void setInitialPoint(FacInitialPointRest initialPoint) {
    this.initialPoint = initialPoint;
  }

  public PointRest getEgressPoint() {
    return egressPoint;
  }

  public void setEgressPoint(PointRest egressPoint) {
    this.egressPoint = egressPoint;
  }

  public PointRest getIngressPoint() {
    return ingressPoint;
  }

  public void setIngressPoint(PointRest ingressPoint) {
    this.ingressPoint = ingressPoint;
  }

  public List<CasAdvancedRest> getAdvanced() {
    return advanced;
  }

  public void setAdvanced(List<CasAdvancedRest> advanced) {
    this.advanced = advanced;
  }

  public WeaponTypeRest getAssociatedWeaponType() {
    return associatedWeaponType;
  }

  public void setAssociatedWeaponType(WeaponTypeRest associatedWeaponType) {
    this.associatedWeaponType = associatedWeaponType;
  }

  public CasCalculatedRest getCalculatedValues() {
    return calculatedValues;
  }

  public void setCalculatedValues(CasCalculatedRest calculatedValues) {
    this.calculatedValues = calculatedValues;
  }

  public Boolean getActivated() {
    return activated;
  }

  public void setActivated(Boolean activated) {
    this.activated = activated;
  }

  public String getCallSigns() {
    return callSigns;
  }

  public void setCallSigns(String callSigns) {
    this.callSigns = callSigns;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
