package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsAmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireMissionLogMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.AmmunitionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireMissionLogListener;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller that handles communication with File Data related listeners.
 *
 */
public class FileDataController implements FileDataDistributor {

	private static final Logger logger = LoggerFactory.getLogger(FileDataController.class);
	
	/**
	 * Both sets go by listener equals/hashCode: a duplicate add is ignored, removing an
	 * unregistered listener does nothing, and the order listeners are called in is not defined.
	 */
	private  Set<AmmunitionStatusListener> ammunitionStatusListeners = new HashSet<>();
	private  Set<FireMissionLogListener> fireMissionLogListeners = new HashSet<>();
	
	/**
	 * Call the callback method ammunitionStatus on all ammunitionStatusListeners.
	 * 
	 * @param fcsAmmunitionStatusMessage  Ammunition status message.
	 */
	@Override
	public void distributeAmmunitionStatus(FcsAmmunitionStatusMessage fcsAmmunitionStatusMessage) {
		// Listeners must not add or remove ammunition status listeners from inside the callback;
		// changing the HashSet while this loop iterates throws ConcurrentModificationException.
		for (AmmunitionStatusListener ammunitionStatusListener : ammunitionStatusListeners) {
				logger.debug("send to {}: {}", ammunitionStatusListener, fcsAmmunitionStatusMessage);
				// The message object itself is not forwarded; each listener gets just the file
				// name and the payload, so any other field of the message stays here.
				ammunitionStatusListener.ammunitionStatus(fcsAmmunitionStatusMessage.getFileName(), 
						fcsAmmunitionStatusMessage.getAmmunitionStatus());
		}
		
	}
	/**
	 * Call the callback method fireMissionLog on all fireMissionLogListeners.
	 * 
	 * @param fcsFireMissionLogMessage Fire mission log message.
	 */
	@Override
	public void distributeFireMissionLog(FcsFireMissionLogMessage fcsFireMissionLogMessage) {
		for (FireMissionLogListener fireMissionLogListener : fireMissionLogListeners) {
				logger.debug("send to {}: {}", fireMissionLogListener, fcsFireMissionLogMessage);
				// Same rules as for ammunition status; an exception from one listener also stops
				// delivery to those not yet reached.
				fireMissionLogListener.fireMissionLog(fcsFireMissionLogMessage.getFileName(), 
						fcsFireMissionLogMessage.getFireMissionLog());
		}
	}
	
	/**
	 * Adds an AmmunitionStatusListener.
	 * @param listener  listener which will get incoming Ammunition status from the service. 
	 */
	public void addAmmunitionStatusListener(AmmunitionStatusListener listener) {
		logger.debug("added: {}", listener);
		ammunitionStatusListeners.add(listener);
	}
	/**
	 * Removes a an AmmunitionStatusListener.
	 * @param listener  listener which will get incoming Ammunition status from the service.  
	 */
	public void removeAmmunitionStatusListener(AmmunitionStatusListener listener) {
		logger.debug("removed: {}", listener);
		ammunitionStatusListeners.remove(listener);
	}
	/**
	 * Adds an FireMissionLogListener.
	 * @param listener  listener which will get incoming Fire mission logs from the service.  
	 */
	public void addFireMissionLogListener(FireMissionLogListener listener) {
		logger.debug("added: {}", listener);
		fireMissionLogListeners.add(listener);
	}
	/**
	 * Removes an FireMissionLogListener.
	 * @param listener  listener which will get incoming Fire mission logs from the service.
	 */
	public void removeFireMissionLogListener(FireMissionLogListener listener) {
		logger.debug("removed: {}", listener);
		fireMissionLogListeners.remove(listener);
	}
	
}
