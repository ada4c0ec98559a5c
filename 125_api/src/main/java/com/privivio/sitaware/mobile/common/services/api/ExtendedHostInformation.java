package com.privivio.sitaware.mobile.common.services.api;

import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * Host module extension exposing custom host properties.
 */
@Path("/extended-host")
public interface ExtendedHostInformation {

  /**
   * Returns a map of custom host information.
   *
   * @return the custom host properties
   */
  @GET
  @Path("/properties")
  @Produces("application/json")
  Map<String, String> getExtendedHostInformation();
}
