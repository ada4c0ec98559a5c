package com.privivio.sitaware.mobile.common.services.api;

import com.privivio.sitaware.mobile.common.services.api.models.BuildInfo;
import com.privivio.sitaware.mobile.common.services.api.models.LicenseInfo;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * Provides access to host information for devices using SitaWare Mobile. Returns information about application, build
 * and license.
 */
@Path("/host")
public interface HostInformation {

  /**
   * Returns the build information for the application.
   * @return the build information
   */
  @GET
  @Path("/build-info")
  @Produces("application/json")
  BuildInfo getBuildInformation();

  /**
   * Returns the license information for the application.
   *
   * @return the license information
   */
  @GET
  @Path("/license-info")
  @Produces("application/json")
  LicenseInfo getLicenseInformation();

  /**
   * Returns the full name.
   *
   * @return the full name
   */
  @GET
  @Path("/full-name")
  @Produces("application/json")
  String getFullName();

  /**
   * Returns the technical version for the application.
   *
   * @return the technical version
   */
  @GET
  @Path("/technical-version")
  @Produces("application/json")
  String getTechnicalVersion();

  /**
   * Returns the display version for the application.
   *
   * @return the display version
   */
  @GET
  @Path("/display-version")
  @Produces("application/json")
  String getDisplayVersion();
}
