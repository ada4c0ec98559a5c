package com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.model.CommandLayerInfo;

import java.util.Collection;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * CommandLayerClientService SDK.
 *
 * @deprecated CommandLayerClientService profile is deprecated in favour of the
 * {@link com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.service.CommandLayerClientService}
 */
@Deprecated
@SDKDeprecated(since = "3.3")
@Path("/command-layers")
public interface CommandLayerClientService {

    /**
     * Get the available command layers.
     *
     * @return Collection of available command layers
     */
    @GET
    @Path("/")
    @Produces({ MediaType.APPLICATION_JSON })
    Collection<CommandLayerInfo> getCommandLayers();

    /**
     * Save updated command layer.
     * @param commandLayer the commandLayers that has been modified.
     */
    @POST
    @Path("/")
    @Produces({ MediaType.APPLICATION_JSON })
    void saveOwnCommandLayer(CommandLayerInfo commandLayer);

    /**
     * Get the symbols for the specified command layer
     *
     * @param commandLayerName Name of the command layer
     * @return List of the symbols
     */
    @GET
    @Path("/symbols")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Symbol> getSymbols(@QueryParam("command-layer") String commandLayerName);

    /**
     * Gets the symbols for the current own command layer.
     *
     * @return The symbols of the own command layer.
     */
    @GET
    @Path("/ownsymbols")
    @Produces({ MediaType.APPLICATION_JSON })
    List<Symbol> getOwnSymbols();

    /**
     * Clear own command layer.
     */
    @PUT
    @Path("/clear")
    @Consumes({ MediaType.APPLICATION_JSON })
    void clearOwnCommandLayer();

    /**
     * Delete command layer for the specified name.
     *
     * @param name Name of the entry that should be deleted.
     */
    @DELETE
    @Path("/")
    @Consumes({ MediaType.APPLICATION_JSON })
    void deleteCommandLayer(String name);

    /**
     * Get the current own command layers attachmentMeta.
     *
     * @return The own command layers attachmentMeta.
     */
    @GET
    @Path("/own")
    @Consumes({ MediaType.APPLICATION_JSON})
    AttachmentMeta getAttachmentMeta();
}
