/*
 * Delivers fire-support messages to registered listeners. Each on... method walks its own HashSet
 * of listeners and calls each listener with values taken from the message. MessageToObserver2 and
 * GunStatusMessage are first converted with MessageConverter, and any error callback is passed
 * through unchanged. Because listeners are kept in hash sets, adding the same listener twice has
 * no effect and the order of delivery is the set's iteration order. When the static
 * InuDataController.stopAfterFirst flag is set, each delivery stops after the first listener
 * reached.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.conversion.MessageConverter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireOrderRejectListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunReportListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.MessageToObserverListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.FireOrderRejectMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.GunReportMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.GunStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.MessageToObserver2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandQueue implements FireGunSupportDataDistributor {

    /**
     * Prefix for the per-delivery debug log lines.
     */
    private static final String SEND_TO = "send to ";

    private static final Logger LOG = LoggerFactory.getLogger(CommandQueue.class);

    /**
     * One set per message kind; a listener only receives the kinds it was added for.
     */
    private Set<FireOrderRejectListener> fireOrderRejectListeners = new HashSet<>();
    private Set<MessageToObserverListener> messageToObserverListeners = new HashSet<>();
    private Set<GunReportListener> gunReportListeners = new HashSet<>();
    private Set<GunStatusListener> gunStatusListeners = new HashSet<>();

    public CommandQueue() {
        super();
    }

    /**
     * The set uses the listener's equals and hashCode, so a second add of an equal listener
     * changes nothing, and removing an unregistered listener is a no-op.
     */
    public void addGunStatusListener(GunStatusListener gunStatusListener) {
        LOG.debug("added: " + gunStatusListener);
        gunStatusListeners.add(gunStatusListener);
    }

    public void removeGunStatusListener(GunStatusListener gunStatusListener) {
        LOG.debug("removed: " + gunStatusListener);
        gunStatusListeners.remove(gunStatusListener);
    }

    public void addGunReportListener(GunReportListener gunReportListener) {
        LOG.debug("" +gunReportListener);
        gunReportListeners.add(gunReportListener);
    }

    public void removeGunReportListener(GunReportListener gunReportListener) {
        LOG.debug(""+gunReportListener);
        gunReportListeners.remove(gunReportListener);
    }

    public void addFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener) {
        LOG.debug(""+fireOrderRejectListener);
        fireOrderRejectListeners.add(fireOrderRejectListener);
    }

    public void removeFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener) {
        LOG.debug(""+fireOrderRejectListener);
        fireOrderRejectListeners.remove(fireOrderRejectListener);
    }

    public void addMessageToObserverListener(MessageToObserverListener messageToObserverListener) {
        LOG.debug(""+messageToObserverListener);
        messageToObserverListeners.add(messageToObserverListener);
    }

    public void removeMessageToObserverListener(MessageToObserverListener messageToObserverListener) {
        LOG.debug(""+messageToObserverListener);
        messageToObserverListeners.remove(messageToObserverListener);
    }
    
    @Override
    public void onFireOrderReject(FireOrderRejectMessage message, MessageErrorCallback errorCallback) {
        // The flag is read once per call, so one delivery uses one value throughout.
        boolean stopAfterFirst =  InuDataController.stopAfterFirst;
        Iterator<FireOrderRejectListener> iterator = fireOrderRejectListeners.iterator();
        while (iterator.hasNext()) {
            FireOrderRejectListener listener = iterator.next();
            LOG.debug(SEND_TO + listener + ": " + message);
            // Passes the mission id, reject reason and reason text separately rather than the
            // message object.
            listener.fireOrderRejected(message.getMissionId(), message.getRejectReason(), message.getReasonText(), errorCallback);
            if(stopAfterFirst) {
                break;
            }
        }
    }


    @Override
    public void onMessageToObserver(MessageToObserver2 message, MessageErrorCallback errorCallback) {
        boolean stopAfterFirst =  InuDataController.stopAfterFirst;
        Iterator<MessageToObserverListener> iterator = messageToObserverListeners.iterator();
        while (iterator.hasNext()) {
            MessageToObserverListener listener = iterator.next();
            LOG.debug(SEND_TO + listener + ": " + message);
            // convert runs again for each listener reached, inside the loop.
            listener.message(MessageConverter.convert(message), errorCallback);
            if(stopAfterFirst) {
                break;
            }
        }
    }

    @Override
    public void onGunReport(GunReportMessage message, MessageErrorCallback errorCallback) {
        boolean stopAfterFirst =  InuDataController.stopAfterFirst;
        Iterator<GunReportListener> iterator = gunReportListeners.iterator();
        while (iterator.hasNext()) {
            GunReportListener listener = iterator.next();
            LOG.debug(SEND_TO + listener + ": " + message);
            // Passes mission id and command first, with the message type as the last argument
            // after the callback.
            listener.report(message.getMissionId(), message.getCommand(), errorCallback, message.getMessageType());
            if(stopAfterFirst) {
                break;
            }
        }
    }


    @Override
    public void onGunStatus(GunStatusMessage message) {
        boolean stopAfterFirst =  InuDataController.stopAfterFirst;
        Iterator<GunStatusListener> iterator = gunStatusListeners.iterator();
        while (iterator.hasNext()) {
            GunStatusListener listener = iterator.next();
            LOG.debug(SEND_TO + listener + message);
            // With stopAfterFirst set, only the first listener in hash iteration order gets the
            // status.
            listener.gunStatus(MessageConverter.convert(message));
            if(stopAfterFirst) {
                break;
            }
        }
    }

}
