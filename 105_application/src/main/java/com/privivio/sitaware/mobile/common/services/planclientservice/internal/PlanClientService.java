package com.privivio.sitaware.mobile.common.services.planclientservice.internal;

import com.privivio.sitaware.mobile.common.services.plan.model.PlanInfo;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The plans the client holds, and the request to open one of their files on this machine.
 */
@Path("/plans")
public interface PlanClientService {

    @GET
    @Path("/")
    @Produces({ MediaType.APPLICATION_JSON })
    List<PlanInfo> getPlans();

    @POST
    @Path("/openfile")
    @Consumes({ MediaType.APPLICATION_JSON })
    void openFile(String path);
}
