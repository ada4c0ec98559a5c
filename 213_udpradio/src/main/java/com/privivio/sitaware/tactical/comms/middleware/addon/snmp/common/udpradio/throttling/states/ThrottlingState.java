package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states;

/**
 * Each state delegates its work to the context it holds. TContext fixes which callback interface
 * the states may call.
 */
public abstract class ThrottlingState<TContext extends BaseContext> {

	private TContext context;
	
	public ThrottlingState(TContext context) {
		this.context = context;
	}
	
	protected TContext getContext() {
		return context;
	}
	
	
	/**
	 * Execute current state 
	 */
	public abstract void execute() throws Throwable;
	
	/**
	 * Returns boolean indicating if current state is blocking or not
	 */
	public abstract boolean isBlockingState();
}
