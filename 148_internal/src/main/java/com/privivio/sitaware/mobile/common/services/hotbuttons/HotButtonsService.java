package com.privivio.sitaware.mobile.common.services.hotbuttons;

import com.privivio.sitaware.mobile.common.services.hotbuttons.models.HotButtonDescriptor;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The hot buttons of the chat: buttons that send a preset message to preset recipients.
 */
@Path("/hotbuttons")
public interface HotButtonsService {

    /**
     * @return the hot buttons configured in HotButtonConfiguration.xml, empty when there is none
     */
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    List<HotButtonDescriptor> getHotButtons();
}
