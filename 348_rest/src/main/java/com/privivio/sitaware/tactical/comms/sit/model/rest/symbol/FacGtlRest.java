/*
 * A FacSymbolWithIDRest subtype, written with the type name "FacGtl", that adds a text
 * description, a heading and a maximum height. Unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacGtlRest extends FacSymbolWithIDRest{

  public String description;
  /**
   * Plain Double here, unlike the HeadingRest object CasCalculatedRest uses for its heading.
   */
  public Double heading;
  public Double maxHeight;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Double getHeading() {
    return heading;
  }

  public void setHeading(Double heading) {
    this.heading = heading;
  }

  public Double getMaxHeight() {
    return maxHeight;
  }

  public void setMaxHeight(Double maxHeight) {
    this.maxHeight = maxHeight;
  }

}
