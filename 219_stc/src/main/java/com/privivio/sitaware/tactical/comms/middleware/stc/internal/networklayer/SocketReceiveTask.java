package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.RejectedExecutionException;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.DisconnectionMessage.DisconnectionCause;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The socket receive task should be used on a separate thread to continuously
 * run the disconnectable socket's receive method waiting for incoming packets.
 * When a packet is received it is passed to the local actor's received method.
 */
@DontObfuscate
public class SocketReceiveTask implements Runnable {

    private final SocketAccessBrokerActor actor;
    private final Socket3 socket;
    private volatile boolean stopped;
    private final boolean reconnectOnFailure;
    private final static Logger logger = LoggerFactory.getLogger(SocketReceiveTask.class);

    public SocketReceiveTask(SocketAccessBrokerActor actor, Socket3 socket, boolean reconnectOnFailure) {
        this.actor = actor;
        this.socket = socket;
        this.reconnectOnFailure = reconnectOnFailure;
    }

    @Override
    public void run() {

        // stopped is reset on every run so a stopped task can be run again. A stopReceiving call
        // made before run starts is therefore lost.
        stopped = false;
        // Stays true until the first non-null packet arrives. An IOException before that is
        // reported as FailedConnect, or as FailedReconnect when reconnectOnFailure is set, instead
        // of FailedReceive.
        boolean failedToConnect = true;

        DisconnectionMessage disconnectionMessage = new DisconnectionMessage(DisconnectionCause.FailedReceive);

        try {
            do {
                // Checked only between receives. stopReceiving does not interrupt a receive in
                // progress, so the loop ends only after that receive returns or throws, or once
                // the socket is closed.
                if (stopped || socket.isClosed()) {
                    break;
                } else {
                    Datagram packet = socket.receive();
                    if (packet != null) {
                        actor.received(packet);
                        failedToConnect = false;
                    }
                }
            } while (TimedDatagram.flowFlag == 0);

        } catch (IOException ex) {
            if (failedToConnect) {
                disconnectionMessage.setDisconnectionCause(DisconnectionCause.FailedConnect);
                if (reconnectOnFailure) {
                    disconnectionMessage.setDisconnectionCause(DisconnectionCause.FailedReconnect);
                }
            }
            disconnectionMessage.setError(ex);
        } catch (RejectedExecutionException e){
            // The actor's executor is closed; stop processing
            logger.debug("SAB Actor Executor closed, just let this thread die.");
        } catch (RuntimeException rex) {
            disconnectionMessage.setError(rex);
        } catch (Throwable ex) {
            disconnectionMessage.setError(ex);
        } 
        // Notify disconnectable that socket is disconnected.
        if (disconnectionMessage.hasError()) {
            // Only failures that set an error get here. A RejectedExecutionException, a stop or a
            // closed socket ends the task without any report.
            notifyDisconnected(disconnectionMessage);
        }
    }

    private void notifyDisconnected(DisconnectionMessage disconnectionMessage) {
        // Only notify the actor if this task has not been stopped.
        if (!stopped) {
            // A stopped task stays silent, so a deliberate stop is never reported as a
            // disconnection.
            actor.setDisconnected(disconnectionMessage);
        }
    }

    @DontObfuscate
    void stopReceiving() {
        stopped = true;
    }

}
