/*
 * Runs fire plan create, update and discard commands on a background executor, so the calling
 * thread returns at once. Each command changes the plan in FirePlanController and sends the change
 * through FirePlanStcController. Update and discard also record the returned transaction id in
 * TransactionModel, so the later result can be matched back to the plan. If any step throws,
 * executeUpdateCommand asks FirePlanController to revert the plan to the last copy received from
 * STC.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionIdItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends fire plan update transactions to stc layer.
 */
@Singleton
public class FirePlanTransactionController {
  private static final Logger logger = LoggerFactory.getLogger(FirePlanTransactionController.class);

  private final FirePlanStcController firePlanStcController;
  private final FirePlanController firePlanController;
  private final TransactionModel transactionModel;
  private final ExecutorService commandExecutorService;
  private final SystemSettings systemSettings;

  /**
   * Accepts the executor directly. The injected constructor below supplies one from
   * ExecutorServiceFactory.
   */
  public FirePlanTransactionController(FirePlanController firePlanController,
                                       FirePlanStcController firePlanStcController,
                                       TransactionModel transactionModel,
                                       SystemSettings systemSettings,
                                       ExecutorService commandExecutorService) {
    this.firePlanStcController = firePlanStcController;
    this.transactionModel = transactionModel;
    this.commandExecutorService = commandExecutorService;
    this.firePlanController = firePlanController;
    this.systemSettings = systemSettings;
  }

  @Inject
  public FirePlanTransactionController(FirePlanController firePlanController, FirePlanStcController firePlanStcController,
                                       TransactionModel transactionModel, SystemSettings systemSettings) {
    // The commands from all three public methods share this one executor.
    this(firePlanController, firePlanStcController, transactionModel,
            systemSettings, ExecutorServiceFactory.getScheduledExecutorService("FirePlanTransactionController", 1));
  }

  /**
   * Discard a fire plan.
   * @param firePlanUUID id of fire plan to discard
   * @param source source of update
   */
  public void discardFirePlan(UUID firePlanUUID, ModelUpdateSource source) {
    // Built before queuing because the command removes the plan from the map, and the revert path
    // still needs an item.
    FirePlanItem firePlanToDelete = new FirePlanItem((FirePlan) firePlanController.getFirePlanItems().get(firePlanUUID), systemSettings.getCallsign());
    executeUpdateCommand(() -> {
      TransactionId transactionId = firePlanStcController.discardFirePlan(firePlanUUID);
      // The plan's STC id is read from the map here, which must happen before deleteFirePlan on
      // the next line removes the entry.
      transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), firePlanController.getFirePlanItems().get(firePlanUUID).getId()));
      firePlanController.deleteFirePlan(firePlanUUID, source);
    }, firePlanToDelete, TransactionType.DELETE);
  }

  /**
   * Create a fire plan.
   * @param firePlanItem fire plan to create
   * @param source source of update
   */
  public void createFirePlan(FirePlanItem firePlanItem, ModelUpdateSource source) {
    executeUpdateCommand(() -> {
      // Locked first, so the plan is stored and published already locked for user input. No
      // transaction id is recorded for a create.
      firePlanItem.setLockedForUserInput(true);
      firePlanController.createFirePlan(firePlanItem, source);
      firePlanStcController.createFirePlan(firePlanItem);
    }, firePlanItem, TransactionType.CREATE);
  }

  /**
   * Update a fire plan.
   * @param firePlanItem fire plan to update
   * @param source source of update
   */
  public void updateFirePlan(FirePlanItem firePlanItem, ModelUpdateSource source) {
    executeUpdateCommand(() -> {
      firePlanItem.setLockedForUserInput(true);
      firePlanController.updateFirePlan(firePlanItem, source);
      // The returned id is paired with the plan's STC id, which transactionResultsReceived maps
      // back to the UUID to unlock or revert the plan.
      TransactionId transactionId =  firePlanStcController.updateFirePlan(firePlanItem);
      transactionModel.addOngoingTransaction(new TransactionIdItem(transactionId.getId(), firePlanItem.getId()));
    }, firePlanItem, TransactionType.UPDATE);
  }

  private void executeUpdateCommand(CommandRunnable commandRunnable, FirePlanItem firePlanItem, TransactionType transactionType) {
    // Execute a command in background
    Runnable runnable = () -> {
      try {
        // Catching Throwable also covers Errors and anything a CommandRunnable declares, so a
        // failed command never escapes to the executor.
        commandRunnable.run();
      } catch (Throwable e) {
        logger.error("unable to modify Fire Plan", e);
        // The timeout flag is always false here. The lock stays set while TransactionModel still
        // has transmissions pending for the plan's STC id.
        firePlanController.revertFirePlanToLastReceivedFromStc(firePlanItem, false, transactionType, transactionModel.hasOngoingTransmissions(firePlanItem.getId()));
      }
    };
    // The returned Future is not kept, so failures are handled only inside the runnable.
    commandExecutorService.submit(runnable);
  }

  /**
   * Like Runnable, but declared to throw Throwable, so command lambdas need no try block of their
   * own.
   */
  private interface CommandRunnable {
    void run() throws Throwable;
  }

}
