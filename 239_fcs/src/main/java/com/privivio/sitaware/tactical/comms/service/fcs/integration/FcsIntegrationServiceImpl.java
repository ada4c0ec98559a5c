/*
 * Serves the FCS integration REST calls by handing each one to a collaborator built and wired by
 * the activator, and keeps no state of its own beyond those references. Fire mission actions go to
 * the controller, file queries to the file store, meteorological files to the transferer and gun
 * status updates to the gun status reporter. Checked exceptions from these collaborators become
 * HTTP error responses through ResponseHelper. The execution-state query joins what the controller
 * knows with the pending commands held by the shared handler.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.integration;

import com.privivio.sitaware.tactical.comms.service.fcs.FcsIntegrationService;
import com.privivio.sitaware.tactical.comms.service.fcs.integration.files.FcsFileStore;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionController;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.PendingCommandsHandler;
import com.privivio.sitaware.tactical.comms.service.fcs.gunstatus.LocalGunStatusReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.metdata.MetFileTransferer;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.model.MetFile;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.ActiveFireMissionState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FmExecutionState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastFireOrderReject;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastInvalidMessageContentError;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastTimedOutPendingCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of FcsIntegrationService.
 */
public class FcsIntegrationServiceImpl implements FcsIntegrationService{

    private final LocalFireSupportService fireSupportService;
    private static final Logger log = LoggerFactory.getLogger(FcsIntegrationServiceImpl.class);
    private final FireMissionController fireMissionController;
    private FcsProxy proxy;
    /**
     * Same handler instance the activator registered as transaction and fire-mission observer, so
     * pending commands read here reflect those events.
     */
    private PendingCommandsHandler transactionResultsHandler;
    private final FcsFileStore fileStore;
    private LocalGunStatusReporter gunStatusReporter;
    private MetFileTransferer metFileTransferer;

    /**
     * Package-private, so only code in this package, such as the activator, can build it.
     */
    FcsIntegrationServiceImpl(FireMissionController fireMissionController,
                              LocalFireSupportService fireSupportService,
                              PendingCommandsHandler transactionResultsHandler,
                              FcsFileStore fileStore,
                              FcsProxy proxy,
                              LocalGunStatusReporter gunStatusReporter,
                              MetFileTransferer metFileTransferer) {
        this.fireMissionController = fireMissionController;
        this.fireSupportService = fireSupportService;
        this.transactionResultsHandler = transactionResultsHandler;
        this.fileStore = fileStore;
        this.proxy = proxy;
        this.gunStatusReporter = gunStatusReporter;
        this.metFileTransferer = metFileTransferer;
    }

    /**
     * The two longs form one Id, so both must match an existing fire mission, or a 400 is
     * returned.
     */
    @Override
    public Response activateFireMission(long idFirstPart, long idSecondPart) {
        Id id = new Id(idFirstPart, idSecondPart);
        FireMission fireMissionById = fireSupportService.getFireMissionById(id);
        try {
            if (fireMissionById == null) {
                return ResponseHelper.badRequestForIllegalArgument(
                        new IllegalArgumentException("Unable to activate Fire Mission. Fire Mission does not exist"));
            }
            // Rejections from the controller arrive as IllegalArgumentException and become a 400
            // with the exception's message, while success answers 202 Accepted rather than 200.
            fireMissionController.activateFireMission(fireMissionById);
        }
        catch(IllegalArgumentException e){
            return ResponseHelper.badRequestForIllegalArgument(e);
        }
        return ResponseHelper.acceptedResponse();
    }

    /**
     * An IOException becomes a 500 whose body is the bare message text, while an
     * FcsValidationException becomes a 400 JSON ErrorDto with the message prefixed by "Exception:
     * ".
     */
    @Override
    public Response resendActiveFireMission() {
        try {
            fireMissionController.resendActiveFireMission();
            return null;
        } catch (IOException e) {
            return ResponseHelper.serverError(e.getMessage());
        } catch (FcsValidationException e) {
            return ResponseHelper.badRequestForException(e);
        }
    }

    /**
     * Active mission state, last fire order reject and last invalid-content error come from the
     * controller, and the pending command list and last timed-out command come from the shared
     * handler.
     */
    @Override
    public FmExecutionState getFmExecutionState() {
        ActiveFireMissionState activeFireMissionState = fireMissionController.getActiveFireMissionState();
        List pendingCommands = transactionResultsHandler.getPendingCommands();
        LastTimedOutPendingCommand lastTimedOutPendingCommand = transactionResultsHandler.getLastTimedOutCommand();
        LastFireOrderReject lastFireOrderReject = fireMissionController.getLastFireOrderReject();
        LastInvalidMessageContentError lastInvalidContentError = fireMissionController.getLastInvalidMessageContentError();
        return new FmExecutionState(activeFireMissionState, pendingCommands, lastFireOrderReject, lastTimedOutPendingCommand, null, lastInvalidContentError);
    }

    @Override
    public Collection<FcsFileInfo> getLogFiles() {
        return fileStore.getLogFiles();
    }

    @Override
    public Collection<FcsFileInfo> getAmmunitionFiles() {
        return fileStore.getAmmunitionFiles();
    }

    /**
     * The id is passed to the file store unchanged, so the store alone decides what an unknown id
     * returns.
     */
    @Override
    public byte[] getFileContent(long fileId) {
        return fileStore.getFileContent(fileId);
    }

    /**
     * The transferer builds the Response itself, so its status codes pass to the client unchanged.
     */
    @Override
    public Response transferMetFile(MetFile metFile) {
        return metFileTransferer.sendMetFile(metFile.getFileName(), metFile.getData());
    }

    /**
     * Success gives an empty 200, and a FireSupportServiceException gives a 500 JSON ErrorDto
     * carrying its message.
     */
    @Override
    public Response reportLocalGunStatus(GunStatus gunStatus) {
        try {
            gunStatusReporter.updateGunStatus(gunStatus);
            return ResponseHelper.okResponse();
        } catch (FireSupportServiceException e) {
            return ResponseHelper.fireSupportError(e);
        }
    }
}
