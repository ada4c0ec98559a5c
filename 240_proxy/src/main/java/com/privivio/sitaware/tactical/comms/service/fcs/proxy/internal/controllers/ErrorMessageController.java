/*
 * Fans FCS error messages out to registered ErrorMessageListeners. Both distribute methods walk
 * one shared listener set and pass each listener only the error's description. The add and remove
 * methods change that set.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.ErrorMessageListener;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorMessageController implements ErrorMessageDistributor{

	private static final Logger logger = LoggerFactory.getLogger(ErrorMessageController.class);
	/**
	 * Being a HashSet, a listener added twice is kept once and delivery order is unspecified.
	 */
	private Set<ErrorMessageListener> errorMessageListeners = new HashSet<>();
	

	@Override
	public void distributeUnexpectedMessage(FcsErrorMessage error) {
		// With no listeners the error is dropped silently, and a listener that throws stops
		// delivery to those not yet reached.
		for (ErrorMessageListener listener : errorMessageListeners) {
			logger.debug("Send to: "+listener+" Unexpected Error: "+error.getDescription());
			listener.unexpectedMessage(error.getDescription());
		}
		
	}

	public void addErrorMessageListener(ErrorMessageListener errorMessageListener) {
		logger.debug("added: "+errorMessageListener);
		errorMessageListeners.add(errorMessageListener);
	}

	public void removeErrorMessageListener(ErrorMessageListener errorMessageListener) {
		logger.debug("removed: "+errorMessageListener);
		errorMessageListeners.remove(errorMessageListener);
	}

	
	@Override
	public void distributeInvalidContentMessage(FcsErrorMessage error) {
		// The loop is the same as for unexpected errors, but it calls invalidMessageContent
		// instead.
		for (ErrorMessageListener listener : errorMessageListeners) {
			logger.debug("Send to: "+listener+" Invalid Message Content Error: "+error.getDescription());
			listener.invalidMessageContent(error.getDescription());
		}		
	}

}
