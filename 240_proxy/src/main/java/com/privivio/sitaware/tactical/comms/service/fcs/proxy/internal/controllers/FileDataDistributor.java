package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsAmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireMissionLogMessage;

/**
 * Controller interface that handles communication with File data related listeners.
 *
 */
public interface FileDataDistributor {
	
	/**
	 * Calls all class-registered AmmunitionStatusListeners with the incoming data.
	 * 
	 * @param fcsAmmunitionStatusMessage Ammunition Status message.
	 */
	public void distributeAmmunitionStatus(FcsAmmunitionStatusMessage fcsAmmunitionStatusMessage);
	
	/**
	 * Calls all class-registered FireMissionLogListeners with the incoming data. 
	 * 
	 * @param fcsFireMissionLogMessage Fire Mission Log message.
	 */
	public void distributeFireMissionLog(FcsFireMissionLogMessage fcsFireMissionLogMessage);
	
}
