/*
 * Holds a line given by a start point and an endpoint, on top of the extension and extra bytes
 * passed to LocationRest; unknown JSON properties are skipped.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TwoPointLineRest
    extends LocationRest
{

  public PointRest endpoint;
  public PointRest startPoint;

  public TwoPointLineRest() { }

  /**
   * Endpoint comes before start point; both are PointRest, so swapped arguments still compile.
   */
  public TwoPointLineRest(final LocationExtensionPoint1Rest extension, final byte[] extraData,
          final PointRest endpoint, final PointRest startPoint) {
    super(extension, extraData);
    this.endpoint = endpoint;
    this.startPoint = startPoint;
  }

  public PointRest getEndpoint() {
    return endpoint;
  }

  public void setEndpoint(PointRest value) {
    this.endpoint = value;
  }

  public PointRest getStartPoint() {
    return startPoint;
  }

  public void setStartPoint(PointRest value) {
    this.startPoint = value;
  }

}
