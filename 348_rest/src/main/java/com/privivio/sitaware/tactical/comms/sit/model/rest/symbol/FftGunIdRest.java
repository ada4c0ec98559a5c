/*
 * A GunIdRest holding a numeric gunId; as a primitive long it reads 0 when never set.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FftGunIdRest extends GunIdRest {

  public long gunId;

  public long getGunId() {
    return gunId;
  }

  public void setGunId(long gunId) {
    this.gunId = gunId;
  }
}
