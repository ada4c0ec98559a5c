/*
 * Extends the installation symbol model with two airfield text fields, each read and written
 * through plain accessors; JSON properties with no matching member are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Symbol model representing an airfield.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AirfieldRest extends InstallationRest {

    /**
     * Kept as free text; nothing here checks its format.
     */
    public String icaoCode;
    public String airfieldMainUseCategory;

  public String getIcaoCode() {
    return icaoCode;
  }

  public void setIcaoCode(String icaoCode) {
    this.icaoCode = icaoCode;
  }

  public String getAirfieldMainUseCategory() {
    return airfieldMainUseCategory;
  }

  public void setAirfieldMainUseCategory(String airfieldMainUseCategory) {
    this.airfieldMainUseCategory = airfieldMainUseCategory;
  }
}
