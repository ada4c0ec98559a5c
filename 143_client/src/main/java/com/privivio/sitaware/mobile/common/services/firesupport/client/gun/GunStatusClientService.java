package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AmmunitionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

/**
 * Endpoints under /fire-mission-gun-status set the local gun status. POST to the root replaces it
 * with a whole GunStatus. Each sub-path sets one part of it. Primitive parameters are sent as bare
 * JSON values: for example, POST /fire-mission-gun-status/accuracy with body 25, or POST
 * /fire-mission-gun-status/laying-system with body true. No method returns a result, so a caller
 * gets no confirmation of the stored value. Units and ranges for accuracy and meteorological data
 * time are not fixed here.
 */
@Path("/fire-mission-gun-status")
public interface GunStatusClientService {

    /**
     * Sets the local gun status.
     *
     * @param gunStatus
     * the status of the gun.
     */
    @POST
    @Path("/")
    @Consumes(MediaType.APPLICATION_JSON)
    void localGunStatus(GunStatus gunStatus);

    /**
     * Sets the local accuracy.
     *
     * @param accuracy
     * the accuracy of the gun.
     */
    @POST
    @Path("/accuracy")
    @Consumes(MediaType.APPLICATION_JSON)
    void localAccuracy(int accuracy);

    /**
     * Sets the local aiming and laying status.
     *
     * @param layingSystem
     * the aiming and laying status.
     */
    @POST
    @Path("/laying-system")
    @Consumes(MediaType.APPLICATION_JSON)
    void localLayingSystem(boolean layingSystem);

    /**
     * Sets the local muzzle velocity radar status.
     *
     * @param muzzleVelocityRadar
     * the muzzle velocity radar status.
     */
    @POST
    @Path("/muzzle-velocity-radar")
    @Consumes(MediaType.APPLICATION_JSON)
    void localMuzzleVelocityRadar(boolean muzzleVelocityRadar);

    /**
     * Sets the local meteorological data status.
     *
     * @param meteorologicalData
     * the meteorological data status.
     */
    @POST
    @Path("/meteorological-data")
    @Consumes(MediaType.APPLICATION_JSON)
    void localMeteorologicalData(boolean meteorologicalData);

    /**
     * Sets the local meteorological data time.
     *
     * @param meteorologicalDataTime
     * the meteorological data time.
     */
    @POST
    @Path("/meteorological-data-time")
    @Consumes(MediaType.APPLICATION_JSON)
    void localMeteorologicalDataTime(long meteorologicalDataTime);

    /**
     * Sets the local gun state.
     *
     * @param gunState
     * the gun state.
     */
    @POST
    @Path("/state")
    @Consumes(MediaType.APPLICATION_JSON)
    void localState(GunState gunState);

    /**
     * Sets the local ammunition state.
     *
     * @param ammunitionState
     * the ammunition state.
     */
    @POST
    @Path("/ammunition-state")
    @Consumes(MediaType.APPLICATION_JSON)
    void localAmmunitionState(AmmunitionState ammunitionState);

    /**
     * Sets the local custom attributes.
     *
     * @param customAttributes
     * the custom attributes.
     */
    @POST
    @Path("/custom-attributes")
    @Consumes(MediaType.APPLICATION_JSON)
    void localCustomAttributes(ArrayOfCustomAttributes customAttributes);

    /**
     * Sets the local extra data.
     *
     * @param extraData
     * the extra data.
     */
    @POST
    @Path("/extra-data")
    @Consumes(MediaType.APPLICATION_JSON)
    void localExtraData(byte[] extraData);

    /**
     * Sets the local extension.
     *
     * @param extension
     * the extension.
     */
    @POST
    @Path("/extension")
    @Consumes(MediaType.APPLICATION_JSON)
    void localExtension(ExtensionPoint extension);
}
