package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.model.StructuredMessageDto;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Rest client service for structured messages.
 */
@Path("/structured-messages")
public interface StructuredMessagingClientService {
    /**
     * Saves or updates a structured message.
     *
     * @param message Structured message to be saved.
     */
    @POST
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    AttachmentMeta createOrUpdate(StructuredMessageDto message);

    /**
     * Get structured message.
     *
     * @param messageId Message id.
     */
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    StructuredMessageDto get(@QueryParam("messageId") String messageId);

    /**
     * Delete structured message.
     *
     * @param messageId Message id.
     */
    @DELETE
    @Path("/")
    @Consumes(MediaType.APPLICATION_JSON)
    void delete(@QueryParam("messageId") String messageId);
}
