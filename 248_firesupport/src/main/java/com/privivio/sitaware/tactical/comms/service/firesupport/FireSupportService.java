/*
 * Declares the remote JAX-WS contract of the fire support service and also inherits the fire
 * mission command, transaction and fire plan operations from three further interfaces. For fire
 * missions, targets, guns, forward observers and joint fire cells it pairs a call that returns a
 * full change set with a ...Since variant that takes a long token and returns the same change set
 * type. Every operation that adds, changes, discards or deletes something declares
 * FireSupportServiceException. The change set getters, getFireMissionById, getLocalGun,
 * getGlobalFields and getOwnTrackId declare no checked exception.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ComputeFiringSolutionArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FciItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserverChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FuzeItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetChargesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetFuzesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetProjectilesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetPropellantsArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCellChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ProjectileItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WeaponItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.firemission.FireMissionCommands;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.FirePlanService;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.TransactionService;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.Set;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * API definition of the fire support service.
 */
@WebService(name = "FireSupport",
        serviceName = "FireSupportService",
        targetNamespace = "http://schemas.privivio.com/2014/products/firesupport-definition")
public interface FireSupportService extends FireMissionCommands, TransactionService, FirePlanService {

    /**
     * Returns all fire missions in one change set; getFireMissionsSince returns the same type for
     * a given token.
     */
    @WebMethod(operationName = "getFireMissions")
    FireMissionChangeSet getFireMissions();

    /**
     * Declares no checked exception, so a lookup that finds nothing cannot report it through
     * FireSupportServiceException.
     */
    @WebMethod(operationName = "getFireMissionById")
    FireMission getFireMissionById(@WebParam(name = "id", mode = WebParam.Mode.IN) Id id);

    /**
     * Discards one mission by Id; the failure surfaces as FireSupportServiceException.
     */
    @WebMethod(operationName = "discardFireMission")
    void discardFireMission(@WebParam(name = "id", mode = WebParam.Mode.IN) Id id) throws FireSupportServiceException;

    /**
     * Bulk form of discardFireMission; because the ids arrive as a Set, they carry no order and no
     * duplicates.
     */
    @WebMethod(operationName = "discardFireMissions")
    void discardFireMissions(@WebParam(name = "ids", mode = WebParam.Mode.IN) Set<Id> ids)
            throws FireSupportServiceException;

    /**
     * The token is a primitive long, so a caller cannot send null and must always supply some
     * value.
     */
    @WebMethod(operationName = "getFireMissionsSince")
    FireMissionChangeSet getFireMissionsSince(@WebParam(name = "token", mode = WebParam.Mode.IN) long token);

    /**
     * A single operation covers both inserting a new RecordedTarget and replacing an existing one.
     */
    @WebMethod(operationName = "addOrUpdateTarget")
    void addOrUpdateTarget(@WebParam(name = "target", mode = WebParam.Mode.IN) RecordedTarget target)
            throws FireSupportServiceException;

    /**
     * Full target change set, the counterpart of getTargetsSince below.
     */
    @WebMethod(operationName = "getTargets")
    TargetChangeSet getTargets();

    /**
     * Takes the same kind of long token as the other ...Since calls and returns a TargetChangeSet.
     */
    @WebMethod(operationName = "getTargetsSince")
    TargetChangeSet getTargetsSince(@WebParam(name = "token", mode = WebParam.Mode.IN) long token);

    /**
     * Removes a target by Id and may fail with FireSupportServiceException.
     */
    @WebMethod(operationName = "deleteTarget")
    void deleteTarget(@WebParam(name = "id", mode = WebParam.Mode.IN) Id id)
            throws FireSupportServiceException;

    /**
     * Returns one Gun directly, not a change set, and declares no checked exception.
     */
    @WebMethod(operationName = "getLocalGun")
    Gun getLocalGun();

    /**
     * Full gun change set; pair with getGunsSince for the token-based form.
     */
    @WebMethod(operationName = "getGuns")
    GunChangeSet getGuns();

    /**
     * Token-based counterpart of getGuns.
     */
    @WebMethod(operationName = "getGunsSince")
    GunChangeSet getGunsSince(@WebParam(name = "token", mode = WebParam.Mode.IN) long token);

    /**
     * @deprecated use setOwnGunStatus instead
     */
    @Deprecated
    @WebMethod(operationName = "setGunStatus")
    void setGunStatus(@WebParam(name = "gunFftId", mode = WebParam.Mode.IN) long gunFftId,
            @WebParam(name = "gunStatus", mode = WebParam.Mode.IN) GunStatus gunStatus) throws FireSupportServiceException;

    /**
     * Takes only the status and no gun id, unlike the deprecated setGunStatus, which needed a
     * gunFftId to pick the gun.
     */
    @WebMethod(operationName = "setOwnGunStatus")
    void setOwnGunStatus(@WebParam(name = "gunStatus", mode = WebParam.Mode.IN) GunStatus gunStatus)
            throws FireSupportServiceException;

    /**
     * Returns the GlobalFields object directly and declares no checked exception.
     */
    @WebMethod(operationName = "getGlobalFields")
    GlobalFields getGlobalFields();

    /**
     * Replaces the global fields as a whole and may fail with FireSupportServiceException.
     */
    @WebMethod(operationName = "setGlobalFields")
    void setGlobalFields(@WebParam(name = "globalFields", mode = WebParam.Mode.IN) GlobalFields globalFields)
            throws FireSupportServiceException;

    /**
     * Full forward observer change set, the counterpart of getForwardObserversSince.
     */
    @WebMethod(operationName = "getForwardObservers")
    ForwardObserverChangeSet getForwardObservers();

    /**
     * Token-based counterpart of getForwardObservers.
     */
    @WebMethod(operationName = "getForwardObserversSince")
    ForwardObserverChangeSet getForwardObserversSince(@WebParam(name = "token", mode = WebParam.Mode.IN) long token);

    /**
     * Adds a single observer and may fail with FireSupportServiceException.
     */
    @WebMethod(operationName = "addForwardObserver")
    void addForwardObserver(@WebParam(name = "forwardObserver", mode = WebParam.Mode.IN) ForwardObserver forwardObserver)
            throws FireSupportServiceException;

    /**
     * Full joint fire cell change set, the counterpart of getJointFireCellsSince.
     */
    @WebMethod(operationName = "getJointFireCells")
    JointFireCellChangeSet getJointFireCells();

    /**
     * Token-based counterpart of getJointFireCells.
     */
    @WebMethod(operationName = "getJointFireCellsSince")
    JointFireCellChangeSet getJointFireCellsSince(@WebParam(name = "token", mode = WebParam.Mode.IN) long token);

    /**
     * Adds a single joint fire cell and may fail with FireSupportServiceException.
     */
    @WebMethod(operationName = "addJointFireCell")
    void addJointFireCell(@WebParam(name = "jointFireCell", mode = WebParam.Mode.IN) JointFireCell jointFireCell)
            throws FireSupportServiceException;

    /**
     * @deprecated use getOwnTrackId instead
     */
    @Deprecated
    @WebMethod(operationName = "getFftId")
    long getFftId() throws FireSupportServiceException;

    /**
     * Returns a plain boolean and declares no exception.
     */
    @WebMethod(operationName = "isS4Available")
    boolean isS4Available();

    /**
     * Takes no input, unlike the four lookups below, each of which takes its own argument object
     * and may throw.
     */
    @WebMethod(operationName = "getWeapons")
    WeaponItemsResponse getWeapons();

    @WebMethod(operationName = "getProjectiles")
    ProjectileItemsResponse getProjectiles(@WebParam(name = "input", mode = WebParam.Mode.IN) GetProjectilesArg input)
            throws FireSupportServiceException;

    @WebMethod(operationName = "getFuzes")
    FuzeItemsResponse getFuzes(@WebParam(name = "input", mode = WebParam.Mode.IN) GetFuzesArg input)
            throws FireSupportServiceException;

    /**
     * Propellants and charges share the FciItemsResponse result type and differ only in their
     * argument class.
     */
    @WebMethod(operationName = "getPropellants")
    FciItemsResponse getPropellants(@WebParam(name = "input", mode = WebParam.Mode.IN) GetPropellantsArg input)
            throws FireSupportServiceException;

    @WebMethod(operationName = "getCharges")
    FciItemsResponse getCharges(@WebParam(name = "input", mode = WebParam.Mode.IN) GetChargesArg input)
            throws FireSupportServiceException;

    /**
     * Returns a String identifier and, unlike most plain getters here, may throw
     * FireSupportServiceException.
     */
    @WebMethod(operationName = "getFciIdentifier")
    String getFciIdentifier() throws FireSupportServiceException;

    /**
     * All inputs travel in one ComputeFiringSolutionArg, and the results come back in a single
     * FiringSolutionResponse.
     */
    @WebMethod(operationName = "computeFiringSolutions")
    FiringSolutionResponse computeFiringSolutions(@WebParam(name = "input", mode = WebParam.Mode.IN)
    ComputeFiringSolutionArg input) throws FireSupportServiceException;

    /**
     * Returns an Id, where the deprecated getFftId returned a long and could throw.
     */
    @WebMethod(operationName = "getOwnTrackId")
    Id getOwnTrackId();
}
