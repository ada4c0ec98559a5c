package com.privivio.sitaware.framework.systeminformation;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The system information service provides information about the application version and state.
 */
@Path("/systeminformation")
public interface SystemInformationService {
    /**
     * Get the application name.
     * @return application name.
     */
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @Path("/getApplicationName")
    String getApplicationName();

    /**
     * Get the application version.
     * @return application version.
     */
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @Path("/getVersion")
    String getVersion();

    /**
     * Get the application version shortened to the specified number of parts.
     * <p>
     * For instance, given version 2.4-A.B.C, getVersion(1) would return 2,
     * and getVersion(2) would return 2.4.
     *
     * @param numberOfParts The number of parts of the application version to include in the short version. For
     *                      instance, if 1 is passed in as the number of parts, only the major version part of the full
     *                      version is used.
     * @return The shortened version as a String.
     */
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @Path("/getVersion/{numberOfParts}")
    String getVersion(@PathParam("numberOfParts") int numberOfParts);

    /**
     * Gets the technical version of the system information bundle.
     * Note: This is probably not what the system operator wants to see.
     *
     * @return The 'real' version.
     */
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @Path("/technicalVersion")
    String getTechnicalVersion();

    /**
     * Get the system state.
     * @return the system state {@link SystemState}.
     */
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    @Path("/getState")
    SystemState getState();
}
