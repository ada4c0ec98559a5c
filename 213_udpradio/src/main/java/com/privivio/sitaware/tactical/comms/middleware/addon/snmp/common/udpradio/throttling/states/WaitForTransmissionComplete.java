/*
 * State object that, when executed, logs the calling thread and hands control to the context's
 * handleTransmissionCompleteState; any Throwable from that handler passes straight to the caller
 * of execute.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This state indicates that TXBuffer is waiting for transmission to complete.
 */
public class WaitForTransmissionComplete extends ThrottlingState<ThrottlingContext> {

    private static final Logger logger = LoggerFactory.getLogger(WaitForTransmissionComplete.class);
	
	public WaitForTransmissionComplete(ThrottlingContext context) {
		super(context);	
	}

	@Override
	public void execute() throws Throwable {
		logger.debug("Execute. Thread=" + Thread.currentThread().getName() + "." + Thread.currentThread().getId());
		getContext().handleTransmissionCompleteState();
	}

	@Override
	public boolean isBlockingState() {
		// Blocking, as are Backoff and WaitForBufferEmpty.
		return true;
	}
}
