/*
 * Runs the work for one socket connection: a repeating connect job on the shared main scheduled
 * executor, plus one send task and one receive task, each on its own executor named from the given
 * string. An actor must be set first, because every scheduled or started task calls into it.
 * Stopping takes two steps: requestStop asks the tasks to end, and cancelTasks interrupts their
 * futures.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class SocketTaskScheduler {
    private final ExecutorService receiverExecutor;
    private final ExecutorService senderExecutor;
    private SocketAccessBrokerActor actor;

    private SocketReceiveTask receiveTask;
    private SocketSendTask sendTask;
    private Future<?> sendFuture;
    private Future<?> receiveFuture;
    private ScheduledFuture<?> connectFuture;

    SocketTaskScheduler(String subnet) {
        receiverExecutor = ExecutorServiceFactory.getExecutorService(
                "SAB Receiver, subnet: " + subnet, 1);
        senderExecutor = ExecutorServiceFactory.getExecutorService(
                "SAB Sender, subnet: " + subnet, 1);
    }

    void scheduleConnect(int delayMs) {
        if(actor == null) {
            throw new IllegalStateException("SAB Actor Proxy not set yet.");
        }

        // A new job is created only when none exists or the last one was cancelled, so repeated
        // calls do not stack jobs; the delay applies to the first run, and later runs follow every
        // 10000 ms.
        if(connectFuture == null || connectFuture.isCancelled()) {
            connectFuture = ExecutorServiceFactory.getMainScheduledExecutorService()
                    .scheduleAtFixedRate(actor::tryConnectSocket, delayMs,
                            10000L, TimeUnit.MILLISECONDS);
        }
    }

    void cancelConnect() {
        if(connectFuture != null) {
            // false lets an attempt that is already running finish instead of interrupting it.
            connectFuture.cancel(false);
        }
    }

    void startTasks(Socket3 socket, boolean disableBuffer,
                           SocketAccessBrokerConfiguration brokerConfiguration) {
        if(actor == null) {
            throw new IllegalStateException("SAB Actor Proxy not set yet.");
        }

        sendTask = new SocketSendTask(actor, socket, disableBuffer, brokerConfiguration);
        sendFuture = senderExecutor.submit(sendTask);
        receiveTask = new SocketReceiveTask(actor, socket, disableBuffer);
        receiveFuture = receiverExecutor.submit(receiveTask);
    }

    void requestStop() {
        if(receiveTask != null) receiveTask.stopReceiving();
        if(sendTask != null) sendTask.stopSending();
    }

    void cancelTasks() {
        if(sendFuture != null) {
            // true interrupts the task threads; requestStop is called first so the tasks have also
            // been asked to stop.
            sendFuture.cancel(true);
            SocketConnection.log.debug("Send Task cancelled.");
        }
        if(receiveFuture != null) {
            receiveFuture.cancel(true);
            SocketConnection.log.debug("Receive Task cancelled.");
        }
    }

    void shutdown() {
        senderExecutor.shutdown();
        receiverExecutor.shutdown();
        cancelConnect();
    }

    void setActor(SocketAccessBrokerActor actor) {
        this.actor = actor;
    }
}
