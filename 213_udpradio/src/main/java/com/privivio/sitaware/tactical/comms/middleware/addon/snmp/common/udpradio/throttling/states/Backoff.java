package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This state indicates that the previous data fill attempt to the TXBuffer has failed.
 */
public class Backoff extends ThrottlingState<ThrottlingContext> {

	private static final Logger logger = LoggerFactory.getLogger(Backoff.class);

	public Backoff(ThrottlingContext context) {
		super(context);
	}

	@Override
	public void execute() {
		logger.debug("Execute. Thread=" + Thread.currentThread().getName() + "." + Thread.currentThread().getId());
		getContext().backoff();
	}

	@Override
	public boolean isBlockingState() {
		return true;
	}
}
