/*
 * State object that, when executed, logs the calling thread and hands control to the shared
 * context's handleWaitingForBufferEmpty; it keeps no state of its own beyond that context.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This state indicates that TX BUFFER needs time to transmit data.
 */
public class WaitForBufferEmpty extends ThrottlingState<ThrottlingContext> {

	private static final Logger logger = LoggerFactory.getLogger(WaitForBufferEmpty.class);
	
	public WaitForBufferEmpty(ThrottlingContext context) {
		super(context);
	}

	@Override
	public void execute() throws Throwable {
		logger.debug("Execute. Thread=" + Thread.currentThread().getName() + "." + Thread.currentThread().getId());
		getContext().handleWaitingForBufferEmpty();
	}

	@Override
	public boolean isBlockingState() {
		// Blocking, like Backoff and unlike AllowDataFill.
		return true;
	}
}
