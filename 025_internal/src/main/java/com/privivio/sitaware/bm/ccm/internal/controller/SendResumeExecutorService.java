/*
 * Holds tasks for a connection-oriented recipient until it is connected, asks for a connection
 * when needed, and runs fail tasks when the connection does not arrive. execute gathers tasks in
 * one SendWhenConnectedTask per recipient id and, if no poll is running for that id, acts on the
 * last known state: it runs the tasks immediately when Connected, gives up when Disconnecting, and
 * otherwise schedules the task to poll every second, first asking for a connection when
 * Disconnected. Connection states arrive through a listener on the availability model that
 * RadioStatusController provides. execute and each task's run both lock this service instance,
 * which guards the plain HashMaps.
 */
package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CcmService used to queue actions that require connecting to a user before the relevant action takes
 * place.
 */
@SuppressWarnings("unused")
public class SendResumeExecutorService {
    private static final Logger logger = LoggerFactory.getLogger(
            SendResumeExecutorService.class);

    /**
     * 10 seconds; checked only while polling sees Disconnected and has never seen Connecting.
     */
    static final long MAX_STATE_CHANGE_WAIT_MS = 10000;

    /**
     * An entry means a poll is already running, so a later execute call for that id only appends
     * tasks.
     */
    private final Map<RecipientId, ScheduledFuture<?>> connectThread = new HashMap<>();

    /**
     * Pending batch per recipient; removed once its success or fail tasks have run.
     */
    private final Map<RecipientId, SendWhenConnectedTask> tasks = new HashMap<>();

    /**
     * Concurrent because the model listener writes to it without taking the service lock, while
     * polling reads it under that lock.
     */
    private final Map<RecipientId, ConnectionState> connectionState = new ConcurrentHashMap<>();

    /**
     * Recipients whose availability model already has a listener registered by this service.
     */
    private final Set<RecipientId> listenedRecipients = new HashSet<>();

    private final CommunicationControlService ccmService;
    private final RadioStatusController radioStatusController;
    private final ScheduledExecutorService executorService;

    public SendResumeExecutorService(CommunicationControlService ccmService, RadioStatusController radioStatusController) {
        this.ccmService = ccmService;
        this.radioStatusController = radioStatusController;
        // Uses the shared main scheduler; the package-private constructor takes the scheduler as
        // an argument instead.
        this.executorService = ExecutorServiceFactory.getMainScheduledExecutorService();
    }

    SendResumeExecutorService(CommunicationControlService ccmService,
                              RadioStatusController radioStatusController,
                              ScheduledExecutorService executorService) {
        this.ccmService = ccmService;
        this.radioStatusController = radioStatusController;
        this.executorService = executorService;
    }

    synchronized void execute(Recipient recipient, Runnable task) {
        // Queues a task with no fail action.
        execute(recipient, task, null);
    }

    // Runs the tasks directly for connectionless recipients; otherwise queues them until the
    // recipient is connected, connecting first if needed.
    synchronized void execute(Recipient recipient, Runnable successTask, Runnable failTask) {
        ArgumentValidation.assertNotNull("recipient", recipient);
        ArgumentValidation.assertNotNull("successTask", successTask);

        // Connectionless recipients run the success task at once on the caller's thread; failures
        // are logged and the fail task is never used.
        if (!recipient.isConnectionOriented()) {
            try {
                successTask.run();
            } catch (Throwable e) {
                logger.error("Failed to execute task.", e);
            }

            return;
        }

        ConnectionState currentState = getConnectionState((ConnectionOrientedRecipient) recipient);
        // Tasks are always added to the batch, even when a poll is already running. Example: two
        // calls while Disconnected give one connect request, one poll and two queued success
        // tasks.
        SendWhenConnectedTask task = getOrCreateTask(recipient.getId());
        task.addTasks(successTask, failTask);

        ScheduledFuture<?> waitForConnectedState = connectThread.get(recipient.getId());
        if (waitForConnectedState == null) {

            // A state not yet reported is treated as Disconnected.
            switch (currentState != null ? currentState : ConnectionState.Disconnected) {
                case Connecting:
                    // Polls at once and then every second until the state settles.
                    waitForConnectedState = executorService.scheduleWithFixedDelay(task,
                            0, 1L, TimeUnit.SECONDS);
                    break;

                case Connected:
                    // Runs on the caller's thread; the lock is reentrant, so run can take it again
                    // inside execute.
                    task.run();
                    tasks.remove(recipient.getId());
                    break;

                case Disconnecting:
                    // Only this alert is shown, because giveUp is called with false.
                    UIAlerts.showAlert(String.format(CcmResourceManager.getRM().getString("CCM.Connect.Disconnecting"), recipient.getId().getCallSign()));
                    task.giveUp(false);
                    tasks.remove(recipient.getId());
                    break;

                case Disconnected:
                    waitForConnectedState = connectAndWaitForConnected(recipient, task);
                    break;
                default:
                    break;
            }
            // Only polls are recorded; the Connected and Disconnecting paths and failed connect
            // requests leave nothing in connectThread.
            if (waitForConnectedState != null) {
                connectThread.put(recipient.getId(), waitForConnectedState);
            }
        }
    }

    Map<RecipientId, SendWhenConnectedTask> getTaskMap() {
        return tasks;
    }

    /**
     * Returns null when the connect request throws; by then the fail tasks have run and the batch
     * has been dropped, so nothing is polled.
     */
    private ScheduledFuture<?> connectAndWaitForConnected(Recipient recipient, SendWhenConnectedTask task) {
        ScheduledFuture<?> waitForConnectedState = null;
        try {
            ccmService.connect((ConnectionOrientedRecipient)recipient);
            waitForConnectedState = executorService.scheduleWithFixedDelay(task,
                    0, 1L, TimeUnit.SECONDS);

        } catch (ServiceException ignore) {
            UIAlerts.showAlert(String.format(CcmResourceManager.getRM().getString("CCM.Menu.LostConnection"),
                    recipient.getId().getCallSign()), UIAlerts.ALERT_TYPE.ERROR);
            task.giveUp(false);
            tasks.remove(recipient.getId());

        } catch (IllegalArgumentException | IllegalStateException ignore) {
            UIAlerts.showAlert(String.format(
                    CcmResourceManager.getRM().getString("CCM.Connect.Recipient.Unknown"),
                    recipient.getId().getCallSign()), UIAlerts.ALERT_TYPE.ERROR);
            task.giveUp(false);
            tasks.remove(recipient.getId());
        }

        return waitForConnectedState;
    }

    private SendWhenConnectedTask getOrCreateTask(RecipientId recipientId) {
        SendWhenConnectedTask task = tasks.get(recipientId);

        if (task == null) {
            task = new SendWhenConnectedTask(recipientId);
            tasks.put(recipientId, task);
        }
        return task;
    }

    /**
     * Registers at most one listener per recipient id, because Set.add returns false on repeats.
     * The map is read again in case the listener has already fired; if it has not, null is
     * returned and execute treats it as Disconnected.
     */
    private ConnectionState getConnectionState(ConnectionOrientedRecipient recipient) {
        ConnectionState currentState = connectionState.get(recipient.getId());

        if (currentState == null && listenedRecipients.add(recipient.getId())) {
            radioStatusController.getRecipientAvailabilityModel(recipient)
                    .addListener((modelObj, args) -> {

                        // Null models and null states are skipped, so the last known state stays
                        // in place.
                        if (modelObj != null && modelObj.getConnectionState() != null) {
                            connectionState.put(recipient.getId(), modelObj.getConnectionState());
                        }
                    });
            currentState = connectionState.get(recipient.getId());
        }
        return currentState;
    }

    // This system has been implemented in order to be able to timeout on the connection state change
    class SendWhenConnectedTask implements Runnable {
        private final List<Runnable> successTasks = new ArrayList<>();
        private final List<Runnable> failTasks = new ArrayList<>();

        private final RecipientId recipientId;

        /**
         * Set once when the batch is created, so the timeout runs from the first queued task, not
         * from later additions.
         */
        private long timeOfInitiation;
        /**
         * Once Connecting has been seen, a later Disconnected means the attempt failed, so the
         * task gives up at once instead of waiting for the timeout.
         */
        private boolean hasBeenConnecting = false;

        private SendWhenConnectedTask(RecipientId recipientId) {
            this.recipientId = recipientId;
            this.timeOfInitiation = SystemTimeProvider.getSystemTime();
        }

        RecipientId getRecipientId() {
            return recipientId;
        }

        void addTasks(Runnable successTask, Runnable failTask) {
            if (successTask != null) {
                successTasks.add(successTask);
            }
            if (failTask != null) {
                failTasks.add(failTask);
            }
        }

        @Override
        public void run() {
            // Locks the outer service so polling cannot interleave with execute appending tasks or
            // changing the maps.
            synchronized(SendResumeExecutorService.this) {
                // A recipient with no reported state is treated as Disconnected.
                switch(connectionState.getOrDefault(recipientId, ConnectionState.Disconnected)) {
                case Connecting:
                    hasBeenConnecting = true;
                    break;
    
                case Connected:
                    executeTasks(successTasks);
                    killTask();
                    break;
    
                case Disconnecting:
                    giveUp(true);
                    killTask();
                    break;
    
                case Disconnected:
                    if (hasBeenConnecting || connectRequestHasTimedOut()) {
                        giveUp(true);
                        killTask();
                    }
                    break;
                default:
                    break;
                }
            }
        }

        private void executeTasks(Collection<Runnable> tasksToExecute) {
            for (Runnable task: tasksToExecute) {
                try {
                    task.run();
                } catch (Throwable e) {
                    logger.error("Failed to execute task after connection attempt.", e);
                }
            }

            // Dropping the batch means the next execute call creates a fresh task with a new start
            // time.
            tasks.remove(recipientId);
        }

        private boolean connectRequestHasTimedOut() {
            // Strictly greater: with a start at 0 ms, a poll at 10000 ms keeps waiting and one at
            // 10001 ms gives up.
            return SystemTimeProvider.getSystemTime() - timeOfInitiation > MAX_STATE_CHANGE_WAIT_MS;
        }

        /**
         * Does not stop the poll; run calls killTask afterwards, and the execute paths never
         * scheduled one.
         */
        void giveUp(boolean showAlert) {
            executeTasks(failTasks);

            if (showAlert) {
                UIAlerts.showAlert(String.format(CcmResourceManager.getRM().getString("CCM.Connect.Failure"),
                        recipientId.getCallSign()), UIAlerts.ALERT_TYPE.ERROR);
            }
        }

        private void killTask() {
            ScheduledFuture<?> waitForConnectedTask = connectThread.get(recipientId);
            if (waitForConnectedTask != null) {
                // cancel(false) lets a run already in progress finish; the entry is then removed
                // so a later execute can schedule a new poll.
                waitForConnectedTask.cancel(false);
            }
            connectThread.remove(recipientId);
        }
    }
}
