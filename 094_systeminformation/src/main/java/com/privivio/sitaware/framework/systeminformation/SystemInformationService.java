package com.privivio.sitaware.framework.systeminformation;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Interface representing a REST service for system information.
 */
@Path("/systeminformation")
public interface SystemInformationService {
    /**
     * Gets application name
     *
     * @return application name
     */
    @GET
    @Produces("text/plain")
    @Path("/getApplicationName")
    public String getApplicationName();

    /**
     * Gets application version. Application version is built from 3 version numbers, 
     * major, minor and service pack. Version parts can contain 0 or positive integer values.
     * 
     * To get a chosen number of version parts use method {@link #getVersion(int)}.
     * 
     * @return application version in form of String.
     */
    @GET
    @Produces("text/plain")
    @Path("/getVersion")
    public String getVersion();
    
    /**
     * Gets application version. Application version is built from 3 version numbers, 
     * major, minor and service pack. Version parts can contain 0 or positive integer values.
     * 
     * @param numberOfParts Specifies how many parts of version number to get.
     * e.g. 1 means get only major version part (example: 6),
     * 2 means get major and minor part of version number (example: 6.6),
     * 3 means get all 3 parts of version number (example: 6.6.2) 
     * 
     * @return application version in form of String containing major, minor and service pack version numbers.
     * If invalid value for 'numberOfParts' is given, the method will return application version that contains all 3 parts.
     */
    @GET
    @Produces("text/plain")
    @Path("/getVersion/{numberOfParts}")
    public String getVersion(@PathParam("numberOfParts") int numberOfParts);
}
