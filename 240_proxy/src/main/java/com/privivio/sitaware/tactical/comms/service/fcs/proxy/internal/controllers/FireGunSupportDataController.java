package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.StcDomFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireOrderRejectMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunReportMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsMessageToObserverMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireOrderRejectListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunReportListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.MessageToObserverListener;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller that handles communication with Fire/Gun Support data related listeners.
 *
 */
public class FireGunSupportDataController implements FireGunSupportDataDistributor {

	private static final Logger logger = LoggerFactory.getLogger(FireGunSupportDataController.class);
	/**
	 * Prefix shared by the distribute log lines, which then print the listener and the message.
	 */
	private static final String SEND_TO = "send to ";
	
	/**
	 * One set per message kind. An equal listener added twice is held once, so it gets each
	 * message at most once per distribute call; delivery order is unspecified.
	 */
	private Set<FireOrderRejectListener> fireOrderRejectListeners = new HashSet<>();
	private Set<MessageToObserverListener> messageToObserverListeners = new HashSet<>();
	private Set<GunReportListener> gunReportListeners = new HashSet<>();
	private Set<GunStatusListener> gunStatusListeners = new HashSet<>();
	
	/**
	 * Registers an GunStatusListener, which will be called when FCS sends an Gun status message.
	 * @param gunStatusListener  listener which will get incoming Gun status from the service.
	 */
	public void addGunStatusListener(GunStatusListener gunStatusListener) {
		logger.debug("added: "+gunStatusListener);
		gunStatusListeners.add(gunStatusListener);
	}

	/**
	 * Un-registers a previously registered GunStatusListener.
	 * @param gunStatusListener  the listener to remove.
	 * @see addGunStatusListener()
	 */
	public void removeGunStatusListener(GunStatusListener gunStatusListener) {
		logger.debug("removed: "+gunStatusListener);
		gunStatusListeners.remove(gunStatusListener);
	}
	
	/**
	 * Registers an GunReportListener, which will be called when FCS sends an Gun report message.
	 * @param gunReportListener  listener which will get incoming Gun report messages from the service.
	 * @see FireGunSupportService#addGunReportListener(GunReportListener)
	 */
	public void addGunReportListener(GunReportListener gunReportListener) {
		logger.debug(""+gunReportListener);
		gunReportListeners.add(gunReportListener);
	}

	/**
	 * Un-registers a previously registered GunReportListener.
	 * @param gunReportListener  the listener to remove.
	 * @see addGunReportListener()
	 */
	public void removeGunReportListener(GunReportListener gunReportListener) {
		logger.debug(""+gunReportListener);
		gunReportListeners.remove(gunReportListener);
	}
	
	/**
	 * Registers an FireOrderRejectListener, which will be called when FCS sends an Fire order reject message.
	 * @param fireOrderRejectListener  listener which will get incoming Fire order rejects messages from the service.
	 * @see FireGunSupportService#addFireOrderRejectListener(FireOrderRejectListener)
	 */
	public void addFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener) {
		logger.debug(""+fireOrderRejectListener);
		fireOrderRejectListeners.add(fireOrderRejectListener);
	}

	/**
	 * Un-registers a previously registered FireOrderRejectListener.
	 * @param fireOrderRejectListener  the listener to remove.
	 * @see addFireOrderRejectListener()
	 */
	public void removeFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener) {
		logger.debug(""+fireOrderRejectListener);
		fireOrderRejectListeners.remove(fireOrderRejectListener);
	}
	
	/**
	 * Registers an MessageToObserverListener, which will be called when FCS sends an Message to observer message.
	 * @param messageToObserverListener  listener which will get incoming Message to observer messages from the service.
	 * @see FireGunSupportService#addMessageToObserverListener(MessageToObserverListener)
	 */
	public void addMessageToObserverListener(MessageToObserverListener messageToObserverListener) {
		logger.debug(""+messageToObserverListener);
		messageToObserverListeners.add(messageToObserverListener);
	}

	/**
	 * Un-registers a previously registered MessageToObserverListener.
	 * @param messageToObserverListener  the listener to remove.
	 * @see addMessageToObserverListener()
	 */
	public void removeMessageToObserverListener(MessageToObserverListener messageToObserverListener) {
		logger.debug(""+messageToObserverListener);
		messageToObserverListeners.remove(messageToObserverListener);
	}
	
	@Override
	public void distributeFireOrderReject(FcsFireOrderRejectMessage fcsFireOrderRejectMessage,
			MessageErrorCallback errorCallback) {
		// The errorCallback is handed to every listener unchanged; per the distributor contract it
		// may be null, so listeners must accept a null callback. With no listener registered, the
		// reject is dropped without notice.
		for (FireOrderRejectListener fireOrderRejectListener : fireOrderRejectListeners) {
			logger.debug(SEND_TO +fireOrderRejectListener+": "+fcsFireOrderRejectMessage);
			fireOrderRejectListener.fireOrderRejected(
					fcsFireOrderRejectMessage.getMissionId(), 
					fcsFireOrderRejectMessage.getRejectReason(), 
					fcsFireOrderRejectMessage.getReasonText(), 
					errorCallback);
		}
		
	}
	
	@Override
	public void distributeMessageToObserver(FcsMessageToObserverMessage fcsMessageToObserverMessage,
			MessageErrorCallback errorCallback) {
		for (MessageToObserverListener messageToObserverListener : messageToObserverListeners) {
			logger.debug(SEND_TO+messageToObserverListener+": "+fcsMessageToObserverMessage);
			// The factory conversion runs once per listener inside the loop, so its cost grows
			// with the number of listeners and it does not run at all when none are registered.
			messageToObserverListener.message(StcDomFactory.generateFcsMessageToObserver(fcsMessageToObserverMessage), 
					errorCallback);
		}
		
	}
	
	@Override
	public void distributeGunReport(FcsGunReportMessage fcsGunReportMessage, MessageErrorCallback errorCallback) {
		for (GunReportListener gunReportListener : gunReportListeners) {
			logger.debug(SEND_TO+gunReportListener+": "+fcsGunReportMessage);
			// report takes the error callback third and the time last, unlike fireOrderRejected
			// and message, where the callback is the final argument.
			gunReportListener.report(
					fcsGunReportMessage.getMissionId(), 
					fcsGunReportMessage.getCommand(), 
					errorCallback, 
					fcsGunReportMessage.getTime());
		}
	}

	
	/**
	 * Gun status carries no error callback; listeners get the form built by StcDomFactory, not the
	 * FCS message.
	 */
	@Override
	public void distributeGunStatus(FcsGunStatusMessage gunStatusMessage) {
		// Callbacks must not register or unregister gun status listeners, since modifying the
		// HashSet during this loop throws ConcurrentModificationException. An exception from any
		// listener skips those after it.
		for (GunStatusListener listener : gunStatusListeners) {
			logger.debug(SEND_TO+listener+gunStatusMessage);
			listener.gunStatus(StcDomFactory.generateFcsGunStatus(gunStatusMessage));
		}
		
	}
	
}
