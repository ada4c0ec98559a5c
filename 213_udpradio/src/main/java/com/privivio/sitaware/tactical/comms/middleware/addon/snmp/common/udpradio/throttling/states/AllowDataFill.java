package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This state indicates that the TXBuffer is ready for more data according to
 * the throttle policy
 */
public class AllowDataFill extends ThrottlingState<ThrottlingContext> {

	private static final Logger logger = LoggerFactory.getLogger(AllowDataFill.class);

	public AllowDataFill(ThrottlingContext context) {
		super(context);
	}

	@Override
	public void execute() {
		logger.debug("Execute. Thread=" + Thread.currentThread().getName() + "." + Thread.currentThread().getId());
		getContext().allowDataFill();
	}

	@Override
	public boolean isBlockingState() {
		return false;
	}
}
