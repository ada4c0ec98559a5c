/*
 * Implements FireSupportService as a forwarding layer: each interface method becomes a lambda that
 * calls the same method on a FireSupportService instance. That lambda goes to the inherited query
 * helper when the call returns a value, or to the inherited apply helper when it returns nothing.
 * The service instance is a SOAP proxy that ServiceProxyCreator builds from an
 * StcConnectionSetting in createConnectionProxy. createConnectionProbe builds an HTTPS connection
 * for the same interface from the same setting. Arguments and results pass through unchanged, and
 * no fields are declared here. The only work done in this class is rethrowing the checked
 * FireSupportServiceException as StcConnectionException where a call is wrapped in a try block.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.firesupport;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ComputeFiringSolutionArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FciItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanChangeSet;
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
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCellChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ProjectileItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WeaponItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.firemission.FireMissionCommands;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.FirePlanService;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.TransactionService;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * Both extends the optional proxy base typed on FireSupportService and implements that interface.
 * Callers can therefore hold it as a plain FireSupportService while every call is routed to the
 * service object the inherited helpers hand to each lambda.
 */
public class FireSupportServiceProxy extends OptionalSoapServiceProxy<FireSupportService> implements FireSupportService {

    @Override
    protected FireSupportService createConnectionProxy(StcConnectionSetting connectionSetting) {
        // Builds a SOAP client proxy bound to FireSupportService.class for the given setting.
        // Passing the interface class keeps the proxy typed to the same contract this class
        // implements.
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, FireSupportService.class);
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting)
            throws IOException, GeneralSecurityException {
        // Creates the probe for the same service class as the proxy above, so a probe and a proxy
        // made from one setting refer to one service. IOException and GeneralSecurityException are
        // declared rather than wrapped, so they reach the caller of this hook unchanged.
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, FireSupportService.class);
    }
    
    public FireMissionChangeSet getFireMissions() {
        return null;
    }

    public FireMission getFireMissionById(Id fmId) {
        return null;
    }

    @Override
    public void discardFireMission(Id fmId) {
        // Commands with no result go through apply, whose lambda gets the service and returns
        // nothing. A FireSupportServiceException from the call is caught and rethrown as
        // StcConnectionException wrapping the original, so callers see the connection exception
        // type instead of the service's own checked one.
        apply(service -> {
            try {
                service.discardFireMission(fmId);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public void discardFireMissions(Set<Id> fmIds) {
        apply(service -> {
            try {
                // The whole set of ids goes to the service in one call rather than looping over
                // discardFireMission. An empty or null set is passed on exactly as given; nothing
                // here inspects it.
                service.discardFireMissions(fmIds);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }
    @Override
    public FireMissionChangeSet getFireMissionsSince(long s4Revision) {
        // The revision is forwarded unchanged, so only the service decides which missions count as
        // changed since s4Revision. This lambda has no catch, so anything the call throws reaches
        // query as is.
        return query(service -> service.getFireMissionsSince(s4Revision));
    }

    @Override
    public void addOrUpdateTarget(RecordedTarget recordedTarget) {
        apply(service -> {
            try {
                // Uses the same wrap pattern as discardFireMission. The RecordedTarget is sent as
                // the caller built it, and this layer does not check whether it is new or already
                // known.
                service.addOrUpdateTarget(recordedTarget);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public TargetChangeSet getTargets() {
        // A method reference is enough here because no exception is translated for this call.
        // Contrast getProjectiles, which needs a lambda body to hold its try block.
        return query(FireSupportService::getTargets);
    }

    @Override
    public TargetChangeSet getTargetsSince(long s4Revision) {
        // Incremental counterpart of getTargets that returns the same TargetChangeSet type.
        // Filtering by s4Revision happens entirely in the service.
        return query(service -> service.getTargetsSince(s4Revision));
    }

    @Override
    public void deleteTarget(Id targetId) {
        apply(service -> {
            try {
                // Only the id is forwarded. A service failure surfaces as StcConnectionException,
                // as it does for addOrUpdateTarget.
                service.deleteTarget(targetId);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public Gun getLocalGun() {
        // Nothing is cached in this class, so each call is a fresh query through the service, and
        // the Gun returned is whatever the service reports.
        return query(FireSupportService::getLocalGun);
    }

    @Override
    public GunChangeSet getGuns() {
        return query(FireSupportService::getGuns);
    }

    @Override
    public GunChangeSet getGunsSince(long s4Revision) {
        return query(service -> service.getGunsSince(s4Revision));
    }

    @Override
    @Deprecated
    public void setGunStatus(long fftId, GunStatus gunStatus) {
        apply(service -> {
            try {
                // fftId selects which gun the status is written for. setOwnGunStatus below takes
                // no id but uses the same exception wrap.
                service.setGunStatus(fftId, gunStatus);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public void setOwnGunStatus(GunStatus gunStatus) {
        apply(service -> {
            try {
                service.setOwnGunStatus(gunStatus);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public GlobalFields getGlobalFields() {
        // Reads and writes of GlobalFields are separate service calls. Nothing in this class locks
        // between them, so a caller's get, modify, set sequence is not atomic.
        return query(FireSupportService::getGlobalFields);
    }

    @Override
    public void setGlobalFields(GlobalFields globalFields) {
        apply(service -> {
            try {
                // The object is forwarded whole, so a caller that wants to change one field must
                // first read the current GlobalFields and send every field back.
                service.setGlobalFields(globalFields);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public ForwardObserverChangeSet getForwardObservers() {
        return query(FireSupportService::getForwardObservers);
    }

    @Override
    public ForwardObserverChangeSet getForwardObserversSince(long s4Revision) {
        // Same pattern as getTargetsSince: the revision goes to the service untouched, and no
        // exception translation is needed here.
        return query(service -> service.getForwardObserversSince(s4Revision));
    }

    @Override
    public void addForwardObserver(ForwardObserver forwardObserver) {
        apply(service -> {
            try {
                // Adds through the wrapped command path. This class offers no separate update or
                // remove for forward observers.
                service.addForwardObserver(forwardObserver);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public JointFireCellChangeSet getJointFireCells() {
        return query(FireSupportService::getJointFireCells);
    }

    @Override
    public JointFireCellChangeSet getJointFireCellsSince(long s4Revision) {
        // Revision-based read for joint fire cells, following the same pass-through pattern as the
        // other Since methods.
        return query(service -> service.getJointFireCellsSince(s4Revision));
    }

    @Override
    public void addJointFireCell(JointFireCell jointFireCell) {
        apply(service -> {
            try {
                // Wrapped like addForwardObserver, so a service failure becomes
                // StcConnectionException.
                service.addJointFireCell(jointFireCell);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    @Deprecated
    public long getFftId() {
        // A block lambda is needed because the value must be returned from inside the try. The
        // long is boxed through query's generic result and unboxed on return from this method.
        return query(service -> {
            try {
                return service.getFftId();
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public boolean isS4Available() {
        // The boolean travels boxed through query and is unboxed here. The availability check
        // itself runs in the service on each call.
        return query(FireSupportService::isS4Available);
    }

    @Override
    public WeaponItemsResponse getWeapons() {
        return query(FireSupportService::getWeapons);
    }

    @Override
    public ProjectileItemsResponse getProjectiles(GetProjectilesArg arg) {
        return query(service -> {
            try {
                // The argument object is captured by the lambda and passed as is; its contents are
                // not checked here. getFuzes, getPropellants and getCharges below follow the same
                // shape.
                return service.getProjectiles(arg);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public FuzeItemsResponse getFuzes(GetFuzesArg arg) {
        return query(service -> {
            try {
                return service.getFuzes(arg);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public FciItemsResponse getPropellants(GetPropellantsArg arg) {
        return query(service -> {
            try {
                // getPropellants and getCharges both return FciItemsResponse, so callers tell the
                // two results apart only by which method they called.
                return service.getPropellants(arg);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public FciItemsResponse getCharges(GetChargesArg arg) {
        return query(service -> {
            try {
                return service.getCharges(arg);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public String getFciIdentifier() {
        return query(service -> {
            try {
                // The identifier string comes straight from the service, with the same exception
                // wrap as the item lookups above.
                return service.getFciIdentifier();
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public FiringSolutionResponse computeFiringSolutions(ComputeFiringSolutionArg computeFiringSolutionArg) {
        return query(service -> {
            try {
                // The firing solution is computed in the service. This method only forwards the
                // argument, returns the response and turns a service failure into
                // StcConnectionException.
                return service.computeFiringSolutions(computeFiringSolutionArg);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public Id getOwnTrackId() {
        return query(FireSupportService::getOwnTrackId);
    }

    @Override
    public boolean createFireMission(FireMission fireMission) {
        return query(service -> {
            try {
                // Uses query rather than apply because the service returns a boolean, which comes
                // back boxed and is unboxed on return.
                return service.createFireMission(fireMission);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public TransactionId rejectFireMission(FireMission params, String reason) {
        // The transaction methods from here on return the TransactionId the service produces. Most
        // have no catch block, and reason and broadcastGroup are forwarded exactly as given.
        return query(service -> service.rejectFireMission(params, reason));
    }

    @Override
    public TransactionId requestClearToFire(Id fmId, String broadcastGroup) {
        // Id-based requests such as this one name the mission only by fmId. Requests such as
        // requestMove below send a whole FireMission as params instead.
        return query(service -> service.requestClearToFire(fmId, broadcastGroup));
    }

    @Override
    public TransactionId requestFFE(Id fmId, String broadcastGroup) {
        return query(service -> service.requestFFE(fmId, broadcastGroup));
    }

    @Override
    public TransactionId requestCeaseLoading(Id fmId, String broadcastGroup) {
        return query(service -> service.requestCeaseLoading(fmId, broadcastGroup));
    }

    @Override
    public TransactionId requestCheckFire(Id fmId, String broadcastGroup) {
        return query(service -> service.requestCheckFire(fmId, broadcastGroup));
    }

    @Override
    public TransactionId requestRepeat(Id fmId, String broadcastGroup) {
        return query(service -> service.requestRepeat(fmId, broadcastGroup));
    }

    @Override
    public TransactionId requestMoveAndFFE(FireMission params,  String broadcastGroup) {
        // Sends the full FireMission rather than an id, so the mission data the service acts on is
        // the caller's copy.
        return query(service -> service.requestMoveAndFFE(params, broadcastGroup));
    }

    @Override
    public TransactionId requestMoveAndCTF(FireMission params,  String broadcastGroup) {
        return query(service -> service.requestMoveAndCTF(params, broadcastGroup));
    }

    @Override
    public TransactionId requestMove(FireMission params, String broadcastGroup) {
        return query(service -> service.requestMove(params, broadcastGroup));
    }

    @Override
    public TransactionId requestEOM(Id fmId, String broadcastGroup) {
        return query(service -> service.requestEOM(fmId, broadcastGroup));
    }

    @Override
    public TransactionId requestAdjustShot(FireMission params, String broadcastGroup) {
        return query(service -> service.requestAdjustShot(params, broadcastGroup));
    }

    @Override
    public TransactionId requestClearToAdjust(FireMission params, String broadcastGroup) {
        return query(service -> service.requestClearToAdjust(params, broadcastGroup));
    }

    @Override
    @Deprecated
    public TransactionId gunResume(Id fmId, GunId gunId, String broadcastGroup) {
        // gunResume and requestGunResume further down call two distinct service methods with
        // identical parameters. This layer does not route one to the other.
        return query(service -> service.gunResume(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId requestExecute(Id fmId, String broadcastGroup) {
        return query(service -> service.requestExecute(fmId, broadcastGroup));
    }

    @Override
    public TransactionId requestUpdateFmValues(FireMission params, String broadcastGroup) {
        return query(service -> {
            try {
                // Unlike the neighbouring request methods, this one catches
                // FireSupportServiceException, so a failure reaches the caller as
                // StcConnectionException.
                return service.requestUpdateFmValues(params, broadcastGroup);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public TransactionId requestAddGfm(Id fmId, GunFireMission gunFireMission,  String broadcastGroup) {
        // Adds a gun fire mission to the mission named by fmId. The GunFireMission object is
        // forwarded whole.
        return query(service -> service.requestAddGfm(fmId, gunFireMission, broadcastGroup));
    }

    @Override
    public TransactionId requestRemoveGfm(Id fmId, GunId gunId,  String broadcastGroup) {
        // Removal here identifies the gun only by GunId. requestRemoveGfmV2 below sends the whole
        // GunFireMission instead.
        return query(service -> service.requestRemoveGfm(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId requestRemoveGfmV2(Id fmId, GunFireMission gunFireMission,  String broadcastGroup) {
        return query(service -> service.requestRemoveGfmV2(fmId, gunFireMission, broadcastGroup));
    }

    @Override
    public TransactionId requestChangePriority(FireMission params, String broadcastGroup) {
        return query(service -> service.requestChangePriority(params, broadcastGroup));
    }

    @Override
    public TransactionId requestFoOwnership(Id fmId, String broadcastGroup) {
        return query(service -> service.requestFoOwnership(fmId, broadcastGroup));
    }

    @Override
    public TransactionId assignJfcOwnership(Id fmId, JointFireCell fireCell, String broadcastGroup) {
        // Ownership goes to the given JointFireCell object. requestFoOwnership above sends only
        // the mission id.
        return query(service -> service.assignJfcOwnership(fmId, fireCell, broadcastGroup));
    }

    @Override
    public TransactionId reportAccepted(Id fmId, GunId gunId, String broadcastGroup) {
        // Each report method has a WithSnapshot twin that sends a FireMission and an extra
        // unixTime value. The plain form names the mission by fmId only.
        return query(service -> service.reportAccepted(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportAcceptedWithSnapshot(FireMission snapshotFm, GunId gunId, String broadcastGroup,
                                                    long unixTime) {
        // unixTime is forwarded as a long with no conversion, so its unit and epoch are whatever
        // the caller and the service agree on.
        return query(service -> service.reportAcceptedWithSnapshot(snapshotFm, gunId, broadcastGroup,
                unixTime));
    }

    @Override
    public TransactionId reportRejected(Id fmId, GunFireMission gunFireMission, String broadcastGroup) {
        // A rejection identifies the gun through a GunFireMission rather than a GunId, unlike
        // reportAccepted.
        return query(service -> service.reportRejected(fmId, gunFireMission,
                broadcastGroup));
    }

    @Override
    public TransactionId reportRejectedWithSnapshot(FireMission fireMission, GunFireMission gunFireMission,
                                                    String broadcastGroup, long unixTime) {
        // The snapshot twin keeps that difference, sending both the full FireMission and the
        // GunFireMission.
        return query(service -> service.reportRejectedWithSnapshot(fireMission, gunFireMission,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportPreparationReady(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportPreparationReady(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportPreparationReadyWithSnapshot(FireMission fireMission, GunId gunId,
                                                            String broadcastGroup, long unixTime) {
        return query(service -> service.reportPreparationReadyWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportAdjReady(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportAdjReady(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportAdjReadyWithSnapshot(FireMission fireMission, GunId gunId, String broadcastGroup,
                                                    long unixTime) {
        return query(service -> service.reportAdjReadyWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportFfeReady(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportFfeReady(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportFfeReadyWithSnapshot(FireMission fireMission, GunId gunId, String broadcastGroup,
                                                    long unixTime) {
        return query(service -> service.reportFfeReadyWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportCeaseLoading(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportCeaseLoading(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportCeaseLoadingWithSnapshot(FireMission fireMission, GunId gunId, String broadcastGroup,
                                                        long unixTime) {
        return query(service -> service.reportCeaseLoadingWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportCheckFire(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportCheckFire(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportCheckFireWithSnapshot(FireMission fireMission, GunId gunId, String broadcastGroup,
                                                     long unixTime) {
        return query(service -> service.reportCheckFireWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportShotFired(Id fmId, GunId gunId, String broadcastGroup) {
        // Pairs with reportAdjustShotFired below. The two are separate service calls, and this
        // class does not decide which one applies.
        return query(service -> service.reportShotFired(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportShotFiredWithSnapshot(FireMission fireMission, GunId gunId, String broadcastGroup,
                                                     long unixTime) {
        return query(service -> service.reportShotFiredWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportAdjustShotFired(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportAdjustShotFired(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportAdjustShotFiredWithSnapshot(FireMission fireMission, GunId gunId,
                                                           String broadcastGroup, long unixTime) {
        return query(service -> service.reportAdjustShotFiredWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportRoundsComplete(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportRoundsComplete(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportRoundsCompleteWithSnapshot(FireMission fireMission, GunId gunId,
                                                           String broadcastGroup, long unixTime) {
        return query(service -> service.reportRoundsCompleteWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportEOM(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportEOM(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportEOMWithSnapshot(FireMission fireMission, GunId gunId, String broadcastGroup,
                                               long unixTime) {
        return query(service -> service.reportEOMWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportCannotComply(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.reportCannotComply(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId reportCannotComplyWithSnapshot(FireMission fireMission, GunId gunId, String broadcastGroup,
                                                        long unixTime) {
        return query(service -> service.reportCannotComplyWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    @Deprecated
    public TransactionId reportSuspend(Id fmId, GunId gunId, String broadcastGroup) {
        // reportSuspend and its snapshot twin are forwarded like every other report.
        return query(service -> service.reportSuspend(fmId, gunId, broadcastGroup));
    }

    @Override
    @Deprecated
    public TransactionId reportSuspendWithSnapshot(FireMission fireMission, GunId gunId, String broadcastGroup,
                                                   long unixTime) {
        return query(service -> service.reportSuspendWithSnapshot(fireMission, gunId,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportMTO(Id fmId, GunId gunId, MessageToObserver message, String broadcastGroup) {
        // The MessageToObserver is passed through unchanged, together with the gun and broadcast
        // group.
        return query(service -> service.reportMTO(fmId, gunId, message, broadcastGroup));
    }

    @Override
    public TransactionId reportMTOWithSnapshot(FireMission fireMission, GunId gunId, MessageToObserver message,
                                               String broadcastGroup, long unixTime) {
        return query(service -> service.reportMTOWithSnapshot(fireMission, gunId, message,
                broadcastGroup, unixTime));
    }

    @Override
    public TransactionId reportMTOAndCSIL(Id fmId, GunId gunId, MessageToObserver message, String broadcastGroup,
                                          Long csil) {
        // csil is a boxed Long, so a null value is accepted by this method and reaches the service
        // as given.
        return query(service -> service.reportMTOAndCSIL(fmId, gunId, message,
                broadcastGroup, csil));
    }

    @Override
    public TransactionId reportMTOAndCSILWithSnapshot(FireMission fireMission, GunId gunId,
                                                      MessageToObserver message, String broadcastGroup,
                                                      Long csil, long unixTime) {
        // Carries the most parameters of any report, all passed in order with nothing derived
        // here.
        return query(service -> service.reportMTOAndCSILWithSnapshot(fireMission, gunId, message,
                broadcastGroup, csil, unixTime));
    }

    @Override
    @Deprecated
    public TransactionId requestGunResume(Id fmId, GunId gunId, String broadcastGroup) {
        return query(service -> service.requestGunResume(fmId, gunId, broadcastGroup));
    }

    @Override
    public TransactionId requestUpdateGfm(Id fmId, GunFireMission gunFireMission, String broadcastGroup) {
        // Updates a gun fire mission through a transaction. Compare requestAddGfm, which takes the
        // same three parameters.
        return query(service -> service.requestUpdateGfm(fmId, gunFireMission, broadcastGroup));
    }

    @Override
    public TransactionId requestOwnership(Id fmId, String broadcastGroup) {
        return query(service -> service.requestOwnership(fmId, broadcastGroup));
    }

    /**
     * Both the current FireMission and newData are sent. This layer does not compare them, and the
     * boolean comes straight from the service.
     */
    @Override
    public boolean updateOwnFM(String broadcastGroup, FireMission fireMission, FireMission newData) {
        return query(service -> service.updateOwnFM(broadcastGroup, fireMission, newData));
    }

    @Deprecated
    public long getOwnFftId() {
        // The method reference is typed on FireMissionCommands, so the service object query hands
        // to the lambda must be usable as one. The same holds for FirePlanService and
        // TransactionService below.
        return query(FireMissionCommands::getOwnFftId);
    }

    public FirePlanChangeSet getFirePlans() {
        // The plain fire plan read uses a FirePlanService reference. getFirePlansSince below adds
        // the revision filter.
        return query(FirePlanService::getFirePlans);
    }

    @Override
    public FirePlanChangeSet getFirePlansSince(long s4Revision) {
        return query(service -> service.getFirePlansSince(s4Revision));
    }

    @Override
    public FirePlan getFirePlanById(Id firePlanId) {
        // A lookup by id. Any null or missing result is decided by the service, not here.
        return query(service -> service.getFirePlanById(firePlanId));
    }

    @Override
    public boolean createFirePlan(FirePlan firePlan, String broadcastGroup) {
        return query(service -> {
            try {
                // Creating a fire plan takes a broadcast group and is wrapped like
                // createFireMission. The boolean result is unboxed on return.
                return service.createFirePlan(firePlan, broadcastGroup);
            } catch (FireSupportServiceException e) {
                throw new StcConnectionException(e);
            }
        });
    }

    @Override
    public TransactionId requestFirePlanOwnership(Id firePlanId, String broadcastGroup) {
        return query(service -> service.requestFirePlanOwnership(firePlanId, broadcastGroup));
    }

    @Override
    public boolean updateOwnFirePlan(String broadcastGroup, FirePlan firePlan, FirePlan newData) {
        // updateOwnFirePlan sends both the old and new plan and returns a boolean. updateFirePlan
        // below sends only newData and returns a TransactionId.
        return query(service -> service.updateOwnFirePlan(broadcastGroup, firePlan, newData));
    }

    @Override
    public TransactionId updateFirePlan(String broadcastGroup, FirePlan newData) {
        return query(service -> service.updateFirePlan(broadcastGroup, newData));
    }

    @Override
    public TransactionId discardFirePlan(Id firePlanId) {
        // Discarding a fire plan yields a TransactionId, while discardFireMission above returns
        // nothing and goes through apply.
        return query(service -> service.discardFirePlan(firePlanId));
    }

    public TransactionResultChangeSet getTransactions() {
        // A full transaction read through a TransactionService reference. getTransactionsSince
        // below limits it by revision.
        return query(TransactionService::getTransactions);
    }

    @Override
    public TransactionResultChangeSet getTransactionsSince(long s4Revision) {
        // Last of the revision-based reads; the revision is forwarded and the change set returned
        // untouched.
        return query(service -> service.getTransactionsSince(s4Revision));
    }
}
