package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorMessage;

/**
 * Controller interface that handles communication with ErrorMessageListeners.
 *
 */
public interface ErrorMessageDistributor {

	/**
	 * Call the callback method unexpectedMessage on all ErrorMessageListeners.
	 * 
	 * @param error Unexpected error from FCS.
	 */
	public void distributeUnexpectedMessage(FcsErrorMessage error);

	/**
	 * Call the callback method invalidMessageContent on all ErrorMessageListeners.
	 * 
	 * @param error Invalid Message error from FCS.
	 */
	public void distributeInvalidContentMessage(FcsErrorMessage error);

}
