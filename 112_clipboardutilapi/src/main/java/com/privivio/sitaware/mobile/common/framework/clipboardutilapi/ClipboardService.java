package com.privivio.sitaware.mobile.common.framework.clipboardutilapi;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * ClipboardService is used to expose the clipboard.
 */
@Path("/clipboard")
public interface ClipboardService {
    
    /**
     * Returns latest content from the clipboard.
     * 
     * @return Latest content from the clipboard.
     */
    @Path("/string")
    @GET
    @Produces("application/json")
    public String getString();
}
