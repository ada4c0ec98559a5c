package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;

import java.util.Collection;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Resource paths are relative to /fire-mission-gun. For example, one mission is fetched with GET
 * /fire-mission-gun/gfm?gunCommanderFireMissionId=<uuid>, and the whole cached list comes from GET
 * /fire-mission-gun/gfms. The id query value is turned into a UUID before the method runs, so a
 * malformed id never reaches it. The two PUT methods take the full mission item as JSON and return
 * no body.
 */
@Path("/fire-mission-gun")
public interface GunCommanderClientService {
    /**
     * Get list of All gun commander fire missions cached in the client side.
     *
     * @return collection of gun commander fire missions
     */
    @GET
    @Path("/gfms")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<GunCommanderFireMissionItem> getAllGunCommanderFireMissions();

    /**
     * Get gun commander fire mission identified by gun commander fire mission id
     * .
     *
     * @param gunCommanderFireMissionId
     * Gun commander fire mission id of gun commander fire mission
     * @return gun commander fire mission identified by gun commander fire mission id
     */
    @GET
    @Path("/gfm")
    @Produces(MediaType.APPLICATION_JSON)
    GunCommanderFireMissionItem getGunCommanderFireMissionById(
            @QueryParam("gunCommanderFireMissionId") UUID gunCommanderFireMissionId);


    /**
     * Requests a state change, such as approve or reject, of a requested gun fire mission.
     *
     * @param gunCommanderFireMissionItem
     *                                  The requested gunFireMission which have changed status to approve or reject
     */
    @PUT
    @Path("/gfm-state")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestCommanderGunFireMissionStateChange(GunCommanderFireMissionItem gunCommanderFireMissionItem);

    /**
     * Requests a change of the mto of a gun commander fire mission report.
     *
     * @param gunCommanderFireMissionItem
     *                                  Has the requested and actual mto item
     */
    @PUT
    @Path("/gfm-mto")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestGunCommanderFireMissionReportMtoChange(GunCommanderFireMissionItem gunCommanderFireMissionItem);
}
