/*
 * Sends gun commander fire mission requests off the caller's thread using an executor. A request
 * is either a message-to-observer report or a state change. Each queued task first locks the
 * mission for user input through the mission controller. It then asks the STC controller to send
 * the request with this unit's callsign. A returned transaction id is recorded in the shared
 * transaction model against the mission's STC id, while a null id or any exception reverts the
 * mission to the last state received from STC. Both public methods return as soon as the task is
 * queued and never wait for the send.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionIdItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GunCommanderFireMissionExecutionController {
    private static final Logger logger = LoggerFactory.getLogger(GunCommanderFireMissionExecutionController.class);

    private final GunCommanderFireMissionController gunFireMissionController;
    private final GunCommanderFireMissionStcController gunFireMissionStcController;
    private final TransactionModel transactionModel;
    /**
     * Runs every request task; the public methods only queue work here and never look at the
     * result of a task.
     */
    private final ExecutorService commandExecutorService;
    /**
     * Read once at construction and sent with every request, so a later change of callsign in the
     * settings is not seen by this instance.
     */
    private final String ownCallSign;

    @Inject
    public GunCommanderFireMissionExecutionController(GunCommanderFireMissionController gunFireMissionController,
                                                      GunCommanderFireMissionStcController gunFireMissionStcController,
                                                      TransactionModel transactionModel, SystemSettings systemSettings) {
        // The injected path builds its own executor through the shared factory, named for this
        // controller, so no executor has to be bound for injection.
        this(gunFireMissionController, gunFireMissionStcController, transactionModel, systemSettings,
                ExecutorServiceFactory.getScheduledExecutorService("GfmExecutionController", 1));
    }

    /**
     * Takes any executor, so the caller decides where request tasks run; everything else is set up
     * exactly as in the injected constructor.
     */
    public GunCommanderFireMissionExecutionController(GunCommanderFireMissionController gunFireMissionController,
                                               GunCommanderFireMissionStcController gunFireMissionStcController,
                                               TransactionModel transactionModel, SystemSettings systemSettings,
            ExecutorService commandExecutorService) {
        this.gunFireMissionController = gunFireMissionController;
        this.gunFireMissionStcController = gunFireMissionStcController;
        this.transactionModel = transactionModel;
        this.commandExecutorService = commandExecutorService;
        this.ownCallSign = systemSettings.getCallsign();
    }

    /**
     * Queues an MTO report; the item is only read inside the task, so whatever the item holds when
     * the task runs is what gets sent.
     */
    public void requestGunCommanderFireMissionReportMtoChange(GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        Runnable runnable = () -> {
            try {
                // Lock the fire mission for user input
                gunFireMissionController.lockClientForUserInputAndNotify(gunCommanderFireMissionItem);

                // Create, send and add ongoing transaction
                TransactionId transactionId = gunFireMissionStcController.requestGunFireMissionReportMtoChange(
                        FireSupportUtil.toStcIdFromUuid(gunCommanderFireMissionItem.getUUID()),
                        gunCommanderFireMissionItem.getGunFireMission().getGunId(),
                        gunCommanderFireMissionItem.getGunFireMission().getMessageToObserver(),
                        ownCallSign);

                // A null id means no transaction was recorded for this request, so the mission is
                // reverted at once instead of staying locked.
                if (transactionId == null) {
                    revertToLastReceivedFromStc(gunCommanderFireMissionItem, TransactionType.MTO);
                } else {
                    // The transaction is stored with its id and the mission's STC id, converted
                    // from the item UUID the same way as the revert check does, so that check can
                    // find it.
                    transactionModel.addOngoingTransaction(
                            new TransactionIdItem(transactionId.getId(),
                                    FireSupportUtil.toStcIdFromUuid(gunCommanderFireMissionItem.getUUID())));
                }
            } catch (Exception e) {
                // Any exception, including one from the lock step, ends here. It is logged and the
                // mission is reverted to the last state received from STC.
                logger.error("Unable to report MTO", e);
                revertToLastReceivedFromStc(gunCommanderFireMissionItem, TransactionType.MTO);
            }
        };
        commandExecutorService.submit(runnable);
    }

    /**
     * Same flow as the MTO report, but the whole gun fire mission is sent and a failure reverts
     * with the STATE_UPDATE type.
     */
    public void requestGunCommanderFireMissionStateChange(GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        Runnable runnable = () -> {
            try {
                // Lock the fire mission for user input
                gunFireMissionController.lockClientForUserInputAndNotify(gunCommanderFireMissionItem);

                // Create, send and add ongoing transaction
                TransactionId transactionId = gunFireMissionStcController.requestGunFireMissionStateChange(
                        gunCommanderFireMissionItem.getGunFireMission(), ownCallSign);

                if (transactionId == null) {
                    revertToLastReceivedFromStc(gunCommanderFireMissionItem, TransactionType.STATE_UPDATE);
                } else {
                    transactionModel.addOngoingTransaction(
                            new TransactionIdItem(transactionId.getId(),
                                    FireSupportUtil.toStcIdFromUuid(gunCommanderFireMissionItem.getUUID())));
                }
            } catch (Exception e) {
                logger.error("Unable to change Gfm state", e);
                revertToLastReceivedFromStc(gunCommanderFireMissionItem, TransactionType.STATE_UPDATE);
            }
        };
        commandExecutorService.submit(runnable);
    }

    // The mission stays locked only while other transmissions for it are still ongoing.
    private void revertToLastReceivedFromStc(GunCommanderFireMissionItem item, TransactionType transactionType) {
        // Ongoing transmissions are read from the transaction model at the moment of the revert;
        // on the null path nothing was added for this request, so only other transactions for the
        // mission count.
        gunFireMissionController.revertGunCommanderFireMissionToLastReceivedFromStc(item.getUUID(), true, transactionType,
                transactionModel.hasOngoingTransmissions(FireSupportUtil.toStcIdFromUuid(item.getUUID())));
    }
}
