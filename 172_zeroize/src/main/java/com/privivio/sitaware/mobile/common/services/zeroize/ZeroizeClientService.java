/*
 * Declares JAX-RS endpoints under the /zeroize path: three DELETE operations that clear stored
 * data, and one GET that reports the current ZeroizeMode as JSON.
 */
package com.privivio.sitaware.mobile.common.services.zeroize;

import com.privivio.sitaware.mobile.common.services.zeroize.model.ZeroizeInfoDto;
import com.privivio.sitaware.mobile.common.services.zeroize.model.ZeroizeMode;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/zeroize")
public interface ZeroizeClientService {

    @Path("/clear-sit")
    @DELETE
    @Consumes("application/json")
    void clearSitData();

    @Path("/clear-current-task-org")
    @DELETE
    @Consumes("application/json")
    void clearCurrentTaskOrgData();

    /**
     * Takes a JSON array in the DELETE body, where each entry gives a data type, a timestamp and
     * its missions.
     */
    @Path("/zeroize-missions")
    @DELETE
    @Consumes("application/json")
    void zeroizeMissions(ZeroizeInfoDto[] dtos);

    @Path("/zeroize-mode")
    @GET
    @Produces("application/json")
    ZeroizeMode getZeroizeMode();
}
