package com.privivio.sitaware.mobile.common.services.chat.api;

import com.privivio.sitaware.mobile.common.services.chat.api.model.DataInformationDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddressDataSelectionDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.LastTransmissionData;
import com.privivio.sitaware.mobile.common.services.chat.api.model.UnavailableAttachment;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * HF client service definition.
 */
@Path("/chathf")
public interface HFClientService {

    /**
     * Connect an HF socket
     */
    @POST
    @Path("/connect")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void connect(HFAddress address);

    /**
     * Disconnect an HF socket
     */
    @POST
    @Path("/disconnect")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void disconnect(HFAddress address);

    /**
     * Resume a data transfer identified by provided id
     */
    @POST
    @Path("/transfer-resume")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    void resumeTransfer(String id);

    /**
     * Pause a data transfer identified by provided id
     */
    @POST
    @Path("/transfer-pause")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    void pauseTransfer(String id);

    /**
     * Cancel a data transfer identified by provided id
     */
    @POST
    @Path("/transfer-cancel")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    void cancelTransfer(String id);

    /**
     * Return the current HF connection state
     */
    @GET
    @Path("/connection-state")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    String getConnectionState(@QueryParam("addressName") String callsign, @QueryParam("socketName") String socketName);

    /**
     * Get the data information of the system history
     */
    @POST
    @Path("/data-information")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    List<DataInformationDto> getDataInformation(HFAddressDataSelectionDto addressDataSelection);

    /**
     * Get attachments that are unavailable and should be downloaded
     */
    @POST
    @Path("/unavailable-attachments")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    List<UnavailableAttachment> getUnavailableAttachments(HFAddressDataSelectionDto addressDataSelection);

    /**
     * Start download given unavailable attachment
     */
    @POST
    @Path("/unavailable-attachment-start-download")
    @Consumes(MediaType.APPLICATION_JSON)
    void startUnavailableAttachmentDownload(UnavailableAttachment unavailableAttachment);

    /**
     * Stop download given unavailable attachment
     */
    @POST
    @Path("/unavailable-attachment-stop-download")
    @Consumes(MediaType.APPLICATION_JSON)
    void stopUnavailableAttachmentDownload(UnavailableAttachment unavailableAttachment);

    /**
     * Get LastTransmissionData for the given HF address.
     * @return {@link LastTransmissionData}
     */
    @GET
    @Path("/last-transmission-info")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    LastTransmissionData getLastTransmissionInfo(@QueryParam("addressName") String callsign,
                                                 @QueryParam("socketName") String socketName,
                                                 @QueryParam("isConnectionOriented") boolean isConnectionOriented);

}
