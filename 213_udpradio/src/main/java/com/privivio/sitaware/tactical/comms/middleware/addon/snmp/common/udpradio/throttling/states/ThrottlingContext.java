package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states;

/**
 * These are the callbacks the throttling states invoke from execute(). Each state calls exactly
 * one of these methods.
 */
public interface ThrottlingContext extends BaseContext {

	/**
	 * Allow processor to fill TX Buffer with more data
	 */
	public void allowDataFill();
	
	/**
	 * Handle waiting for the TXBuffer to free up space
	 */
	public void handleWaitingForBufferEmpty();
	
	
	/**
	 * Handle TXBuffer transmissionCompleteState
	 */
	public void handleTransmissionCompleteState();
	/**
	 * Handle a failed buffer fill attempt
	 */
	public void backoff();
}
