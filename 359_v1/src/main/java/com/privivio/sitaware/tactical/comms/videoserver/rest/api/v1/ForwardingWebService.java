package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1;

import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ForwardingResponseDTO;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The ForwardingWebService interface provides methods for setting translated profile names and receiving encrypted tokens to decrypt a stream.
 */
@Path("v1/video-server/forwarding")
public interface ForwardingWebService {
    /**
     * Sets the translated name for a received forwarding profile.
     * @param locale for which the profile name is to be translated
     * @param profileName of which the name is to be translated
     * @throws IllegalArgumentException if translation is broken for some reason
     */
    @PUT
    @Path("/profilenametranslation/{locale}")
    @Consumes(MediaType.TEXT_PLAIN)
    public void setForwardingProfileNameTranslation(
            @PathParam("locale") String locale,
            String profileName) throws IllegalArgumentException;

    /**
     * Receive an encryption token for a node. This will be used to decrypt video feed forwarding from a different node.
     *
     * @param token The node token in a byte array encoded as InputStream
     * @return ForwardingResponseDTO, see the DTO for more info
     */
    @POST
    @Path("/token")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_OCTET_STREAM)
    public ForwardingResponseDTO receiveToken(InputStream token) throws CorruptedDataException;
}
