package com.privivio.sitaware.mobile.desktop.framework.applicationmanagement;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import javax.ws.rs.PUT;
import javax.ws.rs.Path;

/**
 * Service for application management actions.
 */
@Path("/application-management")
@SDKProvidedService
public interface ApplicationManagementService {

    /**
     * Sets the running application.
     *
     * @param application the running application.
     */
    void setApplication(Minimizable application);

    /**
     * Adds a runnable to be run before exit.
     *
     * @param runnable the runnable to run.
     */
    void runOnExit(Runnable runnable);

    /**
     * Minimizes the application.
     */
    @PUT
    @Path("/minimize")
    void minimize();

    /**
     * Closes the application.
     */
    @PUT
    @Path("/exit")
    void exit();

    /**
     * Shows the help manual.
     */
    @PUT
    @Path("/help")
    void showHelp();
}
