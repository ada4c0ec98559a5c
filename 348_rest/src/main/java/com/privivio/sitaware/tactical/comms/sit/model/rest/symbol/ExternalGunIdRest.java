/*
 * A GunIdRest whose gun identifier is text; FftGunIdRest uses the same property name with a long
 * instead.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalGunIdRest extends GunIdRest {

  public String gunId;

  public String getGunId() {
    return gunId;
  }

  public void setGunId(String gunId) {
    this.gunId = gunId;
  }
}
