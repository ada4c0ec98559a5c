/*
 * Exposes one POST endpoint at /function-keys/press that takes the name of a pressed key.
 */
package com.privivio.sitaware.mobile.desktop.framework.applicationmanagement.functionkeys;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

/**
 * Function keys service.
 */
@Path("/function-keys")
public interface FunctionKeysService {

    @POST
    @Path("/press")
    void pressKey(String key);
}
