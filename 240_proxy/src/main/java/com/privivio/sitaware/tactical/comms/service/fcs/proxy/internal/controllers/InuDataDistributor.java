package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsInuDataMessage;

/**
 * Controller interface that handles communication with INU data related listeners.
 *
 */
public interface InuDataDistributor {

	/**
	 * Calls all class-registered PlatformDirectionListeners, OwnPositionListeners and GunDirectionListeners with the 
	 * incoming data.
	 * 
	 * @param inuDataMessage INU data message.
	 */
	void distributeInuData(FcsInuDataMessage inuDataMessage);

}
