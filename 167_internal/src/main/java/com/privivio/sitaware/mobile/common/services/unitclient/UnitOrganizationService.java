package com.privivio.sitaware.mobile.common.services.unitclient;

import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OwnUnitChange;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The task organisation of the client's units.
 */
@Path("/unit-organization")
public interface UnitOrganizationService {

    /**
     * @return the user's own unit, or null when none is chosen
     */
    @GET
    @Path("/own-unit")
    @Produces(MediaType.APPLICATION_JSON)
    OrganizationalUnit getOwnUnit();

    /**
     * @return the units that have no superior, each with its subordinates
     */
    @GET
    @Path("/root-units")
    @Produces(MediaType.APPLICATION_JSON)
    List<OrganizationalUnit> getRootUnits();

    /**
     * Changes the user's own unit, or its staff and subordinates.
     *
     * @param ownUnitChange the old and the new own unit
     * @return the own unit as stored
     */
    @PUT
    @Path("/own-unit")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    OrganizationalUnit updateOwnUnit(OwnUnitChange ownUnitChange);

    /**
     * Removes the whole task organisation (zeroize).
     */
    void clearUnitOrganisation();

    /**
     * @return the FFT id of the user's own track, or null when unknown
     */
    Long getOwnFftId();
}
