package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireOrderRejectMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunReportMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsMessageToObserverMessage;

/**
 * Controller interface that handles communication with Fire/Gun data related listeners.
 *
 */
public interface FireGunSupportDataDistributor {

	/**
	 * Calls all class-registered MessageToObserverListeners with the incoming data.
	 * 
	 * @param messageToObserverMessage Message to observer message.
	 * @param errorCallback Optional error channel for responses to fire/gun service (null if not applicable).
	 */
	void distributeMessageToObserver(FcsMessageToObserverMessage messageToObserverMessage,
			MessageErrorCallback errorCallback);

	/**
	 * Calls all class-registered GunReportListeners with the incoming data.
	 * 
	 * @param gunReportMessage Gun report message.
	 * @param errorCallback Optional error channel for responses to fire/gun service (null if not applicable).
	 */
	void distributeGunReport(FcsGunReportMessage gunReportMessage, MessageErrorCallback errorCallback);

	/**
	 * Calls all class-registered FireOrderRejectListeners with the incoming data. 
	 * 
	 * @param fireOrderRejectMessage Fire order reject message.
	 * @param errorCallback Optional error channel for responses to fire/gun service (null if not applicable).
	 */
	void distributeFireOrderReject(FcsFireOrderRejectMessage fireOrderRejectMessage, MessageErrorCallback errorCallback);
	
	/**
	 * Sends out information about the status of the guns associated with a FCS impl.
	 * @param gunStatusMessage the guns status
	 */
	void distributeGunStatus(FcsGunStatusMessage gunStatusMessage);
	
	
}
