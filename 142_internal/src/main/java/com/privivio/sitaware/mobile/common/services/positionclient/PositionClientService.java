package com.privivio.sitaware.mobile.common.services.positionclient;

import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The own position of this client: read it, set it by hand, hide it from others and report being in contact.
 * Changes are published on the topic "position".
 */
@Path("/position")
public interface PositionClientService {

    /**
     * @return the own position symbol, or null while none is known
     */
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    Symbol getPosition();

    /**
     * Hides the own track from, or shows it to, the other users of the STC.
     */
    @PUT
    @Path("/hide")
    @Consumes(MediaType.APPLICATION_JSON)
    void hideOwnPosition(Boolean hide);

    /**
     * Sets the own position by hand; the point's coordinates are longitude, latitude.
     */
    @PUT
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    void updatePosition(Point position);

    /**
     * Reports whether the own unit is in contact with the enemy.
     */
    @PUT
    @Path("/in-contact")
    @Consumes(MediaType.APPLICATION_JSON)
    void updateInContact(boolean inContact);
}
