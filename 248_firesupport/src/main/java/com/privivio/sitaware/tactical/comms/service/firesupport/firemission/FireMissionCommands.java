package com.privivio.sitaware.tactical.comms.service.firesupport.firemission;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * This interface is a JAX-WS web service endpoint. The service name, the port type name and the
 * target namespace in the annotation below are part of the published WSDL contract, so changing
 * any of them breaks existing clients even if the Java code still compiles.
 */
@WebService(serviceName = "FireMissionCommandsService", name = "FireMissionCommands", targetNamespace = "http://schemas.vendor.example/2014/products/firesupport-definition")
public interface FireMissionCommands {

    /**
     * Creates a new fire mission.
     * @param fireMission the fire mission to create
     * @return true if the fire mission was created
     * @throws FireSupportServiceException if the fire mission could not be created
     */
    @WebMethod(operationName = "createFireMission")
    public boolean createFireMission(@WebParam(name = "fireMission", mode = WebParam.Mode.IN) FireMission fireMission) throws FireSupportServiceException;

    /**
     * Rejects fire mission.
     *
     * @param params   Specified fire mission params
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "rejectFireMission")
    public TransactionId rejectFireMission(@WebParam(name = "params", mode = WebParam.Mode.IN) FireMission params, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests clearance to fire of the specified fire mission.
     * 
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestClearToFire")
    public TransactionId requestClearToFire(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests fire for effect of the specified fire mission.
     * 
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestFFE")
    public TransactionId requestFFE(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests cease loading for the specified fire mission.
     *
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestCeaseLoading")
    public TransactionId requestCeaseLoading(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests check fire for the specified fire mission.
     *
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestCheckFire")
    public TransactionId requestCheckFire(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests repeat for the specified fire mission.
     * 
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestRepeat")
    public TransactionId requestRepeat(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests move and FFE for the specified fire mission.
     * 
     * @param params   Target coordinates, target number, target grid number, sequence number
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestMoveAndFFE")
    public TransactionId requestMoveAndFFE(@WebParam(name = "params", mode = WebParam.Mode.IN) FireMission params, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests move and Ctf for the specified fire mission.
     *
     * @param params   Target coordinates, target number, target grid number, sequence number
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestMoveAndCTF")
    public TransactionId requestMoveAndCTF(@WebParam(name = "params", mode = WebParam.Mode.IN) FireMission params, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests move for the specified fire mission. Single-target
     * fire missions only.
     * 
     * @param params   Target coordinates, target number, target grid number, sequence number
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestMove")
    public TransactionId requestMove(@WebParam(name = "params", mode = WebParam.Mode.IN) FireMission params, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests EOM for the specified fire mission.
     *
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestEOM")
    public TransactionId requestEOM(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests adjust shot request for the specified fire mission.
     *
     * @param params       Fire mission
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestAdjustShot")
    public TransactionId requestAdjustShot(@WebParam(name = "params", mode = WebParam.Mode.IN) FireMission params, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests clear-to-adjust shot request for the specified fire mission.
     *
     * @param params       Fire mission
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestClearToAdjust")
    public TransactionId requestClearToAdjust(@WebParam (name = "params", mode = WebParam.Mode.IN) FireMission params, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests resume for the specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @Deprecated
    @WebMethod(operationName = "gunResume")
    public TransactionId gunResume(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests execute of the specified fire mission.
     * 
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestExecute")
    public TransactionId requestExecute(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests new values for the fire mission identified by the newly specified fire mission ID.
     * 
     * @param params Target coordinates, target name, target priority, target number, target grid
     * @param originator Originator of the fire mission
     * @throws FireSupportServiceException if the values could not be updated
     */
    @WebMethod(operationName = "requestUpdateFmValues")
    public TransactionId requestUpdateFmValues(@WebParam(name = "params", mode = WebParam.Mode.IN) FireMission params, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator) throws FireSupportServiceException;

    /**
     * Requests adding a gun to the specified fire mission.
     * 
     * @param fmId       Fire mission ID
     * @param gfm        Gun fire mission
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestAddGfm")
    public TransactionId requestAddGfm(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gfm", mode = WebParam.Mode.IN) GunFireMission gfm, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests removing a gun from the specified fire mission.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestRemoveGfm")
    public TransactionId requestRemoveGfm(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests remove of GFM to be processed and reported by the gun. Providing minimum Gun fire mission.
     *
     * @param fmId       Fire mission ID
     * @param gfm        minimum Gun fire mission
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestRemoveGfmV2")
    TransactionId requestRemoveGfmV2(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gfm", mode = WebParam.Mode.IN) GunFireMission gfm, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests changing the priority of the specified fire mission.
     * 
     * @param params     Target priority
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestChangePriority")
    public TransactionId requestChangePriority(@WebParam(name = "params", mode = WebParam.Mode.IN) FireMission params, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Requests FO ownership for the fire mission identified by the newly specified fire mission ID.
     *
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestFoOwnership")
    public TransactionId requestFoOwnership(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);
        
    /**
     * Assigns ownership to a JFC for the fire mission identified by the newly specified fire mission ID.
     *
     * @param fmId       Fire mission ID
     * @param jfc        JFC
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "assignJfcOwnership")
    public TransactionId assignJfcOwnership(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "jfc", mode = WebParam.Mode.IN) JointFireCell jfc, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);
    
    /**
     * Reports acceptance of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     *
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportAccepted")
    public TransactionId reportAccepted(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports acceptance of the specified snapshot fire mission by the specified gun.
     * Reports FIRE_MISSION_RECEIVED to GEMS first.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportAcceptedWithSnapshot")
    public TransactionId reportAcceptedWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);

    /**
     * Reports rejection of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gfm        Gun fire mission
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportRejected")
    public TransactionId reportRejected(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gfm", mode = WebParam.Mode.IN) GunFireMission gfm, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports rejection of the specified fire mission and gun. Sends FIRE_MISSION_REJECTED
     * to GEMS.
     *
     * @param snapshotFm Snapshot fire mission
     * @param updatedGfm Updated Gun fire mission
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportRejectedWithSnapshot")
    public TransactionId reportRejectedWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "updatedGfm", mode = WebParam.Mode.IN) GunFireMission updatedGfm, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);


    /**
     * Reports gun preparation of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportPreparationReady")
    public TransactionId reportPreparationReady(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports preparation ready of the specified FM and Gun.
     * Report FM & Gun states transitions to GEMS.
     * GEM new status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#PREPARATION_READY}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportPreparationReadyWithSnapshot")
    public TransactionId reportPreparationReadyWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);

    /**
     * Reports adjust ready of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportAdjReady")
    public TransactionId reportAdjReady(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports adjust ready of the specified FM and Gun for the specific Gun.
     * Report FM & Gun states transitions to GEMS.
     * GEM new status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#ADJUST_READY}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTimeWithSnapshot Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportAdjReadyWithSnapshot")
    public TransactionId reportAdjReadyWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTimeWithSnapshot", mode = WebParam.Mode.IN) long reportTimeWithSnapshot);
    
    
    /**
     * Reports fire for effect ready for the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportFfeReady")
    public TransactionId reportFfeReady(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports FFE ready of the specified FM and Gun.
     * Report FM & Gun states transitions to GEMS.
     * GEM new status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#FFE_READY}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportFfeReadyWithSnapshot")
    public TransactionId reportFfeReadyWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);

    /**
     * Reports ceased loading of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportCeaseLoading")
    public TransactionId reportCeaseLoading(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports ceased loading (loaders went down) of the specified fire mission and gun. Sends CEASED_LOADING
     * to GEMS.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportCeaseLoadingWithSnapshot")
    public TransactionId reportCeaseLoadingWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);
    
    /**
     * Reports check fire of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportCheckFire")
    public TransactionId reportCheckFire(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);
     
    /**
     * Reports check fire (went down) of the specified Fm and Gun.
     * Report FM & Gun states transitions to GEMS.
     * GEM new status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#CHECK_FIRE}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportCheckFireWithSnapshot")
    public TransactionId reportCheckFireWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);
    
    /**
     * Reports shot fired of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportShotFired")
    public TransactionId reportShotFired(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports shot fired (went up) of the specified FM and Gun.
     * Report FM & Gun states transitions to GEMS.
     * GEM new status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#SHOT_FIRED}.
     * Reports WAITING_ROUNDS_COMPLETE transition to GEMS if this isn't the last shot fired.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportShotFiredWithSnapshot")
    public TransactionId reportShotFiredWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);

    /**
     * Reports adjust shot fired for the specified fire mission and gun.
     *
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportAdjustShotFired")
    public TransactionId reportAdjustShotFired(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports adjust shot fired (went up) of the specified fire mission and gun.
     * Report FM & Gun states transitions to GEMS.
     * GEM new status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#ADJUST_SHOT_FIRED}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportAdjustShotFiredWithSnapshot")
    public TransactionId reportAdjustShotFiredWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);

    
    /**
     * Reports rounds complete of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportRoundsComplete")
    public TransactionId reportRoundsComplete(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports rounds complete (went down) of the specified FM and Gun.
     * Report FM & Gun states transitions to GEMS.
     * GEM new status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#ROUNDS_COMPLETE}.
     * Reports EOM transition to GEMS and updates all FM's Ownships to ENEMY_OPEN if EOM for the whole FM.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportRoundsCompleteWithSnapshot")
    public TransactionId reportRoundsCompleteWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);
    
    
  /**
     * Reports unplanned end of the mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportEOM")
    public TransactionId reportEOM(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);
    

  /**
     * Reports unplanned end of the specified FM for the specific Gun.
     * Report FM & Gun states transitions to GEMS.
     * GEM new status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#EOM_UNPLANNED}
     * if the gun is chosen, otherwise EOM_UNPLANNED_NOT_CHOSEN.
     * Updates all FM's Ownerships to ENEMY_OPEN.
     * Fire mission is discarded.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportEOMWithSnapshot")
    public TransactionId reportEOMWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);

    /**
     * Reports cannot comply of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportCannotComply")
    public TransactionId reportCannotComply(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports cannot comply for the specified FM and Gun (RequestChecks not allowed).
     * Report FM & Gun states transitions to GEMS.
     * GEMS status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#CANNOT_COMPLY}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportCannotComplyWithSnapshot")
    public TransactionId reportCannotComplyWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);

    
    /**
     * Reports suspend of the fire mission identified by the newly specified fire mission ID by the
     * specified gun.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @Deprecated
    @WebMethod(operationName = "reportSuspend")
    public TransactionId reportSuspend(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports suspend for the specified FM and Gun (RequestChecks not allowed; reactivated by requestGunResume).
     * Report FM & Gun states transitions to GEMS.
     * GEMS status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#SUSPENDED}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @Deprecated
    @WebMethod(operationName = "reportSuspendWithSnapshot")
    public TransactionId reportSuspendWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);
    
    
    /**
     * Reports MTO.
     * 
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param messageToObserver Message to observer
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "reportMTO")
    public TransactionId reportMTO(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "messageToObserver", mode = WebParam.Mode.IN) MessageToObserver messageToObserver, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Reports message to observer for the specified FM and Gun.
     * Report FM states transitions to GEMS.
     * GEMS status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#MTO_REPORT}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param messageToObserver  Message to observer
     * @param originator Originator of the fire mission
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportMTOWithSnapshot")
    public TransactionId reportMTOWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "messageToObserver", mode = WebParam.Mode.IN) MessageToObserver messageToObserver, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);
         
    /**
     * Reports MTO and CSIL.
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param messageToObserver Message to observer
     * @param originator Originator of the fire mission
     * @param carrierShellImpactLength Carrier Shell Impact Length
     */
    @WebMethod(operationName = "reportMTOAndCSIL")
    public TransactionId reportMTOAndCSIL(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "messageToObserver", mode = WebParam.Mode.IN) MessageToObserver messageToObserver, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "carrierShellImpactLength", mode = WebParam.Mode.IN) Long carrierShellImpactLength);

    /**
     * Reports MTO and CSIL for the specified FM and Gun.
     * Report FM states transitions to GEMS.
     * GEMS status: {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.status.EffectsData#MTO_CSIL_REPORT}.
     *
     * @param snapshotFm Snapshot fire mission
     * @param gunId      Gun ID
     * @param messageToObserver  Message to observer
     * @param originator Originator of the fire mission
     * @param carrierShellImpactLength Carrier Shell Impact Length
     * @param reportTime Accept first time, might be equal to current time
     */
    @WebMethod(operationName = "reportMTOAndCSILWithSnapshot")
    TransactionId reportMTOAndCSILWithSnapshot(@WebParam(name = "snapshotFm", mode = WebParam.Mode.IN) FireMission snapshotFm, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "messageToObserver", mode = WebParam.Mode.IN) MessageToObserver messageToObserver, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "carrierShellImpactLength", mode = WebParam.Mode.IN) Long carrierShellImpactLength, @WebParam(name = "reportTime", mode = WebParam.Mode.IN) long reportTime);
    
    /**
     * Requests resume for the specified gun.
     *
     * @param fmId       Fire mission ID
     * @param gunId      Gun ID
     * @param originator Originator of the fire mission
     */
    @Deprecated
    @WebMethod(operationName = "requestGunResume")
    public TransactionId requestGunResume(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gunId", mode = WebParam.Mode.IN) GunId gunId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);
    
    /**
     * Requests the guns to update their GFMs.
     *
     * @param fmId       Fire mission ID
     * @param gfm        Gun fire mission
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestUpdateGfm")
    public TransactionId requestUpdateGfm(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "gfm", mode = WebParam.Mode.IN) GunFireMission gfm, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);
        
    /**
     * Requests ownership.
     *
     * @param fmId       Fire mission ID
     * @param originator Originator of the fire mission
     */
    @WebMethod(operationName = "requestOwnership")
    public TransactionId requestOwnership(@WebParam(name = "fmId", mode = WebParam.Mode.IN) Id fmId, @WebParam(name = "originator", mode = WebParam.Mode.IN) String originator);

    /**
     * Updates a fire mission from other originator with the defined changes
     *
     * @param originator the originator that changed the fire mission
     * @param newFm      the fire mission with the changes
     * @param originalFm the original fire mission before the changes
     * @return true if fire mission was updated, otherwise false
     */
    @WebMethod(operationName = "updateOwnFM")
    public boolean updateOwnFM(@WebParam(name = "originator", mode = WebParam.Mode.IN) String originator, @WebParam(name = "newFm", mode = WebParam.Mode.IN) FireMission newFm, @WebParam(name = "originalFm", mode = WebParam.Mode.IN) FireMission originalFm);

    /**
     * @return the own FFT id (used to create fire missions from the current unit) or 0 if none.
     */
    @Deprecated
    @WebMethod(operationName = "getOwnFftId")
    public long getOwnFftId();

}
