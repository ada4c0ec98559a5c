package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fm.FireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.FireMissionStoreController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionIdItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for handling actions on a fire mission.
 */
@Singleton
public class FireMissionExecutionController {

    /**
     * Only failures of queued commands are logged here; failures of commands run through
     * executeCommand are logged before the store is reverted.
     */
    private static final Logger logger = LoggerFactory.getLogger(FireMissionExecutionController.class);

    /** The fire mission store, this is where the fire mission can be read and updated from */
    private final FireMissionStoreController fireMissionStoreController;
    /**
     * Carries each action to Stc. Its calls that return a TransactionId are recorded in
     * transactionModel against the mission id.
     */
    private final FireMissionStcController stcController;
    /**
     * Tracks ongoing Stc transactions per mission id. A failed command checks it to tell the
     * revert whether other transmissions for the same mission are still open.
     */
    private final TransactionModel transactionModel;

    private final SystemSettings systemSettings;
    /**
     * Every command, delete included, is queued here rather than run on the caller's thread. The
     * injected constructor asks ExecutorServiceFactory for a scheduled executor named
     * FmExecutionController with 1 as its size argument. If that executor runs one task at a time,
     * the store update and Stc send of successive actions never interleave.
     */
    private final ExecutorService commandExecutorService;


    /**
     * Constructor with an explicit executor for the commands.
     * @param fireMissionStoreController the Fire mission store
     * @param fireMissionStcController Controller for service communication
     * @param systemSettings contains configuration info
     * @param executorService executor that runs the commands
     */
    public FireMissionExecutionController(FireMissionStoreController fireMissionStoreController, FireMissionStcController fireMissionStcController,
            TransactionModel transactionModel, SystemSettings systemSettings,
            ExecutorService executorService) {

        this.fireMissionStoreController = fireMissionStoreController;
        this.stcController = fireMissionStcController;
        this.transactionModel = transactionModel;
        this.systemSettings = systemSettings;
        this.commandExecutorService = executorService;
    }

    /**
     * Constructor for dependency injection.
     *
     * @param fireMissionStoreController Controller for updating and getting fire mission objects
     * @param fireMissionStcController   Controller for service communication
     * @param systemSettings            contains configuration info
     */
    @Inject
    public FireMissionExecutionController(FireMissionStoreController fireMissionStoreController,
                                          FireMissionStcController fireMissionStcController,
                                          TransactionModel transactionModel,
                                          SystemSettings systemSettings) {

        // Passes the factory-built executor to the explicit constructor, so every injected
        // instance queues on its own executor.
        this(fireMissionStoreController, fireMissionStcController, transactionModel,
                systemSettings, ExecutorServiceFactory.getScheduledExecutorService("FmExecutionController", 1));
    }

    /**
     * Delete the fire mission by ID from the fire mission store and send the delete fire mission to Stc
     *
     * @param id the UUID of the fire mission to delete
     * @param source the source where the delete is preformed
     */
    public void deleteFireMission(UUID id, ModelUpdateSource source) {

        // This bypasses executeCommand, so a failure here does not revert the store. The store
        // delete runs before the Stc delete, so the local copy is gone even if the Stc call
        // throws.
        Runnable command = () -> {
            try {
                fireMissionStoreController.deleteFireMission(id, source);
                // Stc identifies missions by its own id type, converted here from the store UUID.
                stcController.deleteFm(FireSupportUtil.toStcIdFromUuid(id));
            } catch (RuntimeException ex) {
                logger.error("unable to delete FM", ex);
            }
        };

        commandExecutorService.submit(command);
    }

    /**
     * Add a fire mission to the fire mission store and send it to Stc
     *
     * @param fm the fire mission to be added
     * @param source specifies from where the fm is added
     */
    public void addFireMission(final FireMissionItem fm, ModelUpdateSource source) {
        // Validation runs on the caller's thread before anything is queued. Anything it throws
        // reaches the caller, and nothing is stored or sent.
        FireSupportUtil.validateFm(fm);
        // The default observer is applied before queueing, so both the stored and the sent mission
        // carry it.
        setForwardObserverToCallSignIfEmpty(fm);

        // A create records no ongoing transaction. On failure it is reverted with CREATE rather
        // than UPDATE.
        CommandRunnable command = () -> {
                fireMissionStoreController.createFireMission(fm, source);
                stcController.tryCreateFmCommand(fm);
        };

        executeCommand(command, fm, TransactionType.CREATE);
    }

    private void setForwardObserverToCallSignIfEmpty(FireMissionItem fm) {
        // Only null is replaced; an empty string is kept as it is.
        if (fm.getForwardObserver() == null) {
            fm.setForwardObserver(systemSettings.getCallsign());
        }
    }

    /**
     * Updates an edited fire mission in the controller and sends the update to Stc.
     *
     * @param fm the fire mission to be updated
     * @param source specifies from where the fm is updated
     */
    public void updateFireMission(final FireMissionItem fm, ModelUpdateSource source) {
        FireSupportUtil.validateFm(fm);

        CommandRunnable command = () -> {
            // The lock is set before the store update, so the stored copy shows the mission as
            // locked while the Stc request is pending.
            fm.setLockedForUserInput(true);
            // The new timestamp is derived from the mission's previous lastModified, not taken
            // from the clock here.
            fm.setLastModified(FireSupportUtil.updateLastModified(fm.getLastModified()));
            fireMissionStoreController.updateFireMission(fm, source);
            // If this call throws, no transaction is added for it and executeCommand reverts the
            // store copy.
            TransactionId transactionId = stcController.trySendUpdateFmCommand(fm);
            // Recorded only after Stc has accepted the request, keyed by the Stc transaction id
            // and the mission id.
            transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), fm.getId()));
        };

        // The two-argument overload reverts with TransactionType.UPDATE.
        executeCommand(command, fm);
    }

    /**
     * Execute the method in an asynchronous fashion. If an exception is thrown the
     * {@link FireMissionStoreController#revertFmToLastReceivedFromStc(UUID, boolean, TransactionType, boolean)} is called
     * with {@link TransactionType#UPDATE}.
     *
     * @param sendToServiceFireMission method to be executed
     * @param fm                       the object to run the method on. If an exception is thrown then
     *                                 the fire mission in the fire mission store is reverted to the
     *                                 version last received from Stc.
     */
    private void executeCommand(CommandRunnable sendToServiceFireMission, FireMissionItem fm) {
        executeCommand(sendToServiceFireMission, fm, TransactionType.UPDATE);
    }


    /**
     * Execute the method in an asynchronous fashion. If an exception is thrown the
     * {@link FireMissionStoreController#revertFmToLastReceivedFromStc(UUID, boolean, TransactionType, boolean)} is called
     * with the given transaction type.
     *
     * @param sendToServiceFireMission method to be executed
     * @param transactionType type that performed this execution.
     * @param fm                       the object to run the method on. If an exception is thrown then
     *                                 the fire mission in the fire mission store is reverted to the
     *                                 version last received from Stc.
     */
    private void executeCommand(CommandRunnable sendToServiceFireMission, FireMissionItem fm,
            TransactionType transactionType) {

        // Catching Exception covers both the checked FireSupportServiceException and runtime
        // exceptions thrown inside the command. Errors are not caught.
        Runnable command = () -> {
            try {
                sendToServiceFireMission.run();
            } catch (Exception ex) {
                logger.error("unable to modify FM", ex);
                // The ongoing-transmission check runs at failure time. A transaction added by an
                // earlier successful command for the same mission therefore counts.
                fireMissionStoreController.revertFmToLastReceivedFromStc(fm.getUUID(), false, transactionType,
                        transactionModel.hasOngoingTransmissions(fm.getId()));
            }
        };

        commandExecutorService.submit(command);
    }

    /**
     * This exists because Runnable.run cannot throw the checked FireSupportServiceException that
     * the Stc calls declare.
     */
    private interface CommandRunnable {
        void run() throws FireSupportServiceException;
    }


    /**
     * Method for activating fire on the current fire mission
     *
     * @param fm the Fire-mission
     * @param source specifies from where the activate is performed
     */
    public void activateFm(FireMissionItem fm, ModelUpdateSource source) {
        FireSupportUtil.validateFm(fm);

        // This is the same lock, timestamp, store, send and record sequence as updateFireMission;
        // only the Stc call differs. The same holds for the state change, move and repeat requests
        // below.
        CommandRunnable command = () -> {
            fm.setLockedForUserInput(true);
            fm.setLastModified(FireSupportUtil.updateLastModified(fm.getLastModified()));
            fireMissionStoreController.updateFireMission(fm, source);
            TransactionId transactionId = stcController.executeFm(fm.getId());
            transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), fm.getId()));
        };

        executeCommand(command, fm);
    }

    /**
     * Request a change of FireMissionState.
     *
     * @param fm       the fire mission which state will change
     * @param state    the new state
     * @param source   where the request comes from
     */
    public void requestFmStateChange(FireMissionItem fm, FireMissionState state, ModelUpdateSource source) {
        FireSupportUtil.validateFm(fm);

        CommandRunnable command = () -> {
            fm.setLockedForUserInput(true);
            fm.setLastModified(FireSupportUtil.updateLastModified(fm.getLastModified()));
            fireMissionStoreController.updateFireMission(fm, source);
            TransactionId transactionId = stcController.requestFmStateChange(fm, state);
            transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), fm.getId()));
        };

        executeCommand(command, fm);
    }

    /**
     * Request a move of fire mission
     * @param fm the fire mission that should move
     *
     * @param source where the request comes from
     */
    public void requestMoveFm(FireMissionItem fm, ModelUpdateSource source) {
        FireSupportUtil.validateFm(fm);

        CommandRunnable command = () -> {
            fm.setLockedForUserInput(true);
            fm.setLastModified(FireSupportUtil.updateLastModified(fm.getLastModified()));
            fireMissionStoreController.updateFireMission(fm, source);
            TransactionId transactionId = stcController.requestMove(fm);
            transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), fm.getId()));
        };

        executeCommand(command, fm);
    }

    /**
     * Request a move of fire mission and clear to fire
     * @param fm the fire mission that should move
     *
     * @param source where the request comes from
     */
    public void requestMoveAndCTF(FireMissionItem fm, ModelUpdateSource source) {
        FireSupportUtil.validateFm(fm);

        CommandRunnable command = () -> {
            fm.setLockedForUserInput(true);
            fm.setLastModified(FireSupportUtil.updateLastModified(fm.getLastModified()));
            fireMissionStoreController.updateFireMission(fm, source);
            TransactionId transactionId = stcController.requestMoveAndCTF(fm);
            transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), fm.getId()));
        };

        executeCommand(command, fm);
    }

    /**
     * Request a move of fire mission and fire for effect
     * @param fm the fire mission that should move
     *
     * @param source where the request comes from
     */
    public void requestMoveAndFFE(FireMissionItem fm, ModelUpdateSource source) {
        FireSupportUtil.validateFm(fm);

        CommandRunnable command = () -> {
            fm.setLockedForUserInput(true);
            fm.setLastModified(FireSupportUtil.updateLastModified(fm.getLastModified()));
            fireMissionStoreController.updateFireMission(fm, source);
            TransactionId transactionId = stcController.requestMoveAndFFE(fm);
            transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), fm.getId()));
        };

        executeCommand(command, fm);
    }

    /**
     * Request a FO ownership for this fire mission
     * @param fm the fire mission for which the ownership should be taken
     * @param source the source where the command was created
     */
    public void takeOwnership(FireMissionItem fm, ModelUpdateSource source) {
        FireSupportUtil.validateFm(fm);

        CommandRunnable command = () -> {
            // Ownership fields are set on the local copy before the request, so the store shows
            // this callsign as observer and modifier while the request is pending. A failure
            // reverts them to the version last received from Stc.
            fm.setLastModifiedBy(systemSettings.getCallsign());
            fm.setLastModified(FireSupportUtil.updateLastModified(fm.getLastModified()));
            fm.setLockedForUserInput(true);
            fm.setForwardObserver(systemSettings.getCallsign());
            fm.setOwnFm(true);
            fireMissionStoreController.updateFireMission(fm, source);
            TransactionId transactionId = stcController.requestFoOwnership(fm.getId());
            transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), fm.getId()));
        };

        executeCommand(command, fm);
    }

    /**
     * Request a repeat of the Fire mission adjusting message
     * @param fm the fire mission that holds the adjusting message.
     * @param source from where the fm is updated
     */
    public void requestRepeat (FireMissionItem fm, ModelUpdateSource source){
        FireSupportUtil.validateFm(fm);

        CommandRunnable command = () -> {
            fm.setLockedForUserInput(true);
            fm.setLastModified(FireSupportUtil.updateLastModified(fm.getLastModified()));
            fireMissionStoreController.updateFireMission(fm, source);
            TransactionId transactionId = stcController.requestRepeat(fm.getId());
            transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), fm.getId()));
        };

        executeCommand(command, fm);
    }

}
